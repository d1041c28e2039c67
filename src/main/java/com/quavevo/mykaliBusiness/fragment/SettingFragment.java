/*
 * Builds a settings screen whose rows each open another screen, run a background task, send an
 * analytics event or offer a rating prompt when tapped. onCreateView inflates the layout, and
 * setView looks up every row and registers the fragment itself as the click listener. Every tap
 * therefore ends up in onClick, which branches on the tapped view's id. Two rows start screens for
 * a result, and onActivityResult reads those results back and asks the hosting HomeActivity to
 * show another fragment. setScroll relies on the view fields set during onCreateView, so it only
 * works once the view exists.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.Rate.AppRate;
import com.quavevo.Rate.OnClickButtonListener;
import com.quavevo.mykaliBusiness.BusinessPrivacy;
import com.quavevo.mykaliBusiness.BusinessProfile;
import com.quavevo.mykaliBusiness.ColorList;
import com.quavevo.mykaliBusiness.Conteact_privacy;
import com.quavevo.mykaliBusiness.ContectUsVendor;
import com.quavevo.mykaliBusiness.EditTimeZone;
import com.quavevo.mykaliBusiness.Helpguide;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.ImportCustomer;
import com.quavevo.mykaliBusiness.NotificationAppoinmtes;
import com.quavevo.mykaliBusiness.NotificationGroupAppoinmets;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.SyncCalEdit;
import com.quavevo.mykaliBusiness.TermsAndConditionActivity;
import com.quavevo.mykaliBusiness.VendorPersonalProfile;
import com.quavevo.mykaliBusiness.ViewPrivacy;
import com.quavevo.mykaliBusiness.async.GetAccountMangerData;
import com.quavevo.mykaliBusiness.util.ComboSeekBar;
import com.quavevo.mykaliBusiness.util.RippleView;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class SettingFragment  extends Fragment implements View.OnClickListener
{
	/**
	 * Row views filled in by setView. Each one is only a click target whose id selects a branch in
	 * onClick; none is read anywhere else.
	 */
	RippleView rvPersonalDetails,rvBusinessDetails,rvAccountManager,rvChangeCalendar,rvChangeColor;
	RippleView rvChangeTimezone,rvBookingprivacy,rvContactPrivacy,rvAppointment,rvGroupAppointment,rvImportcustomers;
	RippleView rvContactUs,rvRateUs,rvTerms,rvPrivacy,rvVistWeb,rvHelpGuide;
	/**
	 * Filled in by setView, which gives it six fixed step labels.
	 */
	ComboSeekBar mSeekBar;
	/**
	 * Kept as a field so setScroll can reset the position later. It stays null until onCreateView
	 * has run.
	 */
	ScrollView scrollView;
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself. Attaching it here as well would add the view twice.
		final View view=inflater.inflate(R.layout.setting_fragment, container,false);
		// Runs before the view is returned, so every row already has its listener by the time the
		// screen can be tapped.
		setView(view);
		return view;
	}


	/**
	 * Every lookup assumes the id exists in setting_fragment. A missing id returns null, and the
	 * following setOnClickListener call then throws NullPointerException.
	 */
	private void setView(View view)
	{
		scrollView=(ScrollView)view.findViewById(R.id.scrollView);
		rvPersonalDetails=(RippleView)view.findViewById(R.id.rvPersonalDetails);
		rvPersonalDetails.setOnClickListener(this);
		rvBusinessDetails=(RippleView)view.findViewById(R.id.rvBusinessDetails);
		rvBusinessDetails.setOnClickListener(this);
		rvAccountManager=(RippleView)view.findViewById(R.id.rvAccountManager);
		rvAccountManager.setOnClickListener(this);
		

		rvImportcustomers=(RippleView)view.findViewById(R.id.rvImportcustomers);
		rvImportcustomers.setOnClickListener(this);
		rvChangeCalendar=(RippleView)view.findViewById(R.id.rvChangeCalendar);
		rvChangeCalendar.setOnClickListener(this);
		rvChangeColor=(RippleView)view.findViewById(R.id.rvChangeColor);
		rvChangeColor.setOnClickListener(this);
		rvChangeTimezone=(RippleView)view.findViewById(R.id.rvChangeTimezone);
		rvChangeTimezone.setOnClickListener(this);
		rvBookingprivacy=(RippleView)view.findViewById(R.id.rvBookingprivacy);
		rvBookingprivacy.setOnClickListener(this);
		rvContactPrivacy=(RippleView)view.findViewById(R.id.rvContactPrivacy);
		rvContactPrivacy.setOnClickListener(this);
		rvAppointment=(RippleView)view.findViewById(R.id.rvAppointment);
		rvAppointment.setOnClickListener(this);
		rvGroupAppointment=(RippleView)view.findViewById(R.id.rvGroupAppointment);
		rvGroupAppointment.setOnClickListener(this);
		rvContactUs=(RippleView)view.findViewById(R.id.rvContactUs);
		rvContactUs.setOnClickListener(this);


		rvRateUs=(RippleView)view.findViewById(R.id.rvRateUs);
		rvRateUs.setOnClickListener(this);
		rvTerms=(RippleView)view.findViewById(R.id.rvTerms);
		rvTerms.setOnClickListener(this);
		rvPrivacy=(RippleView)view.findViewById(R.id.rvPrivacy);
		rvPrivacy.setOnClickListener(this);
		rvVistWeb =(RippleView)view.findViewById(R.id.rvVistWeb);
		rvVistWeb.setOnClickListener(this);
		rvHelpGuide =(RippleView)view.findViewById(R.id.rvHelpGuide);
		rvHelpGuide.setOnClickListener(this);
		mSeekBar = (ComboSeekBar) view.findViewById(R.id.seekbar);

		// The order of this list fixes the step order, from "1" first to "100" last.
		List<String> seekBarStep = Arrays.asList("1", "5", "15", "25", "50", "100");
		mSeekBar.setAdapter(seekBarStep);

		mSeekBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				switch(position)
				{

				}
			}
		});
	}
	@Override
	public void onClick(View v)
	{
		// Each row has its own id, so a tap runs exactly one branch. A view with an id not listed
		// here does nothing.
		switch(v.getId())
		{
		case R.id.rvPersonalDetails:
			Intent intent01 = new Intent(getActivity(), VendorPersonalProfile.class);
			startActivity(intent01);
			// overridePendingTransition has to come after startActivity so the animation pair
			// applies to that transition. Most rows repeat this same pair.
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvBusinessDetails:
			Intent intent02 = new Intent(getActivity(), BusinessProfile.class);
			startActivity(intent02);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvAccountManager:
			// Opens no screen directly; it runs the task with an empty string argument, and what
			// happens next is up to that task.
			new GetAccountMangerData(getActivity()).execute("");
			break;
		case R.id.rvImportcustomers:
			Intent intent3= new Intent(getActivity(),ImportCustomer .class);
			// Started from the fragment rather than the activity, so the result returns to this
			// fragment's onActivityResult. The 7411 here must match the check there.
			startActivityForResult(intent3,7411);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvChangeCalendar:
			Intent intent4= new Intent(getActivity(),SyncCalEdit .class);
			startActivity(intent4);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvChangeColor:
			Intent intent5= new Intent(getActivity(),ColorList .class);
			startActivity(intent5);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvChangeTimezone:
			Intent intent6= new Intent(getActivity(),EditTimeZone .class);
			// Uses the same route as the import row, with 7412 as the code that onActivityResult
			// checks together with RESULT_OK.
			startActivityForResult(intent6,7412);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvBookingprivacy:
			Intent intent8= new Intent(getActivity(),BusinessPrivacy.class);
			startActivity(intent8);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvContactPrivacy:
			Intent intent7= new Intent(getActivity(),Conteact_privacy.class);
			startActivity(intent7);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvAppointment:
			Intent intent9= new Intent(getActivity(),NotificationAppoinmtes   .class);
			startActivity(intent9);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;

		case R.id.rvGroupAppointment:
			Intent intent09= new Intent(getActivity(),NotificationGroupAppoinmets  .class);
			startActivity(intent09);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvContactUs:
			Intent intent11= new Intent(getActivity(),ContectUsVendor.class);
			startActivity(intent11);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;

		case R.id.rvRateUs:
			Tracker  mTracker;

			// Analytics tracker from the application class
			mTracker = ((UILApplication) getActivity().getApplication()).getDefaultTracker();
			// The event is sent before the rating check, so the tap is recorded even when no
			// dialog appears.
			mTracker.send(new HitBuilders.EventBuilder()
			.setCategory("Setting Screen")    // Event Category
			.setAction("Rate Button")    // Event Action
			.build());
			// Sets up the rating prompt again on every tap. The check that follows decides from
			// these settings whether a dialog appears at all, so a tap can end with nothing shown.
			AppRate.with(getActivity())
			.setStoreType(AppRate.StoreType.GOOGLEPLAY)
			.setInstallDays(3)
			.setLaunchTimes(10)
			.setRemindInterval(2)
			.setShowLaterButton(false)
			.setDebug(true)
			.setCancelable(false)
			.setOnClickButtonListener(new OnClickButtonListener() {
				@Override
				public void onClickButton(int which) {
					// The button choice is only logged; no branch depends on it.
					Log.i("wich",""+which);
				}
			})
			.setTitle(R.string.rate_dialog_title)
			.setTextNever(R.string.rate_dialog_no)
			.setTextRateNow(R.string.rate_dialog_ok)
			.monitor();

			// Show a dialog if meets conditions
			AppRate.showRateDialogIfMeetsConditions(getActivity());
			break;
		case R.id.rvTerms:
			Intent intent1= new Intent(getActivity(),TermsAndConditionActivity.class);
			startActivity(intent1);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvPrivacy:
			Intent intent= new Intent(getActivity(),ViewPrivacy.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		case R.id.rvVistWeb:
			Tracker  mTracker1;

			// Analytics tracker from the application class
			mTracker1 = ((UILApplication) getActivity().getApplication()).getDefaultTracker();
			// Recorded before the link is opened, in the same way as the rating row.
			mTracker1.send(new HitBuilders.EventBuilder()
			.setCategory(" Setting Screen")    // Event Category
			.setAction("Submit Button")    // Event Action
			.build());
			Uri uri = Uri.parse("http://business.example/");
			// ACTION_VIEW hands the address to whichever installed app handles web links, so the
			// page opens outside this app.
			Intent intent12=new Intent(Intent.ACTION_VIEW,uri);
			// Started through the activity, with no result expected.
			getActivity().startActivity(intent12);
			// Uses the finish animation pair, unlike every other row in this switch.
			getActivity().overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
			break;
		case R.id.rvHelpGuide:
			Intent i=new Intent(getActivity(),Helpguide.class);
			startActivity(i);
			getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			break;
		}
	}

	/**
	 * Results of the screens started for one: a saved time zone (7412, RESULT_OK) shows the
	 * booking screen, whose slots are then given in the new zone; imported customers (7411, the
	 * import's 8365) show the customer list. A screen left without saving changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Guards the casts below. It also covers a fragment that is no longer attached, because
		// getActivity then returns null and instanceof on null is false.
		if (!(getActivity() instanceof HomeActivity)) {
			return;
		}
		// Other combinations of codes, including a cancelled screen, fall through without any
		// change.
		if (requestCode == 7412 && resultCode == Activity.RESULT_OK) {
			((HomeActivity) getActivity()).showFragment(FragmentName.bookingFragment);
		} else if (requestCode == 7411 && resultCode == 8365) {
			((HomeActivity) getActivity()).showFragment(FragmentName.customerlistatvendor);
		}
	}

	public void setScroll()
	{
		// Setting both axes to 0 returns the view to its top-left corner. This needs scrollView to
		// have been assigned by setView first.
		scrollView.setScrollX(0);
		scrollView.setScrollY(0);
	}
}
