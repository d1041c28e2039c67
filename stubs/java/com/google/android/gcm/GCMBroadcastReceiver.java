/*
 * Stand-in for the GCM client helper library's GCMBroadcastReceiver (com.google.android.gcm,
 * gcm.jar), which can't be had here. Declared in the manifest for the
 * "com.google.android.c2dm.intent.RECEIVE" and "...REGISTRATION" broadcasts, it hands each one on
 * to the app's <packageName>.GCMIntentService, as the real receiver does.
 */
package com.google.android.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
        context.startService(service);
        if (isOrderedBroadcast()) {
            setResult(Activity.RESULT_OK, null, null);
        }
    }
}
