package com.quavevo.mykaliBusiness;

import android.os.Bundle;

import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.Vendor;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

/**
 * The vendor's business profile from the settings: the business details form, filled with what
 * the stored login data holds, and saved the same way (AddBusinessDetailAsync).
 */
public class BusinessProfile extends BusinessDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(getApplicationContext()), LoginUserData.class);
		Vendor vendor = msg.getNewVendors();
		if (vendor == null) {
			return;
		}
		if (vendor.getAddress() != null) {
			edtAddress.setText(vendor.getAddress(), false);
		}
		sprAppointmentLength.setSelection(Math.max(0, lengthList.indexOf(vendor.getAppointmentLength() + " min")));
		sprStartTime.setSelection(Math.max(0, startList.indexOf(vendor.getBusinessStartTime())));
		sprEndTime.setSelection(Math.max(0, endList.indexOf(vendor.getBusinessEndTime())));
		for (int i = 1; i < zoneList.size(); i++) {
			if (zoneList.get(i).getId().equals(vendor.getTimeZone())) {
				sprTimeZone.setSelection(i);
			}
		}
		chkBookingPrivacy.setChecked("true".equalsIgnoreCase(vendor.getBookingPrivacy()));
		chkAddressPrivacy.setChecked("true".equalsIgnoreCase(vendor.getAddressPrivacy()));
	}
}
