/*
 * Fetches the signed-in user's notification list from the server in the background and hands it to
 * a notification fragment. The constructor reads the registration id from the stored login JSON
 * and samples connectivity once. That one flag then decides whether the progress dialog appears,
 * whether the request is made and which result branch runs. doInBackground returns the raw
 * response body or null. onPostExecute parses it into RootObject, merges received and sent entries
 * into one list and passes it to the fragment after a short delay. Failure paths report a
 * non-fatal exception to the analytics tracker and, where possible, show a warning alert.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.fragment.NotifictionCustomer;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.NotificationList;
import com.quavevo.mykaliBusiness.model.NotificationListFromReciever;
import com.quavevo.mykaliBusiness.model.NotificationListFromSender;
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The String result carries the raw response body from doInBackground to onPostExecute. It is null
 * when no request was made or the request threw.
 */
public class GetNotificationListAsync extends AsyncTask<String, Void, String> {
    Activity mContext;
    ProgressDialog pDialog;
    /**
     * Connectivity as sampled in the constructor. It is not rechecked later, so this same value
     * decides the dialog, the request and the offline alert.
     */
    Boolean IsInternetConnected = true;
    /**
     * Filled in onPostExecute with all received entries first, then all sent entries, and handed
     * whole to the fragment.
     */
    List<NotificationList> notificationList = new ArrayList<NotificationList>();
    /**
     * Derived from the stored login data and appended as the id query parameter of the request.
     */
    String registrationId;
    /**
     * Receiver of the parsed list; when null, the delayed delivery does nothing.
     */
    NotifictionCustomer NotificationCustomer;

    public GetNotificationListAsync(Activity context, NotifictionCustomer NotificationCustomer) {

        mContext = context;

        // The stored login JSON is deserialized to LoginUserData. The registration id is
        // concatenated onto an empty string, so whatever type getRegistrationId returns becomes
        // text; for example, 42 becomes "42".
        String loginUserData = SharedpreferenceValue.getUserLoginData(mContext);
        Gson gson = new Gson();
        Type type = new TypeToken<LoginUserData>() {
        }.getType();
        LoginUserData msg = gson.fromJson(loginUserData, type);
        registrationId = "" + msg.getNewRegistrations().getRegistrationId();

        // Checked here, on the thread that builds the task before execute, rather than inside
        // doInBackground.
        IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
        this.NotificationCustomer = NotificationCustomer;
    }


