package com.quavevo.mykaliBusiness.async;

import android.app.Activity;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Saves notification preferences (RegistrationId and IsNotify... "true"/"false" pairs) to
 * V5_NotificationSetting; the reply is the new login data, so the settings screens show the saved
 * switches.
 */
public class NotificationsettingAsync extends UpdateSettingAsync {

	public NotificationsettingAsync(Activity context, List<NameValuePair> params) {
		super(context, "/V5_NotificationSetting", params);
	}
}
