/*
 * Stand-in for the Facebook Login and Google Sign-In SDKs, which can't be had here (nor can their
 * services). signIn() shows the provider's sign-in dialog, where the user names the account (an
 * email or phone), and hands the caller that account's unique id: the same id for the same
 * provider and account on every device and every run, as the real services give.
 */
package com.quavevo.socialsignin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public final class SocialSignIn {

	public static final String FACEBOOK = "facebook";
	public static final String GOOGLE = "google";

	/** Told the signed-in account's unique id; nothing is told when the user cancels. */
	public interface Callback {
		void onSignedIn(String uniqueId);
	}

	private SocialSignIn() {
	}

	/** Shows the sign-in dialog of the provider (FACEBOOK or GOOGLE). */
	public static AlertDialog signIn(Activity activity, final String provider, final Callback callback) {
		final EditText account = new EditText(activity);
		account.setHint("Email or phone");
		account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(FACEBOOK.equals(provider) ? "Log in with Facebook" : "Sign in with Google")
				.setView(account)
				.setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						if (account.getText().toString().trim().length() > 0) {
							callback.onSignedIn(uniqueIdOf(provider, account.getText().toString()));
						}
					}
				})
				.setNegativeButton("Cancel", null)
				.create();
		dialog.show();
		return dialog;
	}

	/** The stable id of an account at a provider: digits, like the services' user ids. */
	public static String uniqueIdOf(String provider, String account) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest((provider + ":" + account.trim().toLowerCase(Locale.ROOT)).getBytes("UTF-8"));
			byte[] first = new byte[8];
			System.arraycopy(digest, 0, first, 0, first.length);
			return new BigInteger(1, first).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
