package com.quavevo.mykaliBusiness.async;

import android.app.Activity;

import com.quavevo.mykaliBusiness.fragment.CustomerListAtVendorFragment;

/**
 * Removes one customer from the signed-in vendor's list (V5_DeleteCustomerByVendor). The fragment
 * has already taken the row away; when the server refuses, or can't be reached, the message shows
 * and the list is loaded again as the server has it.
 */
public class DeleteCustomerByVendorAsync extends DeleteAsync {

	CustomerListAtVendorFragment fg;

	public DeleteCustomerByVendorAsync(Activity context, String customerRegistrationId, CustomerListAtVendorFragment fg) {
		super(context, "/V5_DeleteCustomerByVendor", vendorAnd(context, "RegistrationId", customerRegistrationId));
		this.fg = fg;
	}

	@Override
	protected void onRefused() {
		if (fg != null && fg.getView() != null) {
			fg.loadUserData(0);
		}
	}
}
