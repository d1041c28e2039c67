/*
 * Robolectric tests that drive the vendor's customer and group screens against the HTTP server
 * held in `server`, checking both what the screens show and what `server.store` holds afterwards.
 * Each test signs in a vendor under its own name and seeds customers by posting straight to the
 * server. It then works the screens through Robolectric shadows. Activities started for a result
 * are built by hand from the recorded intent, and their result code is handed back to the caller
 * with receiveResult. waitForTask follows every step that starts background work, and layOut
 * follows steps whose effect appears only after layout.
 */
package com.quavevo.mykaliBusiness;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavevo.mykaliBusiness.fragment.CustomerListAtVendorFragment;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.navigation.NavigationDrawerFragment;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static com.quavevo.mykaliBusiness.CalendarTest.layOut;
import static com.quavevo.mykaliBusiness.CalendarTest.swipeLeft;
import static com.quavevo.mykaliBusiness.CalendarTest.tapText;
import static com.quavevo.mykaliBusiness.CalendarTest.waitForTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vendor's customers and groups: the customer list, details, groups, members, adding and importing. */
public class CustomersTest extends StandInTestCase {

	@Test
	public void customerListShowsAPageAtATimeAndNoCustomersWhenEmpty() throws Exception {
		// Before anything is added, the empty-state layout and its text are shown.
		HomeActivity home = signInVendor("cusa");
		View screen = showCustomers(home);
		assertTrue(screen.findViewById(R.id.LayoutNoCustomers).isShown());
		assertTrue(visibleTexts(screen).contains("No customers yet"));

		for (int i = 1; i <= 12; i++) {
			addCustomers(home, customer("Cust" + (i < 10 ? "0" : "") + i, "Doe", "c" + i + "@example.com", "+44", "77009000" + i));
		}
		screen = showCustomers(home);
		ListView list = (ListView) screen.findViewById(R.id.lstcustomer);
		// Only the first page of 10 is loaded out of the 12 customers.
		assertEquals(10, list.getCount());
		assertFalse(screen.findViewById(R.id.LayoutNoCustomers).isShown());
		// The row joins country code and mobile with a space: "+44" and "770090001" show as "+44
		// 770090001".
		assertTrue(visibleTexts(list).containsAll(Arrays.asList("Cust01 Doe", "c1@example.com", "+44 770090001")));

		// Pulling up at the bottom loads the second page, which brings the count to 12 and puts
		// Cust12 last.
		pullUp(screen.findViewById(R.id.swipyrefreshlayout), list);
		assertEquals(12, list.getCount());
		assertEquals("Cust12 Doe", names(list).get(11));
	}

	@Test
	public void searchFiltersByTheChosenCriterion() throws Exception {
		HomeActivity home = signInVendor("cusb");
		addCustomers(home, customer("Ann", "Lee", "ann@x.com", "+44", "7700900001"), customer("Bob", "Stone", "bob@y.org", "+44", "7700900002"),
				customer("Cara", "Lee", "", "+1", "5550100"));
		View screen = showCustomers(home);
		Spinner criteria = (Spinner) screen.findViewById(R.id.sprSearch);
		EditText search = (EditText) screen.findViewById(R.id.edtSearch);
		ListView list = (ListView) screen.findViewById(R.id.lstcustomer);

		assertEquals(Arrays.asList("Ann Lee", "Bob Stone", "Cara Lee"), names(list));
		// Position 1 searches by name over "first last": "n le" spans Ann's first and last names
		// and matches regardless of case, while "Cara Lee" does not contain it.
		choose(criteria, 1);
		assertTrue(screen.findViewById(R.id.layoutSearch).isShown());
		search.setText("n le");
		assertEquals(Arrays.asList("Ann Lee"), names(list));
		// Changing the criterion empties the search box. Position 2 then matches the mobile
		// number, and "0002" matches only Bob.
		choose(criteria, 2);
		assertEquals("", search.getText().toString());
		search.setText("0002");
		assertEquals(Arrays.asList("Bob Stone"), names(list));
		choose(criteria, 3);
		search.setText("X.COM");
		assertEquals(Arrays.asList("Ann Lee"), names(list));
		// Position 0 hides the search box and shows every customer again.
		choose(criteria, 0);
		assertFalse(screen.findViewById(R.id.layoutSearch).isShown());
		assertEquals(3, names(list).size());
	}