    protected void onPreExecute() {

        super.onPreExecute();

        // The dialog is created only when online, so pDialog stays null offline; onPostExecute
        // checks for that before dismissing. Being non-cancelable, it blocks the screen until
        // onPostExecute dismisses it.
        if (IsInternetConnected) {
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
    }


    protected String doInBackground(String... params) {

        // Created before the connectivity check, so the shutdown below releases it on both the
        // online and offline paths.
        HttpClient httpclient = new DefaultHttpClient();

        String result = null;

        if (IsInternetConnected) {
            try {

                // For registration id 42 this requests Config.APP_API_URL +
                // "/V5_NotificationList?id=42".
                HttpGet httpget = new HttpGet(Config.APP_API_URL + "/V5_NotificationList?id=" + registrationId);
                Log.i("Link", Config.APP_API_URL + "/V5_NotificationList?id=" + registrationId);
                HttpResponse response = httpclient.execute(httpget);

                HttpEntity entity = response.getEntity();

                // The whole body is read into one string here; parsing waits for onPostExecute on
                // the UI thread.
                InputStream instream = entity.getContent();
                result = Utility.convertStreamToString(instream);

            } catch (ClientProtocolException e) {
                // On a protocol error the failure is sent to the analytics tracker as non-fatal
                // and result stays null. onPostExecute then treats the null result as a connection
                // problem.
                UILApplication application = (UILApplication) mContext.getApplication();
                Tracker t = application.getDefaultTracker();
                t.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(
                                new StandardExceptionParser(mContext, null) // Context and optional collection of package names
                                        // to be used in reporting the exception.
                                        .getDescription(Thread.currentThread().getName(), e)) // The name of the thread on which the exception occurred.
                        .setFatal(false)  // False indicates a non-fatal exception.
                        .build());

                e.printStackTrace();
            } catch (IOException e) {
                // I/O failures such as timeouts or refused connections get the same reporting, and
                // result again stays null.
                UILApplication application = (UILApplication) mContext.getApplication();
                Tracker t = application.getDefaultTracker();
                t.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(
                                new StandardExceptionParser(mContext, null) // Context and optional collection of package names
                                        // to be used in reporting the exception.
                                        .getDescription(Thread.currentThread().getName(), e)) // The name of the thread on which the exception occurred.
                        .setFatal(false)  // False indicates a non-fatal exception.
                        .build());
                e.printStackTrace();
            }
        }
        // Runs after the try whether the request succeeded, failed with a caught exception, or was
        // never attempted.
        httpclient.getConnectionManager().shutdown();
        return result;
    }

    /**
     * Runs on the UI thread. It first clears the progress dialog, then takes one of three paths:
     * offline alert, parse and deliver, or a connection alert for a null body.
     */
    protected void onPostExecute(String result) {

        Log.v("TTT", "vendor detail data = " + result);

        if (pDialog != null) {
            // Any exception from dismissing is ignored, so the result is still processed.
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        // Uses the constructor's connectivity sample. A connection that drops after construction
        // therefore lands in the null-result branch below instead.
        if (!IsInternetConnected) {

            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        mContext);
                alertDialogBuilder.setTitle("Warning");
                alertDialogBuilder
                        .setMessage("Please Check Internet Connection.")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                });

                // Any exception from building or showing the alert is reported to the tracker
                // rather than propagated.
                alertDialogBuilder.create().show();
            } catch (Exception e) {
                Tracker t = ((UILApplication) mContext.getApplication()).getDefaultTracker();
                t.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(
                                new StandardExceptionParser(mContext, null) // Context and optional collection of package names
                                        // to be used in reporting the exception.
                                        .getDescription(Thread.currentThread().getName(), e)) // The name of the thread on which the exception occurred.
                        .setFatal(false)  // False indicates a non-fatal exception.
                        .build());
                e.printStackTrace();
            }
        } else {

            if (result != null) {

                try {


                    Gson gson = new Gson();
                    Type type = new TypeToken<RootObject>() {
                    }.getType();
                    // Gson matches JSON keys to RootObject's field names. If a list key is
                    // missing, that field stays null and the size() call below throws into the
                    // catch.
                    RootObject data = gson.fromJson(result, type);

                    // Received notifications are added first, each tagged "Reciever", with both
                    // boolean arguments passed as false.
                    for (int i = 0; i < data.getNotificationListFromReciever().size(); i++) {

                        notificationList.add(new NotificationList(data.getNotificationListFromReciever().get(i).getStartTime(), data.getNotificationListFromReciever().get(i).getSFirstName(), data.getNotificationListFromReciever().get(i).getEndTime(), data.getNotificationListFromReciever().get(i).getSenderId(), data.getNotificationListFromReciever().get(i).getMessage(), data.getNotificationListFromReciever().get(i).getStatus(), data.getNotificationListFromReciever().get(i).getPostedDate(), data.getNotificationListFromReciever().get(i).getNotificationId(), data.getNotificationListFromReciever().get(i).getReceiverId(), data.getNotificationListFromReciever().get(i).getNotificationAttend(), "Reciever", data.getNotificationListFromReciever().get(i).getReadCount(), data.getNotificationListFromReciever().get(i).getProfilePic(), false, false, data.getNotificationListFromReciever().get(i).getFlag(), data.getNotificationListFromReciever().get(i).getAppointmentId(), data.getNotificationListFromReciever().get(i).getVendorId()));
                        Log.i("imagerev", "" + data.getNotificationListFromReciever().get(i).getProfilePic());
                    }

                    // Sent notifications follow, tagged "Send". For example, 3 received and 2 sent
                    // entries give indexes 0-2 received and 3-4 sent.
                    for (int i = 0; i < data.getNotificationListFromSender().size(); i++) {

                        notificationList.add(new NotificationList(data.getNotificationListFromSender().get(i).getStartTime(), data.getNotificationListFromSender().get(i).getSFirstName(), data.getNotificationListFromSender().get(i).getEndTime(), data.getNotificationListFromSender().get(i).getSenderId(), data.getNotificationListFromSender().get(i).getMessage(), data.getNotificationListFromSender().get(i).getStatus(), data.getNotificationListFromSender().get(i).getPostedDate(), data.getNotificationListFromSender().get(i).getNotificationId(), data.getNotificationListFromSender().get(i).getReceiverId(), data.getNotificationListFromSender().get(i).getNotificationAttend(), "Send", data.getNotificationListFromSender().get(i).getReadCount(), data.getNotificationListFromSender().get(i).getProfilePic(), false, false, data.getNotificationListFromSender().get(i).getFlag(), data.getNotificationListFromSender().get(i).getAppointmentId(), data.getNotificationListFromSender().get(i).getVendorId()));
                        Log.i("imagesend", "" + data.getNotificationListFromSender().get(i).getProfilePic());
                    }

                    // The Handler is created here on the UI thread, so delivery also runs on the
                    // UI thread, 500 ms later. NotificationCustomer is checked for null at that
                    // later moment.
                    new Handler().postDelayed(new Runnable() {

                        public void run() {

                            if (NotificationCustomer != null) {
                                NotificationCustomer.loadnotificationData(notificationList, mContext);
                            }
                        }
                    }, 500);

                } catch (Exception e) {

                    // Reached for malformed JSON, a missing list, or any error while building
                    // entries. The error is reported as non-fatal before the user is warned.
                    Tracker t = ((UILApplication) mContext.getApplication()).getDefaultTracker();
                    t.send(new HitBuilders.ExceptionBuilder()
                            .setDescription(
                                    new StandardExceptionParser(mContext, null) // Context and optional collection of package names
                                            // to be used in reporting the exception.
                                            .getDescription(Thread.currentThread().getName(), e)) // The name of the thread on which the exception occurred.
                            .setFatal(false)  // False indicates a non-fatal exception.
                            .build());
                    e.printStackTrace();
                    Log.v("TTT", "Error = " + e.toString());
                    String message;

                    // A body that mentions httpclient is treated as a connectivity failure. Any
                    // other unparseable body, for example an HTML error page, gets the
                    // server-problem text.
                    if (result.contains("httpclient")) {
                        message = "Please Check Internet Connection.";
                    } else {
                        message = "Sever problem, Please try again later.";
                    }
                    Log.v("TTT", "Error = " + e.toString());

                    try {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                mContext);
                        alertDialogBuilder.setTitle("Warning");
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

                        alertDialogBuilder.create().show();
                    } catch (Exception ex) {
                        // Reports a failure to show the alert, reusing the tracker fetched above.
                        t.send(new HitBuilders.ExceptionBuilder()
                                .setDescription(
                                        new StandardExceptionParser(mContext, null) // Context and optional collection of package names
                                                // to be used in reporting the exception.
                                                .getDescription(Thread.currentThread().getName(), ex)) // The name of the thread on which the exception occurred.
                                .setFatal(false)  // False indicates a non-fatal exception.
                                .build());
                        ex.printStackTrace();
                    }
                }

            } else {

                // A null body here means the request threw or returned nothing. The user gets the
                // connection warning even though the constructor saw a network.
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            mContext);
                    alertDialogBuilder.setTitle("Warning");
                    alertDialogBuilder
                            .setMessage("Please Check Internet Connection.")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.cancel();
                                        }
                                    });

                    alertDialogBuilder.create().show();
                } catch (Exception e) {
                    Tracker t = ((UILApplication) mContext.getApplication()).getDefaultTracker();
                    t.send(new HitBuilders.ExceptionBuilder()
                            .setDescription(
                                    new StandardExceptionParser(mContext, null) // Context and optional collection of package names
                                            // to be used in reporting the exception.
                                            .getDescription(Thread.currentThread().getName(), e)) // The name of the thread on which the exception occurred.
                            .setFatal(false)  // False indicates a non-fatal exception.
                            .build());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gson target for the response body. Only the two lists are read by this class; error_code,
     * status and msg are mapped but never consulted here.
     */
    public class RootObject {
        public List<NotificationListFromReciever> notificationListFromReciever;
        public List<NotificationListFromSender> notificationListFromSender;
        int error_code;
        String status, msg;

        public int getError_code() {
            return error_code;
        }

        public void setError_code(int error_code) {
            this.error_code = error_code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<NotificationListFromReciever> getNotificationListFromReciever() {
            return notificationListFromReciever;
        }

        public void setNotificationListFromReciever(
                List<NotificationListFromReciever> notificationListFromReciever) {
            this.notificationListFromReciever = notificationListFromReciever;
        }

        public List<NotificationListFromSender> getNotificationListFromSender() {
            return notificationListFromSender;
        }

        public void setNotificationListFromSender(
                List<NotificationListFromSender> notificationListFromSender) {
            this.notificationListFromSender = notificationListFromSender;
        }
    }
}
