/*
 * Stand-in for the GCM client helper library's GCMBaseIntentService (com.google.android.gcm,
 * gcm.jar), which can't be had here. It is an IntentService that turns the GCM intents it is
 * given into callbacks: a REGISTRATION intent with "registration_id" stores the id (see
 * GCMRegistrar) and calls onRegistered, one with "unregistered" clears it and calls
 * onUnregistered, one with "error" calls onError; a RECEIVE intent calls onMessage.
 * Only GCMRegistrar.register (which makes its token on the device) sends it anything here.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class GCMBaseIntentService extends IntentService {

    /**
     * The sender ids are accepted for the signature only: registration (GCMRegistrar.register)
     * makes its token on the device and never retries through the service.
     */
    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onError(Context context, String errorId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
            String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
            String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
            if (regId != null) {
                GCMRegistrar.setRegistrationId(context, regId);
                onRegistered(context, regId);
            } else if (unregistered != null) {
                String old = GCMRegistrar.getRegistrationId(context);
                GCMRegistrar.clearRegistrationId(context);
                onUnregistered(context, old);
            } else if (error != null) {
                onError(context, error);
            } else {
                Log.w(GCMRegistrar.TAG, "REGISTRATION intent without id, unregistered or error");
            }
        } else if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
            onMessage(context, intent);
        } else {
            Log.w(GCMRegistrar.TAG, "Ignoring intent with action " + action);
        }
    }
}
