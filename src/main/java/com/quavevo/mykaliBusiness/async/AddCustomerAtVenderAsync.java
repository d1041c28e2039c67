/*
 * Sends one or more customers entered by a vendor to the server in a single JSON POST, as an
 * Android AsyncTask. The constructor stores the customer list, the calling Activity, a Type string
 * and an optional AddNewFriendAppointment, and takes one connectivity reading. doInBackground
 * wraps the list in customerData, serializes it with Gson and returns the response text, or null.
 * onPostExecute clears the fdata list of fg, or of mContext when it is an AddNewCustomer, and
 * dismisses the progress dialog. It then shows either the server's success message, whose OK
 * button finishes the Activity with a result code chosen by Type, or a warning.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.AddNewCustomer;
import com.quavevo.mykaliBusiness.AddNewFriendAppointment;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.AddCustomerAtvendorModel;
import com.quavevo.mykaliBusiness.model.UsarDataByVendor;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * One request per instance, as AsyncTask allows. The String params given to execute are never
 * read.
 */
public class AddCustomerAtVenderAsync extends AsyncTask<String, Void, String> {
    /**
     * Serialized as given. It must not be null, because size() is called in doInBackground, where
     * only ClientProtocolException and IOException are caught.
     */
    List<AddCustomerAtvendorModel> addcustomeratvendor = null;
    Activity mContext;
    /**
     * Read once in the constructor. doInBackground and onPostExecute both branch on it, so a
     * connection lost later appears only as a null result.
     */
    Boolean IsInternetConnected = true;
    ProgressDialog progressDialog;
    String message;
    /**
     * Selects the result code in the success dialog's OK handler: "import", "AddAppoinmet" or
     * anything else. It must be non-null, because equals is called on it.
     */
    String Type;
    /**
     * Optional. When non-null, its fdata is cleared after the request, and that takes priority
     * over clearing AddNewCustomer's fdata.
     */
    AddNewFriendAppointment fg;

    public AddCustomerAtVenderAsync(List<AddCustomerAtvendorModel> addcustomeratvendor, Activity mContext, String Type, AddNewFriendAppointment fg) {

        this.addcustomeratvendor = addcustomeratvendor;
        this.mContext = mContext;
        this.Type = Type;
        IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();


        this.fg = fg;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown whatever the connectivity reading, so onPostExecute can call isShowing without a
        // null check. Not cancelable, so it stays up until onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(mContext, "", "Processing...");
        progressDialog.setCancelable(false);
    }