	@Test
	public void swipeDeleteRemovesTheCustomerFromTheListAndTheStandIn() throws Exception {
		HomeActivity home = signInVendor("cusc");
		addCustomers(home, customer("Ann", "Lee", "ann@x.com", "", ""), customer("Bob", "Stone", "bob@y.org", "", ""));
		View screen = showCustomers(home);
		ListView list = (ListView) screen.findViewById(R.id.lstcustomer);
		// Swiping the row reveals its Delete button. The deletion runs in the background, so the
		// test waits before checking the list and the server.
		swipeLeft(list, list.getChildAt(0));
		tapText(list.getChildAt(0), "Delete");
		waitForTask();

		assertEquals(Arrays.asList("Bob Stone"), names(list));
		assertEquals(Arrays.asList("Bob"), serverCustomers(home));
	}

	@Test
	public void customerDeletedWhileFilteredStaysGoneWhenTheFilterIsCleared() throws Exception {
		HomeActivity home = signInVendor("cusd");
		addCustomers(home, customer("Ann", "Lee", "ann@x.com", "", ""), customer("Bob", "Stone", "bob@y.org", "", ""));
		View screen = showCustomers(home);
		ListView list = (ListView) screen.findViewById(R.id.lstcustomer);
		choose((Spinner) screen.findViewById(R.id.sprSearch), 1);
		((EditText) screen.findViewById(R.id.edtSearch)).setText("bob");
		// Lays out the filtered list so that child 0 is Bob's row before it is swiped.
		layOut();
		swipeLeft(list, list.getChildAt(0));
		tapText(list.getChildAt(0), "Delete");
		waitForTask();
		// Clearing the filter rebuilds the full list. Ann alone must remain, which shows the
		// deletion also reached the unfiltered data.
		choose((Spinner) screen.findViewById(R.id.sprSearch), 0);

		assertEquals(Arrays.asList("Ann Lee"), names(list));
		assertEquals(Arrays.asList("Ann"), serverCustomers(home));
	}

