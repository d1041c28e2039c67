package com.quavevo.mykaliBusiness.async;

import android.app.Activity;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Saves privacy flags (VendorId plus any of IsBusinessDetail, BookingPrivacy, AddressPrivacy,
 * IsMobileCustomer, IsEmailCustomer, as "true"/"false") to V5_UpdatePrivacySetting; the reply is
 * the new login data, so the privacy screens show the saved switches when reopened.
 */
public class UpdatePrivacySettingAsync extends UpdateSettingAsync {

	public UpdatePrivacySettingAsync(Activity context, List<NameValuePair> params) {
		super(context, "/V5_UpdatePrivacySetting", params);
	}
}
