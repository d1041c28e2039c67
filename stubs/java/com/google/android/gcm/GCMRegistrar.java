/*
 * Stand-in for the GCM client helper library's GCMRegistrar (com.google.android.gcm, gcm.jar),
 * which can't be had here, and neither can Google's push servers. Registration is done on the
 * device: register() makes a token from the package name, the sender ids and a random UUID that
 * is created once and kept, stores it in SharedPreferences at once (the real library only stores
 * it when the server answers, so here the app can read it right after register()), and then
 * delivers the usual "com.google.android.c2dm.intent.REGISTRATION" intent to the app's service
 * <packageName>.GCMIntentService, as the real library's broadcast receiver would.
 * No message is ever pushed from outside.
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.security.MessageDigest;
import java.util.UUID;

public final class GCMRegistrar {

    static final String TAG = "GCMRegistrar";

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";

    private static final String PREFS = "com.google.android.gcm";
    private static final String KEY_REG_ID = "regId";
    private static final String KEY_INSTALL_ID = "installId";

    private GCMRegistrar() {
    }

    /** Throws UnsupportedOperationException on devices older than Android 2.2 (API 8). */
    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException(
                    "Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
        }
    }

    /**
     * Looks for the app's &lt;packageName&gt;.GCMIntentService in the manifest. A missing service is
     * only logged as a warning (the local registration can then not reach the app).
     */
    public static void checkManifest(Context context) {
        ComponentName service = serviceOf(context);
        try {
            context.getPackageManager().getServiceInfo(service, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "No service " + service.getClassName() + " declared in the manifest");
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not check the manifest: " + e);
        }
    }

    /** The stored registration id, or "" when there is none. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    /** Makes and stores a local token, then delivers it to the app's GCMIntentService. */
    public static void register(Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        StringBuilder senders = new StringBuilder();
        for (String s : senderIds) {
            if (senders.length() > 0) {
                senders.append(',');
            }
            senders.append(s);
        }
        String token = makeToken(context, senders.toString());
        setRegistrationId(context, token);
        Log.v(TAG, "Registered locally for senders " + senders + ": " + token);

        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setComponent(serviceOf(context));
        intent.putExtra(EXTRA_REGISTRATION_ID, token);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not deliver the registration to " + serviceOf(context).getClassName(), e);
        }
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(KEY_REG_ID, regId == null ? "" : regId).commit();
    }

    static void clearRegistrationId(Context context) {
        prefs(context).edit().remove(KEY_REG_ID).commit();
    }

    private static ComponentName serviceOf(Context context) {
        String pkg = context.getPackageName();
        return new ComponentName(pkg, pkg + ".GCMIntentService");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String makeToken(Context context, String senders) {
        SharedPreferences p = prefs(context);
        String installId = p.getString(KEY_INSTALL_ID, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            p.edit().putString(KEY_INSTALL_ID, installId).commit();
        }
        String seed = context.getPackageName() + "|" + senders + "|" + installId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder("LOCAL-");
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "LOCAL-" + installId;
        }
    }
}