	@Test
	public void tappedCustomerOpensItsDetailsWithDialAndEmail() throws Exception {
		HomeActivity home = signInVendor("cuse");
		addCustomers(home, customer("Ann", "Lee", "ann@x.com", "+44", "7700900001"), customer("Bob", "Stone", "bob@y.org", "+44", "7700900002"));
		View screen = showCustomers(home);
		choose((Spinner) screen.findViewById(R.id.sprSearch), 1);
		((EditText) screen.findViewById(R.id.edtSearch)).setText("bob");
		ListView list = (ListView) screen.findViewById(R.id.lstcustomer);
		// Under the "bob" filter, position 0 must open Bob rather than the first customer of the
		// full list.
		list.performItemClick(list.getChildAt(0), 0, 0);

		IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
		// The details screen is started for a result with request code 1289. It is then built from
		// that very intent.
		assertEquals(1289, opened.requestCode);
		CustomerDeatils details = Robolectric.buildActivity(CustomerDeatils.class, opened.intent).setup().get();
		assertTrue(visibleTexts(details.findViewById(android.R.id.content)).containsAll(
				Arrays.asList("Customer Details", "Bob", "bob@y.org", "7700900002", "Address Is Not Available")));
		details.findViewById(R.id.txtnumber).performClick();
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries the mobile number without the country code.
		assertEquals("tel:7700900002", dial.getDataString());
		details.findViewById(R.id.txtfriendemail).performClick();
		// The email is sent through a chooser that wraps the ACTION_SEND-style intent in
		// EXTRA_INTENT.
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Arrays.asList("bob@y.org"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
	}

	@Test
	public void rowTappedAfterAReloadUnderACriterionOpensItsCustomer() throws Exception {
		HomeActivity home = signInVendor("cusr");
		addCustomers(home, customer("Ada", "Byron", "ada@x.com", "+44", "7700900001"), customer("Ben", "Okri", "ben@y.org", "+44", "7700900002"));
		View screen = showCustomers(home);
		// Picks criterion 2 with an empty search text, so the later reload runs under an active
		// criterion.
		choose((Spinner) screen.findViewById(R.id.sprSearch), 2);
		shadowOf(home).clickMenuItem(R.id.action_add_customer);
		IntentForResult added = shadowOf(home).getNextStartedActivityForResult();
		addCustomers(home, customer("Cleo", "Rome", "cleo@z.net", "+44", "7700900003"));
		// Result code 8361 from the add screen makes the list reload, and the reload picks up
		// Cleo, who was added on the server meanwhile.
		shadowOf(home).receiveResult(added.intent, 8361, null);
		waitForTask();
		ListView list = (ListView) screen.findViewById(R.id.lstcustomer);
		assertEquals(Arrays.asList("Ada Byron", "Ben Okri", "Cleo Rome"), names(list));
		// The view is null and position 2 is given, so the tap resolves Cleo from the reloaded
		// data. The "data" extra holds her JSON.
		list.performItemClick(null, 2, 0);

		assertTrue(shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra("data").contains("\"Cleo\""));
	}

	@Test
	public void customerWithoutPictureShowsItsDetails() throws Exception {
		// The JSON has no picture field, so the details screen has to fall back to its
		// placeholder.
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerDeatils.class)
				.putExtra("data", "{\"RegistrationId\":5,\"FirstName\":\"Ann\",\"Email\":\"ann@x.com\"}");
		CustomerDeatils details = Robolectric.buildActivity(CustomerDeatils.class, open).setup().get();
		assertTrue(visibleTexts(details.findViewById(android.R.id.content)).containsAll(Arrays.asList("Ann", "ann@x.com")));
		// The placeholder is the unknown_iphone drawable, identified by the resource id it was
		// created from.
		assertEquals(R.drawable.unknown_iphone, shadowOf(details.imgProfileImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void groupIsCreatedWithPictureShownAndDeleted() throws Exception {
		HomeActivity home = signInVendor("cusf");
		addCustomers(home, customer("Ann", "Lee", "ann@x.com", "", ""), customer("Bob", "Stone", "bob@y.org", "", ""),
				customer("Cara", "Lee", "cara@x.com", "", ""), customer("Dan", "Roe", "dan@x.com", "", ""));
		View screen = showCustomers(home);
		Dialog groups = openGroups(home, screen);
		assertTrue(visibleTexts(groups.findViewById(R.id.LayoutNoGroup)).contains("No groups yet"));

		// AddMore starts the group-creation screen for a result. The screen is built from that
		// intent and waits for its customer list to load.
		groups.findViewById(R.id.AddMore).performClick();
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		CustomerListGroup create = Robolectric.buildActivity(CustomerListGroup.class, started.intent).setup().get();
		waitForTask();
		ListView customers = (ListView) create.findViewById(R.id.lstcustomer);
		tick(customers, 0);
		tick(customers, 2);
		Menu menu = ((Toolbar) create.findViewById(R.id.toolbar_actionbar)).getMenu();
		// The done action stays hidden until at least three customers are ticked.
		assertFalse("two ticked: no done", menu.findItem(R.id.action_group_done).isVisible());
		tick(customers, 3);
		assertTrue("three ticked: done", menu.findItem(R.id.action_group_done).isVisible());

		shadowOf(create).clickMenuItem(R.id.action_group_done);
		// Without a name, done only sets an error on the name field, and nothing reaches the
		// groups table.
		assertEquals("Please enter group name", ((EditText) create.findViewById(R.id.edtGroupName)).getError().toString());
		assertTrue(server.store.table("groups").isEmpty());

		takePicture(create, create.findViewById(R.id.imgGroup));
		((EditText) create.findViewById(R.id.edtGroupName)).setText("Yoga class");
		shadowOf(create).clickMenuItem(R.id.action_group_done);
		waitForTask();
		// The success dialog must be confirmed before the screen returns result 6545.
		pressOk("Group created successfully.");
		assertEquals(6545, shadowOf(create).getResultCode());
		// Handing 6545 to home makes it reload the groups, and the refreshed dialog is the latest
		// one.
		shadowOf(home).receiveResult(started.intent, 6545, null);
		waitForTask();

		groups = ShadowDialog.getLatestDialog();
		ListView list = (ListView) groups.findViewById(R.id.list_group);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Yoga class", visibleTexts(list.getChildAt(0)).get(0));
		// Group id 1 is the first group in this test's store.
		assertEquals(Arrays.asList("Ann", "Cara", "Dan"), members(1));
		String image = server.store.table("groups").get(0).get("GroupImage").getAsString();
		// The uploaded picture is stored as a V5_Picture URL, and fetching it returns JPEG bytes.
		assertTrue(image.startsWith(server.apiUrl() + "/V5_Picture?PictureId="));
		HttpURLConnection picture = (HttpURLConnection) new URL(image).openConnection();
		assertEquals("image/jpeg", picture.getContentType());
		assertTrue(picture.getInputStream().read() >= 0);

		// Swipe-deleting the group empties both the dialog's list and the groups table.
		swipeLeft(list, list.getChildAt(0));
		tapText(list.getChildAt(0), "Delete");
		waitForTask();
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(server.store.table("groups").isEmpty());
	}

	@Test
	public void groupMembersAreAddedRemovedAndSaved() throws Exception {
		HomeActivity home = signInVendor("cusg");
		addCustomers(home, customer("Ann", "Lee", "ann@x.com", "", ""), customer("Bob", "Stone", "bob@y.org", "", ""),
				customer("Cara", "Lee", "cara@x.com", "", ""), customer("Dan", "Roe", "dan@x.com", "", ""));
		// The group is created straight on the server with Ann, Bob and Cara as comma-separated
		// registration ids.
		post("V5_AddGroup", "VendorId", "" + vendorId(home), "GroupName", "Yoga class", "RegistrationIds", ids(home, "Ann", "Bob", "Cara"));
		View screen = showCustomers(home);
		ListView groupList = (ListView) openGroups(home, screen).findViewById(R.id.list_group);
		groupList.performItemClick(groupList.getChildAt(0), 0, 0);
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		// Opening an existing group passes an empty "flag" extra.
		assertEquals("", started.intent.getStringExtra("flag"));
		GroupMembersList group = Robolectric.buildActivity(GroupMembersList.class, started.intent).setup().get();
		waitForTask();
		ListView rows = (ListView) group.findViewById(R.id.lstMembers);
		assertEquals(Arrays.asList("Ann Lee", "Bob Stone", "Cara Lee"), names(rows));

		shadowOf(group).clickMenuItem(R.id.action_add_member);
		// The add-member dialog fills in asynchronously. The test waits until the dialog holding
		// txtAdd is the latest one.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtAdd) != null);
		Dialog add = ShadowDialog.getLatestDialog();
		ListView offered = (ListView) add.findViewById(R.id.lstcustomer);
		// Only Dan is offered, because the other three are already members.
		assertEquals(1, offered.getCount());
		tick(offered, 0);
		add.findViewById(R.id.txtAdd).performClick();
		layOut();
		assertEquals(Arrays.asList("Ann Lee", "Bob Stone", "Cara Lee", "Dan Roe"), names(rows));
		// A member added in this session gets the more_light_blue background, and existing members
		// stay white.
		assertEquals("the new member is marked", group.getResources().getColor(R.color.more_light_blue), background(row(rows, 3)));
		assertEquals(group.getResources().getColor(R.color.white), background(row(rows, 0)));

		// The first press of delete only shows the tick boxes.
		shadowOf(group).clickMenuItem(R.id.action_delete_member);
		layOut();
		assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.select).getVisibility());
		assertEquals("a new member has no delete box", View.GONE, row(rows, 3).findViewById(R.id.select).getVisibility());
		// Row 1's view, whose box is visible, is passed back as convertView for position 3. The
		// adapter must hide the box again on rebinding.
		assertEquals("nor has a recycled row bound to it", View.GONE, rows.getAdapter().getView(3, row(rows, 1), rows).findViewById(R.id.select).getVisibility());
		((CheckBox) rows.getChildAt(1).findViewById(R.id.select)).setChecked(true);
		// The second press removes the ticked members from the screen only. The server keeps Ann,
		// Bob and Cara until the group is saved.
		shadowOf(group).clickMenuItem(R.id.action_delete_member);
		layOut();
		assertEquals(Arrays.asList("Ann Lee", "Cara Lee", "Dan Roe"), names(rows));
		assertEquals(View.GONE, row(rows, 0).findViewById(R.id.select).getVisibility());
		assertEquals(Arrays.asList("Ann", "Bob", "Cara"), members(1));

		// Saving writes the edited membership to the server and returns result 6545.
		shadowOf(group).clickMenuItem(R.id.action_save_group);
		waitForTask();
		pressOk("Group updated successfully.");
		assertEquals(Arrays.asList("Ann", "Cara", "Dan"), members(1));
		assertEquals(6545, shadowOf(group).getResultCode());
	}

	@Test
	public void newCustomersAreAddedAndTheListReloads() throws Exception {
		HomeActivity home = signInVendor("cush");
		showCustomers(home);
		shadowOf(home).clickMenuItem(R.id.action_add_customer);
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		AddNewCustomer add = Robolectric.buildActivity(AddNewCustomer.class, started.intent).setup().get();
		fill(add, 0, "Ann", "Lee", "ann@x.com", "", "");
		// btnAddMore adds a second form row, which fill then reaches as row 1.
		add.findViewById(R.id.btnAddMore).performClick();
		fill(add, 1, "Bob", "", "", "+44", "7700900002");
		add.findViewById(R.id.btnSubmit).performClick();
		waitForTask();
		pressOk("2 customers added successfully.");
		// Result code 8361 is what makes home reload its customer list.
		assertEquals(8361, shadowOf(add).getResultCode());

		shadowOf(home).receiveResult(started.intent, 8361, null);
		waitForTask();
		// Bob has no last name, so his row reads "Bob " with a trailing space.
		assertEquals(Arrays.asList("Ann Lee", "Bob "), names((ListView) fragment(home).getView().findViewById(R.id.lstcustomer)));
	}

	@Test
	public void newCustomerFormRefusesAMissingNameAndARepeatedCustomer() throws Exception {
		HomeActivity home = signInVendor("cusi");
		addCustomers(home, customer("Ann", "Lee", "ann@x.com", "", ""));
		AddNewCustomer add = Robolectric.buildActivity(AddNewCustomer.class).setup().get();
		// With no first name, submit is refused on the screen: no new dialog appears.
		fill(add, 0, "", "", "bob@y.org", "", "");
		Dialog before = ShadowDialog.getLatestDialog();
		add.findViewById(R.id.btnSubmit).performClick();
		assertSame("refused on the screen", before, ShadowDialog.getLatestDialog());

		fill(add, 0, "Annie", "", "ann@x.com", "", "");
		add.findViewById(R.id.btnSubmit).performClick();
		waitForTask();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		// Ann's email is repeated, so the server's answer yields this warning instead of an
		// insert.
		assertEquals("Already in your customers:,email ann@x.com", shadowOf(warning).getMessage().toString());
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertFalse(add.isFinishing());
		// After the warning, the form stays open with the row intact, and the server still has
		// only Ann.
		assertEquals("the row stays for mending", "ann@x.com", ((EditText) add.findViewById(R.id.edtEmail)).getText().toString());
		assertEquals(Arrays.asList("Ann"), serverCustomers(home));
	}

	@Test
	public void tickedContactsAreImported() throws Exception {
		HomeActivity home = signInVendor("cusj");
		// Registers Contacts under the contacts authority so that the import screen's queries
		// reach it.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		openDrawerEntry("Settings");
		home.findViewById(R.id.rvImportcustomers).performClick();
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		ImportCustomer importing = Robolectric.buildActivity(ImportCustomer.class, started.intent).setup().get();
		ListView contacts = (ListView) importing.findViewById(R.id.lstContacts);
		// Contact 4 has a name but no phone or email and is left out. Contact 2 has only an email,
		// which is shown in place of a name.
		assertEquals("sorted, the one without phone or email left out", Arrays.asList("Ann", "bob@y.org", "Zoe"), names(contacts));

		tick(contacts, 0);
		tick(contacts, 1);
		importing.findViewById(R.id.btnSubmit).performClick();
		waitForTask();
		pressOk("2 customers added successfully.");
		assertEquals(8365, shadowOf(importing).getResultCode());
		// Only the two ticked contacts are added, and the import returns result code 8365.
		assertEquals(Arrays.asList("Ann", "bob@y.org"), serverCustomers(home));
		JsonObject ann = serverCustomer(home, "Ann");
		assertEquals("Lee", ann.get("LastName").getAsString());
		assertEquals("+44", ann.get("CountryCode").getAsString());
		// "+44 7700 900001" is stored as country code "+44" and mobile "7700900001", with the
		// spaces removed.
		assertEquals("7700900001", ann.get("MobileNumber").getAsString());

		shadowOf(home).receiveResult(started.intent, 8365, null);
		waitForTask();
		// The email-only contact becomes a customer whose first name is its email and whose last
		// name is empty.
		assertEquals(Arrays.asList("Ann Lee", "bob@y.org "), names((ListView) fragment(home).getView().findViewById(R.id.lstcustomer)));
	}

	@Test
	public void profilePictureComesFromTheChosenGallery() throws Exception {
		HomeActivity home = signInVendor("cusk");
		VendorPersonalProfile profile = Robolectric.buildActivity(VendorPersonalProfile.class).setup().get();
		profile.findViewById(R.id.imgProfileImage).performClick();
		IntentForResult chooser = shadowOf(profile).getNextStartedActivityForResult();
		PhotoOptionsSelectionActivity choice = Robolectric.buildActivity(PhotoOptionsSelectionActivity.class, chooser.intent).setup().get();
		choice.findViewById(R.id.layoutYourPhotos).performClick();
		// Choosing "Your Photos" finishes with extra "result" equal to 2, and this result is
		// handed back to the profile screen.
		assertEquals(2, shadowOf(choice).getResultIntent().getIntExtra("result", 0));
		shadowOf(profile).receiveResult(chooser.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());

		IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
		// The gallery is opened as a chooser wrapping an ACTION_GET_CONTENT intent.
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The picked URI resolves to a real 40x30 PNG so that the profile screen can decode it.
		shadowOf(profile.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(profile).receiveResult(gallery.intent, android.app.Activity.RESULT_OK, new Intent().setData(photo));
		shadowOf(profile).clickMenuItem(R.id.select);
		waitForTask();

		// Saving uploads the picture, closes the screen and stores a V5_Picture URL in the saved
		// login data.
		assertTrue(profile.isFinishing());
		String picture = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(home), LoginUserData.class).getNewRegistrations().getProfile_Pic();
		assertTrue(picture.startsWith(server.apiUrl() + "/V5_Picture?PictureId="));
	}

	/** The phone's contacts: Ann Lee (+44 7700 900001), one with only an email, Zoe with a number, one with neither. */
	public static class Contacts extends ContentProvider {
		/**
		 * Returns the same six rows for any query and ignores the selection and sort. Rows of one
		 * contact share the first value, and contacts come out of order (3, 1, 2, 4), so any
		 * sorting seen on screen comes from the app. Each row has five values, so
		 * MatrixCursor.addRow throws unless the projection has exactly five columns.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			String name = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
			String phone = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
			String email = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
			cursor.addRow(new Object[] {3L, name, "Zoe", "Zoe", null});
			cursor.addRow(new Object[] {3L, phone, "5550100", null, null});
			cursor.addRow(new Object[] {1L, name, "Ann Lee", "Ann", "Lee"});
			cursor.addRow(new Object[] {1L, phone, "+44 7700 900001", null, null});
			cursor.addRow(new Object[] {2L, email, "bob@y.org", null, null});
			cursor.addRow(new Object[] {4L, name, "Nobody", "Nobody", null});
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** The customer list as the drawer's "My Customers" shows it, with its first page loaded. */
	static View showCustomers(HomeActivity home) throws Exception {
		// Opening the entry again reloads the list, so calling this after adding customers shows
		// them.
		openDrawerEntry("My Customers");
		waitForTask();
		return fragment(home).getView();
	}

	static void openDrawerEntry(String label) {
		// Reads the drawer through its static list. Each row's view is built fresh to read its
		// label, and every position whose row shows the label is clicked.
		ListView drawer = NavigationDrawerFragment.mDrawerList;
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			if (visibleTexts(drawer.getAdapter().getView(i, null, drawer)).contains(label)) {
				drawer.performItemClick(null, i, 0);
			}
		}
		layOut();
	}

	static CustomerListAtVendorFragment fragment(HomeActivity home) {
		// The customer list is whatever fragment sits in R.id.container. This cast throws if
		// another screen is shown there.
		return (CustomerListAtVendorFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	static Dialog openGroups(HomeActivity home, View screen) throws Exception {
		// FavVendor opens the groups dialog after the groups load in the background.
		screen.findViewById(R.id.FavVendor).performClick();
		waitForTask();
		return ShadowDialog.getLatestDialog();
	}

	static void choose(Spinner spinner, int position) {
		spinner.setSelection(position);
		layOut();
	}

	static void tick(ListView list, int position) {
		// The child index is the position minus the first visible position. An on-screen row is
		// reused as convertView, so the click hits the shown view; an off-screen row gets a newly
		// built view instead.
		list.getAdapter().getView(position, list.getChildAt(position - list.getFirstVisiblePosition()), list).findViewById(R.id.select).performClick();
		layOut();
	}

	/** The "first last" names of the customer rows. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with a null convertView, so positions off screen are read as
			// well. The first visible text is the row's name line.
			names.add(visibleTexts(list.getAdapter().getView(i, null, list)).get(0));
		}
		return names;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static int background(View row) {
		// The row's layoutVenderLike background must be a ColorDrawable, otherwise the cast
		// throws.
		return ((android.graphics.drawable.ColorDrawable) row.findViewById(R.id.layoutVenderLike).getBackground()).getColor();
	}

	/** Pulls the list up at its bottom, which loads the next page. */
	static void pullUp(View swipy, ListView list) throws Exception {
		// Scrolls to the last row so that a pull at the bottom counts as pulling up.
		list.setSelection(list.getCount() - 1);
		layOut();
		long t = SystemClock.uptimeMillis();
		float x = swipy.getWidth() / 2f;
		// The drag starts 20 px above the bottom at mid-width. With a height of 800, it goes down
		// at y = 780, moves in ten 40 px steps to 380, and lifts at 380 after 120 ms.
		float y = swipy.getHeight() - 20;
		swipy.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			swipy.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 40, 0));
		}
		swipy.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
		// Waits for the next page to load.
		waitForTask();
	}

