package com.quavevo.mykaliBusiness.async;

import android.app.Activity;

/**
 * Deletes one of the signed-in vendor's groups (V5_DeleteGroup). The group dialog has already
 * taken the row away; a refusal or a failed request only shows its message.
 */
public class DeleteGroupAync extends DeleteAsync {

	public DeleteGroupAync(Activity context, String groupId) {
		super(context, "/V5_DeleteGroup", vendorAnd(context, "GroupId", groupId));
	}
}