    @Override
    protected String doInBackground(String... param) {

        // A new client per call. Its connection manager is shut down after the branch whether or
        // not the request ran.
        HttpClient httpclient = new DefaultHttpClient();
        String result = null;
        if (IsInternetConnected) {
            try {
                Log.i("sizeinAsyn", addcustomeratvendor.size() + "");
                // Wrapping the list gives a JSON object with a single RegistrationList key holding
                // the array; for example, two customers are sent as
                // {"RegistrationList":[{...},{...}]}.
                customerData cust = new customerData(addcustomeratvendor);
                Gson gson = new Gson();
                String jsonResult = gson.toJson(cust);

                Log.v("TTT", "jsonResult = " + jsonResult);
                // The body is encoded as UTF-8. setContentType then replaces the entity's default
                // text/plain type with application/json.
                StringEntity entity1 = new StringEntity(jsonResult, "UTF-8");
                entity1.setContentType("application/json");

                HttpPost httppost = new HttpPost(Config.APP_API_URL
                        + "/V2_addUserByVendorNew");
                httppost.setEntity(entity1);
                // Runs synchronously on the worker thread. The HTTP status is not examined, so any
                // response body becomes the result.
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream instream = entity.getContent();
                result = Utility.convertStreamToString(instream);
                Log.v("TTT", "Registrtion Result = " + result);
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
            }
        }
        httpclient.getConnectionManager().shutdown();
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        // The list is cleared before the outcome is known, so it is emptied on success, on server
        // error and on network failure alike.
        if (fg != null) {
            fg.fdata.clear();

        } else if (mContext instanceof AddNewCustomer) {
            ((AddNewCustomer) mContext).fdata.clear();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.v("TTT", "Registrtion Result = " + result);

        // Offline: the request never ran, so only the generic warning is shown.
        if (!IsInternetConnected) {


            try {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                // set title
                alertDialogBuilder.setTitle("Warning");

                // set dialog message
                alertDialogBuilder
                        .setMessage("Please Check Internet Connection.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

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
        } else {

            try {
                // A non-null result is parsed. A null one means the request failed, and the else
                // branch shows the internet warning.
                if (result != null) {
                    try {
                        Gson gson = new Gson();
                        // Declared final so the OK handler below can read the parsed
                        // registrations. Gson returns null for an empty body, which makes
                        // getError_code throw; the catch below then only reports to analytics and
                        // no dialog appears.
                        final UsarDataByVendor msg = gson.fromJson(
                                result, UsarDataByVendor.class);
                        // Error code 0 means success. The server message is shown, and Type is
                        // acted on only when the user presses OK.
                        if (msg.getError_code() == 0) {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    mContext);
                            // set title
                            alertDialogBuilder.setTitle("Message");

                            // set dialog message
                            alertDialogBuilder
                                    .setMessage(msg.getMsg())
                                    .setCancelable(false)
                                    .setPositiveButton(
                                            "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // This handler runs later on the UI thread, outside
                                                    // every try block here. For "import", the Activity
                                                    // ends with result 8365 and a custom exit animation;
                                                    // overridePendingTransition is called right after
                                                    // finish, which Android requires for the animation
                                                    // to apply.
                                                    if (Type.equals("import")) {

                                                        mContext.setResult(8365);
                                                        mContext.finish();
                                                        mContext.overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);

                                                    } else if (Type.equals("AddAppoinmet")) {

                                                        // For "AddAppoinmet", the Activity ends with result
                                                        // 1325 and no custom animation. The first new
                                                        // registration is then copied into static
                                                        // HomeActivity fields, so getNewRegistrations must
                                                        // hold at least one entry.
                                                        mContext.setResult(1325);
                                                        mContext.finish();

                                                        // Built as first name, a space, then last name; for
                                                        // example, Ann and Lee give "Ann Lee". Concatenation
                                                        // turns a null part into the text null, as in "Ann
                                                        // null".
                                                        HomeActivity.CustomerName = ""
                                                                + msg.getNewRegistrations().get(0).getFirstName()
                                                                + " "
                                                                + msg.getNewRegistrations().get(0).getLastName();
                                                        // The registration id is stored as text by joining
                                                        // it to an empty string.
                                                        HomeActivity.CustomerRegistrationId = msg.getNewRegistrations()
                                                                .get(0).getRegistrationId()
                                                                + "";

                                                    } else {
                                                        // Any other Type ends the Activity with result 8361
                                                        // and the same exit animation as "import".
                                                        mContext.setResult(8361);
                                                        mContext.finish();
                                                        mContext.overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
                                                    }

                                                    // Cancelling only closes this dialog; it does not
                                                    // undo the result already set.
                                                    dialog.cancel();
                                                }
                                            });
                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            // show it
                            alertDialog.show();

                        } else {
                            // Builds one warning from the non-empty message fields, joined by
                            // commas in a fixed order: msg, email, mobile, username,
                            // email-and-mobile, vendor. For example, msg "Failed" plus email
                            // repeat "Email exists" gives "Failed,Email exists". With an empty msg
                            // the text starts with a comma, and with every field empty the dialog
                            // message is empty.
                            String err_msg = "";
                            if (msg.getMsg()!=null && !msg.getMsg().equals("")) {
                                err_msg = msg.getMsg();
                            }
                            if (msg.getMsgEmailRepeat()!=null && !msg.getMsgEmailRepeat().equals("")) {
                                err_msg = err_msg+","+msg.getMsgEmailRepeat();
                            }
                            if (msg.getMsgMobileRepeat()!=null && !msg.getMsgMobileRepeat().equals("")) {
                                err_msg = err_msg+","+msg.getMsgMobileRepeat();
                            }
                            if (msg.getMsgUsernameRepeat()!=null && !msg.getMsgUsernameRepeat().equals("")) {
                                err_msg = err_msg+","+msg.getMsgUsernameRepeat();
                            }
                            if (msg.getMsgEmailMobileRepeat()!=null && !msg.getMsgEmailMobileRepeat().equals("")) {
                                err_msg = err_msg+","+msg.getMsgEmailMobileRepeat();
                            }
                            if (msg.getMsgVendor()!=null && !msg.getMsgVendor().equals("")) {
                                err_msg = err_msg+","+msg.getMsgVendor();
                            }

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    mContext);
                            // set title
                            alertDialogBuilder.setTitle("Warning");

                            // set dialog message
                            alertDialogBuilder
                                    .setMessage(err_msg)
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder
                                    .create();
                            // show it
                            alertDialog.show();
                        }
                    } catch (Exception e1) {
                        // Parse or dialog failures here are only sent to analytics, without a
                        // stack trace. The progress dialog is already gone, and nothing is shown
                        // to the user.
                        UILApplication application = (UILApplication) mContext.getApplication();
                        Tracker t = application.getDefaultTracker();
                        // Build and send an Exception.
                        t.send(new HitBuilders.ExceptionBuilder()
                                .setDescription(
                                        new StandardExceptionParser(mContext, null)
                                                .getDescription(Thread.currentThread().getName(), e1))
                                .setFatal(false)
                                .build()
                        );
                    }
                } else {
                    // Connected but no response: the request threw in doInBackground, so the
                    // internet warning is shown.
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

            } catch (Exception e) {
                // Catches whatever escapes the inner handlers, such as a failure while reporting
                // to the tracker, and falls back to the internet warning.
                e.printStackTrace();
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

        }
    }

    /**
     * Request wrapper whose only declared field becomes the JSON key. It is a non-static inner
     * class, so it is created through an instance of the task, as doInBackground does.
     */
    public class customerData {
        /**
         * Gson uses this field name as the key, so renaming it changes the request body the server
         * receives.
         */
        List<AddCustomerAtvendorModel> RegistrationList;

        public List<AddCustomerAtvendorModel> getRegistrationList() {
            return RegistrationList;
        }

        public void setRegistrationList(
                List<AddCustomerAtvendorModel> registrationList) {
            RegistrationList = registrationList;
        }

        public customerData(List<AddCustomerAtvendorModel> registrationList) {
            super();
            RegistrationList = registrationList;
        }


    }
}
