/*
 * Builds the login screen, sends analytics for the screen and each button, and starts one of two
 * login tasks with the chosen user type and the push token. The password path checks both fields
 * first. The social path signs in through SocialSignIn and logs in from its callback with the
 * account's unique id. The social login and the register link both write HomeActivity's static
 * UniqueId and isfacebook, so these hold whatever the last of those actions set.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.VendorRegistration;
import com.quavevo.mykaliBusiness.async.LoginAsync;
import com.quavevo.mykaliBusiness.async.LoginFbGoogleAsync;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.socialsignin.SocialSignIn;

/**
 * The log-in screen (FragmentName.vendorlogin) inside HomeActivity: user name and password
 * through LoginAsync, or a Facebook/Google account through LoginFbGoogleAsync, as a business
 * (Vendor) or a customer; the register link opens VendorRegistration for a result.
 */
public class VendorLoginFragment extends Fragment {

	EditText edtUserName, edtPassword;
	/**
	 * Checked means the login is as "Vendor"; otherwise it is as "Customer".
	 */
	RadioButton rbVendor;
	Button btnLogin, btnFacebook, btnGoogle;
	TextView txtRegister;
	private Tracker mTracker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vendor_login, container, false);
		mTracker = ((UILApplication) getActivity().getApplication()).getDefaultTracker();
		// The screen name is set before the screen-view hit so that the hit counts for "Login
		// Screen".
		mTracker.setScreenName("Login Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		rbVendor = (RadioButton) view.findViewById(R.id.rbVendor);
		edtUserName = (EditText) view.findViewById(R.id.edtUserName);
		edtPassword = (EditText) view.findViewById(R.id.edtPassword);
		btnLogin = (Button) view.findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder().setCategory("Login Screen").setAction("Login Button").build());
				if (valid_check()) {
					// The user name is trimmed but the password is sent exactly as typed; the
					// literal "android" and an empty string are passed as the last two arguments.
					new LoginAsync(getActivity(), userType(), edtUserName.getText().toString().trim(),
							edtPassword.getText().toString(), applicationToken(), "android", "").execute();
				}
			}
		});
		btnFacebook = (Button) view.findViewById(R.id.btnFacebook);
		// Each social button gets its own SocialLogin holding the provider, which also serves as
		// the sign-in callback.
		btnFacebook.setOnClickListener(new SocialLogin(SocialSignIn.FACEBOOK));
		btnGoogle = (Button) view.findViewById(R.id.btnGoogle);
		btnGoogle.setOnClickListener(new SocialLogin(SocialSignIn.GOOGLE));
		txtRegister = (TextView) view.findViewById(R.id.txtRegister);
		txtRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A plain registration carries no Facebook or Google id.
				HomeActivity.UniqueId = "";
				HomeActivity.isfacebook = false;
				// Started from the Activity, not the fragment, so the result for request code 30
				// goes to HomeActivity's onActivityResult.
				getActivity().startActivityForResult(new Intent(getActivity(), VendorRegistration.class), 30);
				getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
			}
		});
		return view;
	}

	/** Signs in with the provider's stand-in, then logs in with the account's id. */
	class SocialLogin implements View.OnClickListener, SocialSignIn.Callback {

		final String provider;

		SocialLogin(String provider) {
			this.provider = provider;
		}

		@Override
		public void onClick(View v) {
			// The action label is built from the provider constant, one per button.
			mTracker.send(new HitBuilders.EventBuilder().setCategory("Login Screen").setAction(provider + " Button").build());
			SocialSignIn.signIn(getActivity(), provider, this);
		}

		@Override
		public void onSignedIn(String uniqueId) {
			// Set before LoginFbGoogleAsync starts; isfacebook is true only for the Facebook
			// provider.
			HomeActivity.UniqueId = uniqueId;
			HomeActivity.isfacebook = SocialSignIn.FACEBOOK.equals(provider);
			new LoginFbGoogleAsync(getActivity(), userType(), uniqueId, provider, applicationToken()).execute();
		}
	}

	/** The type chosen, kept as the user's type (AddBusinessDetailAsync sends it). */
	private String userType() {
		// Runs at each login attempt, so the stored type follows the radio button as it was at the
		// latest attempt.
		String type = rbVendor.isChecked() ? "Vendor" : "Customer";
		SharedpreferenceValue.putUserTypeVC(type, getActivity().getApplicationContext());
		return type;
	}

	/** The GCM token (HomeActivity.applicationTokenId), registering first when there is none. */
	private String applicationToken() {
		// First reuses an id that GCMRegistrar already holds; only when that is empty too does it
		// register and read the id again.
		if ("".equals(HomeActivity.applicationTokenId)) {
			HomeActivity.applicationTokenId = GCMRegistrar.getRegistrationId(getActivity());
		}
		if ("".equals(HomeActivity.applicationTokenId)) {
			GCMRegistrar.register(getActivity(), "913368473621");
			HomeActivity.applicationTokenId = GCMRegistrar.getRegistrationId(getActivity());
		}
		Log.v("TTT", "token = " + HomeActivity.applicationTokenId);
		return HomeActivity.applicationTokenId;
	}

	/** Both fields are required; an empty one turns red. */
	private boolean valid_check() {
		boolean isproced = true;
		// &= instead of && checks and colours every field, not just those up to the first empty
		// one: a user name of "  " with password "pw" turns the user name red and the password
		// black, and returns false.
		for (EditText field : new EditText[] {edtUserName, edtPassword}) {
			boolean filled = field.getText().toString().trim().length() > 0;
			((View) field.getParent()).setBackgroundResource(filled ? R.drawable.balck_boder : R.drawable.red_border);
			isproced &= filled;
		}
		return isproced;
	}
}
