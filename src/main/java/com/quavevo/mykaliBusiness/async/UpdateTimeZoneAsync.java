package com.quavevo.mykaliBusiness.async;

import android.app.Activity;

import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Saves the business time zone (the vendor's VendorId from the stored login data and the zone id
 * as TimeZone) to V5_UpdateTimeZone. The reply, the new login data, is stored (the booking screen
 * and the settings read the zone from it), and the screen closes with RESULT_OK for the caller's
 * request 7412.
 */
public class UpdateTimeZoneAsync extends UpdateSettingAsync {

	public UpdateTimeZoneAsync(Activity context, String timeZoneId) {
		super(context, "/V5_UpdateTimeZone", params(context, timeZoneId));
	}

	private static List<NameValuePair> params(Activity context, String timeZoneId) {
		LoginUserData login = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(context.getApplicationContext()), LoginUserData.class);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("VendorId", "" + login.getNewVendors().getVendorId()));
		params.add(new BasicNameValuePair("TimeZone", timeZoneId));
		return params;
	}

	@Override
	protected void onSaved(String result) {
		super.onSaved(result);
		mContext.setResult(Activity.RESULT_OK);
	}
}
