package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;

/**
 * Attaches a Dropbox file (its name and shared link) to one member's appointment of a group event,
 * the EventGroupId of a GroupUserDetail (V5_AttachFileWithGroupSingleAppointment). Once the success
 * message is confirmed, the dialog it came from is closed, the fragment behind it is made again so
 * it shows the file, and the picker closes.
 */
public class AttachFileWithAllGroupSingleAppointmentAsync extends AttachFileAsync {

	Fragment fg;
	Dialog dialog;

	public AttachFileWithAllGroupSingleAppointmentAsync(Activity context, int eventGroupId, String fileName, String link, Fragment fg, Dialog dialog) {
		super(context, "/V5_AttachFileWithGroupSingleAppointment", "EventGroupId", eventGroupId, fileName, link);
		this.fg = fg;
		this.dialog = dialog;
	}

	@Override
	protected void onConfirmed(boolean attached) {
		if (attached) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (fg != null && fg.isAdded()) {
				fg.getFragmentManager().beginTransaction().detach(fg).attach(fg).commitAllowingStateLoss();
			}
			mContext.finish();
		}
	}
}
