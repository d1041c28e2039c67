/*
 * Static helpers used across screens: reading an InputStream into text, checking an email address,
 * showing three kinds of alert dialog, playing circular reveal and hide animations on a view, and
 * looking up the SIM country's dialing code in a string-array resource. Each method works only on
 * its arguments and keeps nothing between calls. The dialog helpers take an Activity because they
 * build and show the dialog in that Activity's window.
 */
package com.quavevo.mykaliBusiness.util;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.ProductList;
import com.quavevo.mykaliBusiness.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Utility {
    public static Location location = null;
    LocationManager mLocationManager;
    public static String PACKAGE_NAME = "com.quavevo.mykaliBusiness";

    /**
     * Reads with the default charset, line by line, and appends "\n" after each line, so "\r\n"
     * endings become "\n" and the result ends with a newline even if the input did not. An empty
     * stream gives "". If reading throws an IOException, the text read so far is returned. The
     * stream is closed in every case.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * The whole sequence must match Android's email pattern, not just part of it.
     */
    public static boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A modal message with a single OK button; it is not cancelable, so back presses and outside
     * touches do not close it.
     */
    public static void Alert(String message, final Activity mContext,
                             String Title) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mContext);

        alertDialogBuilder.setTitle(Title);

        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)

                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                dialog.cancel();

                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Asks the user to buy: Cancel closes the dialog and purchase opens ProductList from mContext.
     * The title is empty, and back presses and outside taps do not dismiss it.
     */
    public static void Alert_booking(String message, Activity mContext) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mContext);

        alertDialogBuilder.setTitle("");

        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        }).setPositiveButton("purchase",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // AlertDialog buttons dismiss the dialog on their own after this
                                // listener runs.
                                Intent i = new Intent(mContext, ProductList.class);
                                mContext.startActivity(i);
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    @SuppressLint("NewApi")
    public static void animateRevealShow(final View viewRoot, long animDuration) {
        int cx = viewRoot.getRight();
        int cy = viewRoot.getBottom();
        int finalRadius = Math.max(viewRoot.getWidth(), viewRoot.getHeight());
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, cx, cy, 0, finalRadius);
                anim.setDuration(animDuration);
                anim.start();
            } else {
                viewRoot.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){
            // createCircularReveal throws on a view that is not attached; that is printed and the
            // view is left as it is.
            e.printStackTrace();;
        }
    }

    @SuppressLint("NewApi")
    public static void animateRevealHide(final View viewRoot, long animDuration) {
        int cx = viewRoot.getRight();
        int cy = viewRoot.getBottom();
        int initialRadius = viewRoot.getWidth();
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, cx, cy, initialRadius, 0);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding only at the end keeps the view drawn while the circle shrinks.
                        viewRoot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                anim.setDuration(animDuration);
                anim.start();
            } else {
                viewRoot.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows a cancellation notice from the reject_reason_dilaog layout, with Name and message in
     * its two text views; the title shown is always "Received Cancellation".
     */
    public static void AlertReject(String  message, final Activity mContext,
                                   String Title, String Name) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = mContext.getLayoutInflater();
        // Inflated with a null parent, so the root's layout parameters are not applied; the dialog
        // supplies its own container.
        View dialogView = inflater.inflate(R.layout.reject_reason_dilaog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Received Cancellation");

        TextView text = (TextView) dialogView.findViewById(R.id.name);
        text.setText(Name);
        TextView textMsg = (TextView) dialogView.findViewById(R.id.message);
        textMsg.setText(message);

        // The listener does nothing; pressing the button dismisses the dialog on its own.
        dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    /** The dial code of the SIM's country from R.array.CountryCodes ("dialcode,ISO"), or "". */
    public static String GetCountryZipCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country ISO is upper-cased to match the codes in the resource, and a null ISO
        // becomes "".
        String CountryID = manager.getSimCountryIso() == null ? "" : manager.getSimCountryIso().toUpperCase();
        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        // Each entry is split at the comma; with a SIM country of "in" and an entry "91,IN", this
        // returns "91". The first matching entry wins.
        for (int i = 0; i < countryCodes.length; i++) {
            String[] dialCodeAndIso = countryCodes[i].split(",");
            if (dialCodeAndIso[1].trim().equals(CountryID.trim())) {
                return dialCodeAndIso[0];
            }
        }
        return "";
    }
}