	/** Picks "take photo" on GroupImageUplode, and the camera answers a picture. */
	static void takePicture(android.app.Activity screen, View button) {
		button.performClick();
		IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		GroupImageUplode choice = Robolectric.buildActivity(GroupImageUplode.class, chooser.intent).setup().get();
		choice.findViewById(R.id.layoutTakePhoto).performClick();
		// The "take photo" choice's result is handed back, after which the caller must start the
		// camera.
		shadowOf(screen).receiveResult(chooser.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera is answered with a 64x48 bitmap in the "data" extra, the way
		// ACTION_IMAGE_CAPTURE returns a thumbnail.
		shadowOf(screen).receiveResult(camera.intent, android.app.Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
	}

	static void pressOk(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checks the latest alert's message before confirming it with the positive button.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		layOut();
	}

	static void fill(AddNewCustomer add, int row, String first, String last, String email, String code, String mobile) {
		// Form rows are the children of layoutCustomers in order. Row 1 exists only after
		// btnAddMore has been pressed.
		View form = ((android.view.ViewGroup) add.findViewById(R.id.layoutCustomers)).getChildAt(row);
		((EditText) form.findViewById(R.id.edtFirstName)).setText(first);
		((EditText) form.findViewById(R.id.edtLastName)).setText(last);
		((EditText) form.findViewById(R.id.edtEmail)).setText(email);
		((EditText) form.findViewById(R.id.contrycode)).setText(code);
		((EditText) form.findViewById(R.id.edtMobileNumber)).setText(mobile);
	}

	static int vendorId(HomeActivity home) {
		// Takes the vendor id from the login JSON saved in shared preferences.
		return new Gson().fromJson(SharedpreferenceValue.getUserLoginData(home), LoginUserData.class).getNewVendors().getVendorId();
	}

	static JsonObject customer(String first, String last, String email, String code, String mobile) {
		JsonObject c = new JsonObject();
		// The username is the email, or the mobile when the email is empty: customer("Bob", "",
		// "", "+44", "7700900002") gets the username "7700900002".
		c.addProperty("Username", email.isEmpty() ? mobile : email);
		c.addProperty("FirstName", first);
		c.addProperty("LastName", last);
		c.addProperty("Email", email);
		c.addProperty("CountryCode", code);
		c.addProperty("MobileNumber", mobile);
		return c;
	}

	/** Adds customers to the signed-in vendor as AddCustomerAtVenderAsync posts them. */
	void addCustomers(HomeActivity home, JsonObject... customers) throws Exception {
		JsonArray list = new JsonArray();
		for (JsonObject c : customers) {
			// Adds VendorId, as a string, to each JsonObject passed in, so the caller's objects
			// are changed.
			c.addProperty("VendorId", "" + vendorId(home));
			list.add(c);
		}
		JsonObject body = new JsonObject();
		body.add("RegistrationList", list);
		HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + "/V2_addUserByVendorNew").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			// "\\A" makes the Scanner return the whole response body. The post counts as accepted
			// only when it contains error_code 0.
			assertTrue(scanner.useDelimiter("\\A").next().contains("\"error_code\":0"));
		}
	}

