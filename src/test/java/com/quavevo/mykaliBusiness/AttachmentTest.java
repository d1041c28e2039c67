/*
 * Tests attaching a Dropbox PDF to appointments and listing Dropbox files. A system property
 * points the Dropbox root at a per-test JUnit temporary folder. It is set before HomeActivity is
 * built and cleared after each test. Helpers write one PDF into that folder, insert rows into the
 * server's store by table and key, and tap the first row of a picker's file list. The attach tests
 * wait for the task's message dialog, then check which stored rows gained the file name and which
 * kept none.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dropbox.client2.DropboxAPI;
import com.google.gson.JsonObject;
import com.quavevo.mykaliBusiness.async.ListUploadedDropboxFiles;
import com.quavevo.mykaliBusiness.async.ListUploadedDropboxFilesGroupSingle;
import com.quavevo.mykaliBusiness.fragment.AppointmentFragment;
import com.quavevo.mykaliBusiness.model.UploadFileInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttachmentTest extends StandInTestCase {

	@Rule
	public TemporaryFolder dropboxFolder = new TemporaryFolder();

	private HomeActivity home;

	@Before
	public void dropbox() throws Exception {
		// The property is set before the activity is built, so anything that reads it during setup
		// sees this test's folder.
		System.setProperty(DropboxAPI.ROOT_PROPERTY, dropboxFolder.getRoot().getPath());
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@After
	public void noDropbox() {
		// Clearing the property keeps later tests from reading a folder the rule has already
		// removed.
		System.clearProperty(DropboxAPI.ROOT_PROPERTY);
	}

	/** One PDF in the Dropbox, as the list tasks describe it. */
	private List<UploadFileInfo> onePdf() throws Exception {
		// Only the PDF header bytes are written. The file sits in the folder root, which matches
		// the "/plan.pdf" path passed to UploadFileInfo.
		File pdf = dropboxFolder.newFile("plan.pdf");
		Files.write(pdf.toPath(), "%PDF-1.4".getBytes("UTF-8"));
		// The link given here is the file's file: URI, which the first attach test later expects
		// to find in Attachment_Link.
		return Arrays.asList(new UploadFileInfo("plan.pdf", "1", "/plan.pdf", pdf.toURI().toString(), "Sat, 21 Aug 2010 22:31:20 +0000"));
	}

	private JsonObject row(String table, String key, int id) {
		JsonObject row = new JsonObject();
		row.addProperty(key, id);
		// The tests keep the object returned by insert and later read fields from it. They
		// therefore rely on the store keeping and updating that same object.
		return server.store.insert(table, row);
	}

	private JsonObject member(int eventGroupId, int eventId) {
		// EventGroupId goes in through row, and EventId is added to the returned object after
		// insertion.
		JsonObject member = row("groupEventMembers", "EventGroupId", eventGroupId);
		member.addProperty("EventId", eventId);
		return member;
	}

	private static void tapFirstRow(Activity picker) {
		ListView list = (ListView) picker.findViewById(R.id.listUploadFile);
		// The click passes a fresh view from the adapter rather than an on-screen child, with
		// position 0 and id 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
	}

	/** Waits for the task's answer and returns its message. */
	private static String answer() throws Exception {
		// Progress dialogs are also AlertDialogs, so they are skipped. The wait ends only on a
		// non-progress dialog that is showing, which is the task's answer.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void attachesTheFileToTheAppointment() throws Exception {
		// Appointment 1 is a control row and must have no file name after appointment 2 is
		// attached.
		JsonObject other = row("appointments", "AppointmentId", 1);
		JsonObject appointment = row("appointments", "AppointmentId", 2);
		// The result list and the target id reach the picker through static fields, so both are
		// set before the activity is built.
		PdfDropListAppoinmets.result = onePdf();
		PdfDropListAppoinmets.appointmentId = 2;
		Activity picker = Robolectric.buildActivity(PdfDropListAppoinmets.class).setup().get();
		tapFirstRow(picker);
		assertEquals("File attached successfully.", answer());
		assertEquals("plan.pdf", appointment.get("Dropbox_FileName").getAsString());
		assertTrue(appointment.get("Attachment_Link").getAsString().startsWith("file:"));
		assertNull(other.get("Dropbox_FileName"));
		// After a single-appointment attach the picker stays open. In the one-event dialog case
		// below it is expected to finish.
		assertFalse(picker.isFinishing());
	}

	@Test
	public void attachesTheFileToEveryAppointmentOfTheEvent() throws Exception {
		// Event 8 and its member are controls. Only event 7 and its two members should gain the
		// file, which is where the count of 2 in the message comes from.
		JsonObject event = row("groupEvents", "EventId", 7);
		JsonObject otherEvent = row("groupEvents", "EventId", 8);
		List<JsonObject> members = Arrays.asList(member(1, 7), member(2, 7));
		JsonObject otherMember = member(3, 8);
		PdfFileForGroup.result = onePdf();
		PdfFileForGroup.appointmentId = 7;
		tapFirstRow(Robolectric.buildActivity(PdfFileForGroup.class).setup().get());
		assertEquals("File attached to all 2 appointments.", answer());
		assertEquals("plan.pdf", event.get("Dropbox_FileName").getAsString());
		for (JsonObject member : members) {
			assertEquals("plan.pdf", member.get("Dropbox_FileName").getAsString());
		}
		assertNull(otherEvent.get("Dropbox_FileName"));
		assertNull(otherMember.get("Dropbox_FileName"));
	}

	@Test
	public void attachesTheFileToOneEventFromItsDialog() throws Exception {
		// Only the file is created here. The picker's list comes from the listing task, which
		// reads the folder.
		onePdf();
		JsonObject member = member(4, 9);
		JsonObject otherMember = member(5, 9);
		AppointmentFragment fragment = (AppointmentFragment) home.getSupportFragmentManager().findFragmentByTag("appointmentFragment");
		Dialog dialog = new Dialog(home);
		dialog.show();
		// The task gets the shown dialog and id 4, the first member's EventGroupId. It is expected
		// to start the picker, whose intent is then used to build it.
		new ListUploadedDropboxFilesGroupSingle(0, SplashScreenActivity.dropbox, "/", home, 4, fragment, dialog).execute();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		Activity picker = Robolectric.buildActivity(ListUploadFileForAttechGroupSingleActivity.class, intent).setup().get();
		tapFirstRow(picker);
		assertEquals("File attached successfully.", answer());
		// The checks after confirming expect the dialog shown earlier to be dismissed and the
		// picker to be finishing. Idling the main looper first lets work posted by the click run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("plan.pdf", member.get("Dropbox_FileName").getAsString());
		// Member 5 shares event 9 but was not the id passed to the task, so it must not gain the
		// file.
		assertNull(otherMember.get("Dropbox_FileName"));
		assertFalse(dialog.isShowing());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void vendorPickerListsTheFilesWithTheirDates() throws Exception {
		onePdf();
		// This non-PDF file must be left out of the list, which is why the expected count is 1.
		dropboxFolder.newFile("notes.txt");
		new ListUploadedDropboxFiles(0, SplashScreenActivity.dropbox, "/", home, 3, null).execute();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Activity picker = Robolectric.buildActivity(ListUploadFileForVendorAttechActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.listUploadFile);
		assertEquals(1, list.getAdapter().getCount());
		List<String> texts = visibleTexts(list.getAdapter().getView(0, null, list));
		assertEquals("plan.pdf", texts.get(0));
		// The second text must read as a day name, a two-digit day, a month name, a four-digit
		// year and a time, with trailing spaces allowed.
		assertTrue(texts.get(1), texts.get(1).matches("\\w{3}, \\d{2} \\w{3} \\d{4} \\d{2}:\\d{2}:\\d{2} *"));
		// Comparing the shown-dialog count before and after the tap checks that choosing a row in
		// the vendor picker opens no dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		tapFirstRow(picker);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void customerPickerListsTheFiles() throws Exception {
		ListUploadFileForCustomerAttechActivity.result = onePdf();
		Activity picker = Robolectric.buildActivity(ListUploadFileForCustomerAttechActivity.class).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.listUploadFile);
		assertEquals("plan.pdf", visibleTexts(list.getAdapter().getView(0, null, list)).get(0));
	}

	@Test
	public void anEmptyFolderShowsNoList() throws Exception {
		// No file is written, so the folder is empty. The picker should then hide the list and
		// show the text field instead.
		new ListUploadedDropboxFiles(0, SplashScreenActivity.dropbox, "/", home, 3, null).execute();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Activity picker = Robolectric.buildActivity(ListUploadFileForVendorAttechActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, picker.findViewById(R.id.listUploadFile).getVisibility());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.edtUploadedFile).getVisibility());
	}
}
