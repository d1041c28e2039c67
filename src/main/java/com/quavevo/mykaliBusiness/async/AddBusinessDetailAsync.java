/*
 * Registers a new vendor business on the server as an Android AsyncTask, using form values
 * captured at construction. The constructor stores the values and takes one connectivity reading.
 * onPreExecute shows a blocking progress dialog. doInBackground posts every field as a URL-encoded
 * form to the V5_AddNewVendor endpoint under Config.APP_API_URL and returns the raw response text,
 * or null. onPostExecute dismisses the dialog and branches on the connectivity reading and the
 * response: a response with error code 0 is saved as the logged-in user's data and opens
 * CompletRegistration, while the other outcomes show a warning dialog.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.CompletRegistration;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * The task runs once per instance, as AsyncTask requires. All request data comes from fields, and
 * the String params passed to execute are never read.
 */
public class AddBusinessDetailAsync extends AsyncTask<String, Void, String> {

    /**
     * Created only when the connectivity reading is true, so it stays null offline; onPostExecute
     * checks for null before dismissing it.
     */
    ProgressDialog pDialog;
    /**
     * Must be the hosting Activity, and its Application must be a UILApplication, because the
     * error paths cast getApplication() to reach the analytics tracker. It also owns every dialog
     * and starts CompletRegistration for a result.
     */
    Activity mContext;
    String businessName;
    String address2;
    String businessPhone;
    String countryCode2;
    String emailId;
    String category;
    String appointmentlength;
    String registration_Id;
    /**
     * Both coordinates are sent as decimal text built by string concatenation; for example, 12.97
     * is sent as "12.97".
     */
    double lattitude;
    double longitude;
    String startTime;

    String endTime;
    String busLink;
    String busDes;
    String edtMobileNumberLan;
    /**
     * Both privacy flags start as false but the constructor always overwrites them. They are sent
     * as the text true or false.
     */
    boolean bookingprivicy = false;
    boolean addressprivicy = false;
    String TimeZone;
    /**
     * Connectivity snapshot taken once in the constructor. onPreExecute, doInBackground and
     * onPostExecute all branch on this same value, so a connection lost after construction shows
     * up only as a failed request with a null result.
     */
    Boolean IsInternetConnected = true;


