package com.quavevo.mykaliBusiness.async;

import android.app.Activity;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Saves the vendor's account manager (VendorId, FirstName, Email, MobileNumber) to
 * V5_UpdateAccountManager. Its reply is not login data, so nothing is stored.
 */
public class UpdateAccountManagerAsync extends UpdateSettingAsync {

	public UpdateAccountManagerAsync(Activity context, List<NameValuePair> params) {
		super(context, "/V5_UpdateAccountManager", params);
	}

	@Override
	protected void onSaved(String result) {
	}
}
