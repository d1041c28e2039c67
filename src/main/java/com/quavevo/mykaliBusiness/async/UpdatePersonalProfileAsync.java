package com.quavevo.mykaliBusiness.async;

import android.app.Activity;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Saves the vendor's personal details (RegistrationId, FirstName, Email, MobileNumber) to
 * V5_UpdatePersonalProfile; the reply is the new login data.
 */
public class UpdatePersonalProfileAsync extends UpdateSettingAsync {

	public UpdatePersonalProfileAsync(Activity context, List<NameValuePair> params) {
		super(context, "/V5_UpdatePersonalProfile", params);
	}
}