    /**
     * bookingprivicy arrives as a boxed Boolean and is stored in a primitive field, so passing
     * null throws NullPointerException during unboxing. The connectivity check runs on the calling
     * thread, before execute, so the value is fixed before onPreExecute decides whether to show
     * the progress dialog.
     */
    public AddBusinessDetailAsync(Activity mContext, String businessName,
                                  String address2, String businessPhone, String countryCode2,
                                  String emailId, String category, String appointmentlength,
                                  String registration_Id, double lattitude, double longitude, String startTime,
                                  String endTime, String busLink, String busDes,
                                  String edtMobileNumberLan, Boolean bookingprivicy,
                                  boolean addressprivicy, String TimeZone) {

        this.mContext = mContext;
        IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
        this.businessName = businessName;
        this.address2 = address2;
        this.businessPhone = businessPhone;
        this.countryCode2 = countryCode2;
        this.emailId = emailId;
        this.category = category;
        this.appointmentlength = appointmentlength;
        this.registration_Id = registration_Id;
        this.lattitude = lattitude;
        this.longitude = longitude;
        this.startTime = startTime;
        this.endTime = endTime;
        this.busLink = busLink;
        this.busDes = busDes;
        this.edtMobileNumberLan = edtMobileNumberLan;
        this.bookingprivicy = bookingprivicy;
        this.addressprivicy = addressprivicy;
        this.TimeZone = TimeZone;

        Log.i("asyncaddDeatils", TimeZone);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Offline, no dialog is shown, because doInBackground skips the request and onPostExecute
        // goes straight to the warning.
        if (IsInternetConnected) {
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot close it with Back while the request runs; only
            // onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

    }

    @Override
    protected String doInBackground(String... params) {
        // A client is created on every call. The shutdown after the connectivity branch releases
        // its connections whether or not the request ran.
        HttpClient httpclient = new DefaultHttpClient();
        String result = null;
        // Offline, the request is skipped and result stays null.
        if (IsInternetConnected) {
            try {
                // The list ends up with 19 form fields; 9 is only its starting capacity, and
                // ArrayList grows past it as entries are added.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);

                // The user type is read from shared preferences through the application context,
                // not from the constructor arguments.
                nameValuePairs.add(new BasicNameValuePair("Type", SharedpreferenceValue.getUserTypeVC(mContext.getApplicationContext())));
                nameValuePairs.add(new BasicNameValuePair("VendorBusinessName", businessName));
                nameValuePairs.add(new BasicNameValuePair("Address", address2));
                nameValuePairs.add(new BasicNameValuePair("MobileNumber", businessPhone));
                nameValuePairs.add(new BasicNameValuePair("CountryCode", countryCode2));
                nameValuePairs.add(new BasicNameValuePair("Email", emailId));
                nameValuePairs.add(new BasicNameValuePair("Latitude", "" + lattitude));
                nameValuePairs.add(new BasicNameValuePair("Longitude", "" + longitude));
                nameValuePairs.add(new BasicNameValuePair("CategoryId", category));
                nameValuePairs.add(new BasicNameValuePair("AppointmentLength", appointmentlength));
                nameValuePairs.add(new BasicNameValuePair("RegistrationId", registration_Id));
                nameValuePairs.add(new BasicNameValuePair("BusinessStartTime", startTime));
                nameValuePairs.add(new BasicNameValuePair("BusinessEndTime", endTime));
                nameValuePairs.add(new BasicNameValuePair("WebsiteLink", busLink));
                nameValuePairs.add(new BasicNameValuePair("Description", busDes));
                nameValuePairs.add(new BasicNameValuePair("LandlineNumber", edtMobileNumberLan));
                nameValuePairs.add(new BasicNameValuePair("BookingPrivacy", "" + bookingprivicy));
                nameValuePairs.add(new BasicNameValuePair("AddressPrivacy", "" + addressprivicy));
                // Joining to an empty string turns a null time zone into the text null instead of
                // leaving the value out.
                nameValuePairs.add(new BasicNameValuePair("TimeZone", "" + TimeZone));

                Log.i("booking", "" + bookingprivicy);
                Log.i("address", "" + addressprivicy);
                Log.i("daat", nameValuePairs + "");

                HttpPost httppost = new HttpPost(Config.APP_API_URL
                        + "/V5_AddNewVendor");
                // Form-urlencoded body, encoded as UTF-8.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                // Runs synchronously on the AsyncTask worker thread. The HTTP status is not
                // checked, so whatever body the server returns, including an error page, becomes
                // the result.
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream instream = entity.getContent();

                result = Utility.convertStreamToString(instream);
            } catch (ClientProtocolException e) {
                UILApplication application = (UILApplication) mContext.getApplication();
                Tracker t = application.getDefaultTracker();

                // Build and send an Exception.
                t.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(
                                new StandardExceptionParser(mContext, null)
                                        .getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build()
                );
                e.printStackTrace();

                e.printStackTrace();
            } catch (IOException e) {
                UILApplication application = (UILApplication) mContext.getApplication();
                Tracker t = application.getDefaultTracker();

                // Build and send an Exception.
                t.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(
                                new StandardExceptionParser(mContext, null)
                                        .getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build()
                );
                e.printStackTrace();
                e.printStackTrace();
            }
        }
        // Runs on both branches and closes the connection manager of this single-use client.
        httpclient.getConnectionManager().shutdown();
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.v("TTT", "add business detail data = " + result);
        // Any exception from dismissing is swallowed so the branching below still runs. pDialog is
        // null offline because onPreExecute never created it.
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // Offline branch: result is always null here because doInBackground skipped the request,
        // so only the generic warning is shown.
        if (!IsInternetConnected) {
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        mContext);
                // set title
                alertDialogBuilder.setTitle("Warning");
                // set dialog message
                alertDialogBuilder
                        .setMessage("Please Check Internet Connection.")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {

                                        dialog.cancel();
                                    }
                                });
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (result != null) {

            try {

                Gson gson = new Gson();
                // A TypeToken of a non-generic class yields the same Type as LoginUserData.class.
                Type type = new TypeToken<LoginUserData>() {
                }.getType();
                // Gson returns null for an empty body; msg.getError_code() then throws
                // NullPointerException, and the outer catch shows the internet warning.
                LoginUserData msg = gson.fromJson(result, type);
                // 0 is the only success code; any other code shows the server's msg text in a
                // warning.
                if (msg.getError_code() == 0) {

                    // Stores the whole raw response string, not the parsed object, as the
                    // logged-in user's data. This happens before CompletRegistration starts.
                    SharedpreferenceValue.putUserLoginData(
                            result, mContext.getApplicationContext());
                    // Static flag on HomeActivity, set before the next screen opens; it stays set
                    // for the life of the process until it is assigned again.
                    HomeActivity.isFromAddBusiness = true;
                    Intent i = new Intent(mContext, CompletRegistration.class);


                    // Request code 30 returns to mContext's onActivityResult. This task does not
                    // finish the Activity itself.
                    mContext.startActivityForResult(i, 30);

                } else {
                    // If building or showing this dialog throws, the failure goes to the analytics
                    // tracker instead of the user.
                    try {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                mContext);
                        // set title
                        alertDialogBuilder.setTitle("Warning");


                        // set dialog message
                        alertDialogBuilder
                                .setMessage(msg.getMsg())
                                .setCancelable(false)
                                .setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                dialog.cancel();
                                            }
                                        });
                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder
                                .create();
                        // show it
                        alertDialog.show();
                    } catch (Exception ex) {

                        UILApplication application = (UILApplication) mContext.getApplication();
                        Tracker t = application.getDefaultTracker();
                        // Build and send an Exception.
                        t.send(new HitBuilders.ExceptionBuilder()
                                .setDescription(
                                        new StandardExceptionParser(mContext, null)
                                                .getDescription(Thread.currentThread().getName(), ex))
                                .setFatal(false)
                                .build()
                        );
                        ex.printStackTrace();
                    }

                }

            } catch (Exception e) {
                // Reached for a body that is not valid LoginUserData JSON, for a null parse
                // result, or for a failure in the success steps. The user sees the generic
                // internet warning, not the parse error.
                Log.v("TTT", "Error = " + e.toString());
                try {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            mContext);
                    // set title
                    alertDialogBuilder.setTitle("Warning");

                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Please Check Internet Connection.")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                } catch (Exception ex) {

					UILApplication application = (UILApplication) mContext.getApplication();
					Tracker t = application.getDefaultTracker();
					// Build and send an Exception.
					t.send(new HitBuilders.ExceptionBuilder()
									.setDescription(
											new StandardExceptionParser(mContext, null)
													.getDescription(Thread.currentThread().getName(), ex))
									.setFatal(false)
									.build()
					);
                    ex.printStackTrace();
                }
            }
        } else {
            // result is null even though the connectivity reading was true, meaning the request
            // failed in doInBackground, so the same internet warning is shown.
            try {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        mContext);
                alertDialogBuilder.setTitle("Warning");

                alertDialogBuilder
                        .setMessage("Please Check Internet Connection.")
                        .setCancelable(false)
                        .setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {

                                        dialog.cancel();
                                    }
                                });
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();
            } catch (Exception ex) {

                // Dialog failures in this branch are only sent to the analytics tracker; nothing
                // more is shown to the user.
                UILApplication application = (UILApplication) mContext.getApplication();
                Tracker t = application.getDefaultTracker();
                // Build and send an Exception.
                t.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(
                                new StandardExceptionParser(mContext, null)
                                        .getDescription(Thread.currentThread().getName(), ex))
                        .setFatal(false)
                        .build()
                );
                ex.printStackTrace();
            }
        }
    }

}