	/** The first names of the vendor's customers on the stand-in. */
	List<String> serverCustomers(HomeActivity home) {
		List<String> names = new ArrayList<String>();
		// Follows each vendorCustomers link of this vendor to its account and collects the first
		// name.
		for (JsonObject link : server.store.findAll("vendorCustomers", "VendorId", vendorId(home))) {
			names.add(server.store.find("accounts", "RegistrationId", link.get("RegistrationId").getAsInt()).get("FirstName").getAsString());
		}
		return names;
	}

	/** The vendor's customer of that first name on the stand-in. */
	JsonObject serverCustomer(HomeActivity home, String firstName) {
		for (JsonObject link : server.store.findAll("vendorCustomers", "VendorId", vendorId(home))) {
			JsonObject account = server.store.find("accounts", "RegistrationId", link.get("RegistrationId").getAsInt());
			if (account.get("FirstName").getAsString().equals(firstName)) {
				return account;
			}
		}
		// Returns null when no customer of this vendor has that first name.
		return null;
	}

	/** The first names of a group's members on the stand-in. */
	List<String> members(int groupId) {
		List<String> names = new ArrayList<String>();
		// Follows each member row of the group to its account.
		for (JsonObject member : server.store.findAll("groupMembers", "GroupId", groupId)) {
			names.add(server.store.find("accounts", "RegistrationId", member.get("RegistrationId").getAsInt()).get("FirstName").getAsString());
		}
		return names;
	}

	String ids(HomeActivity home, String... firstNames) {
		StringBuilder ids = new StringBuilder();
		for (String name : firstNames) {
			// Joins the registration ids with commas, giving for example "7,8,9". Every name must
			// belong to one of the vendor's customers.
			ids.append(ids.length() == 0 ? "" : ",").append(serverCustomer(home, name).get("RegistrationId").getAsInt());
		}
		return ids.toString();
	}
}
