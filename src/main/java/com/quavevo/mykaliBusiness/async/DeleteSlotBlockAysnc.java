package com.quavevo.mykaliBusiness.async;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Removes one blocked slot of the vendor (V4_DeleteSlotBlock), then loads the shown day again, so
 * its start times come back on the booking screen.
 */
public class DeleteSlotBlockAysnc extends DeleteAsync {

	public DeleteSlotBlockAysnc(Activity context, String blockAppointmentId) {
		super(context, "/V4_DeleteSlotBlock", appointment(blockAppointmentId));
	}

	private static List<NameValuePair> appointment(String blockAppointmentId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("AppointmentId", blockAppointmentId));
		return params;
	}

	@Override
	protected void onDeleted() {
		GetVendorBookAppointmentDataAsync.reloadSelectedDay(mContext);
	}
}
