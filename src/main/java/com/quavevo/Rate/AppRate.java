package com.quavevo.Rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app on the store. monitor() counts launches and remembers the first
 * one; showRateDialogIfMeetsConditions shows the rate dialog once the app has been launched
 * setLaunchTimes times, setInstallDays days have passed since the first launch, setRemindInterval
 * days have passed since "later" was pressed, and neither "rate" nor "never" has been pressed.
 * In debug mode the dialog is shown every time, whatever the conditions.
 *
 * "Rate" opens the app's store page (market://details?id=package, or the web page when no store
 * app is installed) and, like "never", stops the dialog from coming back.
 */
public class AppRate {

	public enum StoreType {
		GOOGLEPLAY
	}

	private static final String PREF_FILE_NAME = "android_rate_pref_file";
	private static final String PREF_KEY_INSTALL_DATE = "android_rate_install_date";
	private static final String PREF_KEY_LAUNCH_TIMES = "android_rate_launch_times";
	private static final String PREF_KEY_IS_AGREE_SHOW_DIALOG = "android_rate_is_agree_show_dialog";
	private static final String PREF_KEY_REMIND_DATE = "android_rate_remind_interval";

	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private static final String DEFAULT_TITLE = "Rate this app";
	private static final String DEFAULT_MESSAGE = "If you enjoy using this app, would you mind taking a moment to rate it? Thanks for your support!";
	private static final String DEFAULT_RATE_NOW = "Rate It Now";
	private static final String DEFAULT_LATER = "Remind Me Later";
	private static final String DEFAULT_NEVER = "No, Thanks";

	private static final String GOOGLE_PLAY_URI = "market://details?id=";
	private static final String GOOGLE_PLAY_WEB_URL = "https://play.google.com/store/apps/details?id=";

	private static AppRate singleton;

	private final Context context;
	private int installDays = 10;
	private int launchTimes = 10;
	private int remindInterval = 1;
	private boolean showLaterButton = true;
	private boolean debug = false;
	private boolean cancelable = true;
	private int titleResId;
	private int textNeverResId;
	private int textRateNowResId;
	private OnClickButtonListener listener;

	private AppRate(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The one AppRate of the app; the setters change its settings.
	 */
	public static AppRate with(Context context) {
		synchronized (AppRate.class) {
			if (singleton == null) {
				singleton = new AppRate(context);
			}
		}
		return singleton;
	}

	/**
	 * Google Play is the only store: its page is the one opened.
	 */
	public AppRate setStoreType(StoreType storeType) {
		return this;
	}

	/**
	 * @param installDays days since the first monitored launch before the dialog may show
	 */
	public AppRate setInstallDays(int installDays) {
		this.installDays = installDays;
		return this;
	}

	/**
	 * @param launchTimes monitored launches before the dialog may show
	 */
	public AppRate setLaunchTimes(int launchTimes) {
		this.launchTimes = launchTimes;
		return this;
	}

	/**
	 * @param remindInterval days after "later" before the dialog may show again
	 */
	public AppRate setRemindInterval(int remindInterval) {
		this.remindInterval = remindInterval;
		return this;
	}

	public AppRate setShowLaterButton(boolean showLaterButton) {
		this.showLaterButton = showLaterButton;
		return this;
	}

	/**
	 * @param debug true to show the dialog every time, ignoring the conditions
	 */
	public AppRate setDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public AppRate setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public AppRate setOnClickButtonListener(OnClickButtonListener listener) {
		this.listener = listener;
		return this;
	}

	public AppRate setTitle(int resourceId) {
		this.titleResId = resourceId;
		return this;
	}

	public AppRate setTextNever(int resourceId) {
		this.textNeverResId = resourceId;
		return this;
	}

	public AppRate setTextRateNow(int resourceId) {
		this.textRateNowResId = resourceId;
		return this;
	}

	/**
	 * Counts one launch, and records the first launch as the install date.
	 */
	public void monitor() {
		SharedPreferences prefs = getPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		if (prefs.getLong(PREF_KEY_INSTALL_DATE, 0) == 0) {
			editor.putLong(PREF_KEY_INSTALL_DATE, System.currentTimeMillis());
		}
		editor.putInt(PREF_KEY_LAUNCH_TIMES, prefs.getInt(PREF_KEY_LAUNCH_TIMES, 0) + 1);
		editor.apply();
	}

	/**
	 * Shows the rate dialog over the activity if the conditions are met (always in debug mode).
	 *
	 * @return whether the dialog was shown
	 */
	public static boolean showRateDialogIfMeetsConditions(Activity activity) {
		AppRate appRate = with(activity);
		boolean meetsConditions = appRate.debug || appRate.shouldShowRateDialog();
		if (meetsConditions && !activity.isFinishing()) {
			appRate.createDialog(activity).show();
			return true;
		}
		return false;
	}

	private boolean shouldShowRateDialog() {
		SharedPreferences prefs = getPreferences(context);
		long now = System.currentTimeMillis();
		return prefs.getBoolean(PREF_KEY_IS_AGREE_SHOW_DIALOG, true)
				&& prefs.getInt(PREF_KEY_LAUNCH_TIMES, 0) >= launchTimes
				&& now - prefs.getLong(PREF_KEY_INSTALL_DATE, 0) >= installDays * DAY_MILLIS
				&& now - prefs.getLong(PREF_KEY_REMIND_DATE, 0) >= remindInterval * DAY_MILLIS;
	}

	private AlertDialog createDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(text(activity, titleResId, DEFAULT_TITLE));
		builder.setMessage(DEFAULT_MESSAGE);
		builder.setCancelable(cancelable);
		builder.setPositiveButton(text(activity, textRateNowResId, DEFAULT_RATE_NOW), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openStore(activity);
				setAgreeShowDialog(false);
				notifyClick(which);
			}
		});
		if (showLaterButton) {
			builder.setNeutralButton(DEFAULT_LATER, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getPreferences(context).edit().putLong(PREF_KEY_REMIND_DATE, System.currentTimeMillis()).apply();
					notifyClick(which);
				}
			});
		}
		builder.setNegativeButton(text(activity, textNeverResId, DEFAULT_NEVER), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setAgreeShowDialog(false);
				notifyClick(which);
			}
		});
		return builder.create();
	}

	private void openStore(Activity activity) {
		String packageName = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_URI + packageName)));
		} catch (ActivityNotFoundException e) {
			// No store app: the store's web page.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_WEB_URL + packageName)));
			} catch (ActivityNotFoundException ignored) {
				// Nothing can open a web page either.
			}
		}
	}

	private void setAgreeShowDialog(boolean agree) {
		getPreferences(context).edit().putBoolean(PREF_KEY_IS_AGREE_SHOW_DIALOG, agree).apply();
	}

	private void notifyClick(int which) {
		if (listener != null) {
			listener.onClickButton(which);
		}
	}

	private static CharSequence text(Context context, int resourceId, String defaultText) {
		return resourceId != 0 ? context.getText(resourceId) : defaultText;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
	}
}
