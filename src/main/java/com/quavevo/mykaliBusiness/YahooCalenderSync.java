/*
 * Adds an appointment, whose title and start come from the static title and calStart fields, to a
 * Yahoo calendar. It first loads Yahoo's add-event web page in a WebView, then writes the same
 * event into the device calendar provider. SetView sets calEnd one minute after calStart and
 * starts the page load. When a later page finishes with a "#" in its URL, requestCalendarSync
 * looks for a matching account and calendar, inserts the event and asks for a sync, or falls back
 * to createCalendar. The pDialog progress dialog is shared across these steps and is dismissed
 * before any result dialog appears.
 */
package com.quavevo.mykaliBusiness;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.TimeZone;

@SuppressLint("NewApi")
public class YahooCalenderSync extends Activity{

	WebView webviewyahooCalendar;
	RelativeLayout layoutGoBack;
	/**
	 * Static so a caller can set them before starting the activity; calStart must be non-null when
	 * onCreate runs, while calEnd is always overwritten in SetView.
	 */
	public static Calendar calStart,calEnd;
	/**
	 * Used both in the web page URL and as the provider event title; a null title becomes the text
	 * "null" in the URL through String.valueOf.
	 */
	public static String title;

	Context mContext;
	Boolean IsInternetConnected=true;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yahoo_calendar_sync);
		SetView();
	}
	
	private void SetView() 
	{
		calEnd  = Calendar.getInstance();
		// End is start plus 60,000 ms, so every event lasts one minute; a 09:59:30 start gives a
		// 10:00:30 end, with minute and hour rolling over through the millisecond arithmetic.
		calEnd.setTimeInMillis(calStart.getTimeInMillis()+1*60*1000);
		
		layoutGoBack = (RelativeLayout) findViewById(R.id.layoutGoBack);
		layoutGoBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
			}
		});
		webviewyahooCalendar = (WebView) findViewById(R.id.webviewyahooCalendar);
		YahooJavaScriptInterface yahooJavaScriptInterface = new YahooJavaScriptInterface(this);
		// Registers the bridge under the name page script must use; JavaScript is enabled on the
		// next line, since no script, including calls to this bridge, runs without it.
		webviewyahooCalendar.addJavascriptInterface(yahooJavaScriptInterface, "yahooJavaScriptInterface");
		webviewyahooCalendar.getSettings().setJavaScriptEnabled(true);
		// The WebView stays hidden until the first page load finishes, while the progress dialog
		// covers the wait.
		webviewyahooCalendar.setVisibility(View.GONE);
		yahooCalendarSyncFunctionality();
	}

	public void yahooCalendarSyncFunctionality()
	{
		// pDialog is created only here and later dismissed in onPageFinished or in
		// requestCalendarSync, so this method must run before either of those.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Proccessing...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
		Log.v("TTT", calStart.get(Calendar.MONTH)+"--------");
		
		try {
			String sYY = ""+calStart.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so the test is against 8 and one is added: index 2
			// gives "03", index 9 gives "10". The other parts get a leading zero below 10, so the
			// result has the form yyyyMMddTHHmmss; hour 9, minute 7, second 3 ends in "T090703".
			String sMM = (calStart.get(Calendar.MONTH)>8?(calStart.get(Calendar.MONTH)+1)+"":"0"+(calStart.get(Calendar.MONTH)+1));
			String sDD = (calStart.get(Calendar.DATE)>9?calStart.get(Calendar.DATE)+"":"0"+calStart.get(Calendar.DATE));
			String sHH = (calStart.get(Calendar.HOUR_OF_DAY)>9?calStart.get(Calendar.HOUR_OF_DAY)+"":"0"+calStart.get(Calendar.HOUR_OF_DAY));
			String sMin = (calStart.get(Calendar.MINUTE)>9?calStart.get(Calendar.MINUTE)+"":"0"+calStart.get(Calendar.MINUTE));
			String sSS = (calStart.get(Calendar.SECOND)>9?calStart.get(Calendar.SECOND)+"":"0"+calStart.get(Calendar.SECOND));
			String startDate = sYY+sMM+sDD+"T"+sHH+ sMin+ sSS;

			// Same formatting for calEnd, so both bounds share the layout carried by the ST and ET
			// URL parameters.
			String eYY = ""+calEnd.get(Calendar.YEAR);
			String eMM = (calEnd.get(Calendar.MONTH)>8?(calEnd.get(Calendar.MONTH)+1)+"":"0"+(calEnd.get(Calendar.MONTH)+1));
			String eDD = (calEnd.get(Calendar.DATE)>9?calEnd.get(Calendar.DATE)+"":"0"+calEnd.get(Calendar.DATE));
			String eHH = (calEnd.get(Calendar.HOUR_OF_DAY)>9?calEnd.get(Calendar.HOUR_OF_DAY)+"":"0"+calEnd.get(Calendar.HOUR_OF_DAY));
			String eMin = (calEnd.get(Calendar.MINUTE)>9?calEnd.get(Calendar.MINUTE)+"":"0"+calEnd.get(Calendar.MINUTE));
			String eSS = (calEnd.get(Calendar.SECOND)>9?calEnd.get(Calendar.SECOND)+"":"0"+calEnd.get(Calendar.SECOND));
			String endDate = eYY+eMM+eDD+"T"+eHH+ eMin+ eSS;
			
			
			
			Log.v("TTT",startDate+"-----"+endDate);
			// Only the title is URL-encoded; the date strings hold only digits and "T", so they
			// need no encoding.
			final String url = "https://calendar.yahoo.com/?v=60&TITLE="+URLEncoder.encode(String.valueOf(title), "UTF-8")+"&ST="+startDate+"&ET="+endDate;
			String encodedurl = URLEncoder.encode(url, "UTF-8");
			Log.v("TTT",url);
			Log.v("TTT",encodedurl+"--------------");
			webviewyahooCalendar.loadUrl(url);
			// This first client handles the first page to finish loading.
			webviewyahooCalendar.setWebViewClient(new WebViewClient(){
				
		        @Override
		        public void onLoadResource(WebView view, String url){
		        	
		        }      
		        public void onPageFinished(WebView view, String url) {
		        	
		        	// The dialog is dismissed only if it is still showing.
		        	if(pDialog.isShowing()){
						pDialog.dismiss();
					}
		        	Log.v("TTT", "Load Finished..."+url);
		        	
		        	final String loadurl = url;
		        	webviewyahooCalendar.setVisibility(View.VISIBLE);
		        	 // Reloads the URL that just finished, now with the WebView visible.
		        	 webviewyahooCalendar.loadUrl(loadurl); 
		    		// Replacing the client means this outer handler runs once; every later page
		    		// finish goes to the inner handler.
		    		webviewyahooCalendar.setWebViewClient(new WebViewClient(){
		    			
		    	        @Override
		    	        public void onLoadResource(WebView view, String url){
		    	        	
		    	        }      
		    	        public void onPageFinished(WebView view, String url) {
		    	        	Log.v("TTT",URLDecoder.decode(url)+"-----------------------yahoo add event success");
		    	        	Log.v("TTT",url+"-------------111----------"+loadurl);
		    	        	// A finished URL containing "#" is taken as the sign the event was
		    	        	// saved on the page, and only then is the device calendar written; any
		    	        	// other URL is only logged.
		    	        	if(url.contains("#")){
			        		 requestCalendarSync("yahoo");
		    	        		Log.v("TTT", "1");
		    	        	}else
		    	        		Log.v("TTT", "2");
		    	        }
		    		});
		        }
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
	} 

	@SuppressLint("SetJavaScriptEnabled")
	public class YahooJavaScriptInterface {
	    Context mContext;
	    YahooJavaScriptInterface(Context c) {
	        mContext = c;
	    }
	    @JavascriptInterface
	    public void receivetableHtml(String val) {
	    }
	}

	/**
	 * Full-screen result dialog: true shows the green success icon and text, false the red failure
	 * icon and text. Closing it dismisses the dialog and finishes the activity.
	 */
	public void customDialog(boolean isSuccessFaluire)
	{
		try {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.calender_sync_response);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// A transparent window background lets only the layout's own drawing show.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ImageView imgclose = (ImageView) dialog.findViewById(R.id.imgclose);
			ImageView imgTrue = (ImageView) dialog.findViewById(R.id.imgTrue);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			TextView txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
			if(isSuccessFaluire)
			{
				imgclose.setBackgroundResource(R.drawable.close_round_back_green);
				imgTrue.setImageResource(R.drawable.true_icon);
				txtTitle.setText("Congratulations!");
				txtDescription.setText("Your appointment successfully synced with your calendar");
			}
			else
			{
				imgclose.setBackgroundResource(R.drawable.close_round_back_red);
				imgTrue.setImageResource(R.drawable.delete_icon);
				txtTitle.setText("Oops!");
				txtDescription.setText("Your appointment has not synced with your calendar. A text has been sent instead.");
			}
			imgclose.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});

			dialog.show();
		} catch (Exception e) {
		}
		
	}

	/**
	 * Walks the device accounts and, for the first whose type contains acoountType, writes the
	 * event into a calendar and requests a manual sync. If an event was written it shows the
	 * success dialog; otherwise it shows a create-account alert when any account exists, or the
	 * failure dialog when there are none.
	 */
	@SuppressLint("NewApi")
	private void requestCalendarSync(String acoountType) {
		AccountManager aM = AccountManager.get(this);
		final Account[] accounts = aM.getAccounts();
		boolean isSync = false;
		for (int i = 0; i < accounts.length; i++) {
			Account account = accounts[i];
			int isSyncable = ContentResolver.getIsSyncable(account, android.provider.CalendarContract.AUTHORITY);
			// Passes when the account is not syncable for calendars (0) or unknown (negative), or
			// its type contains "yahoo"; a syncable Yahoo account passes through the second test,
			// while a syncable account of another type is skipped.
			if(isSyncable <= 0 || account.type.contains("yahoo"))
			{
				if(account.type.contains(acoountType))
				{
					Log.v("TTT", account.name+"++yahoo+++"+acoountType+"++++++"+account.type);
					ContentResolver cr = getContentResolver();
					Uri uri = Calendars.CONTENT_URI;
					String[] EVENT_PROJECTION = new String[] {
							Calendars._ID,                           // 0
							Calendars.ACCOUNT_NAME,                  // 1
							Calendars.CALENDAR_DISPLAY_NAME,         // 2
							Calendars.OWNER_ACCOUNT  ,                 // 3 
							Calendars.ACCOUNT_TYPE                  // 4 
					};

					
					int PROJECTION_ID_INDEX = 0;
					int PROJECTION_ACCOUNT_NAME_INDEX = 1;
					int PROJECTION_DISPLAY_NAME_INDEX = 2;
					int PROJECTION_OWNER_ACCOUNT_INDEX = 3;

					// Submit the query and get a Cursor object back. 
					Cursor cur = cr.query(uri, EVENT_PROJECTION, null, null, null);
					// The query has no selection, so the cursor holds every calendar on the
					// device; the loop takes the first row whose account type contains "yahoo",
					// which need not belong to the current account.
					while (cur.moveToNext()) {
						long calID = 0;
						String displayName = null;
						String accountName = null;
						String ownerName = null;
						String  acType = null;

						// Get the field values
						calID = cur.getLong(PROJECTION_ID_INDEX);
						displayName = cur.getString(PROJECTION_DISPLAY_NAME_INDEX);
						accountName = cur.getString(PROJECTION_ACCOUNT_NAME_INDEX);
						ownerName = cur.getString(PROJECTION_OWNER_ACCOUNT_INDEX);
						acType = cur.getString(4);
						Log.v("TTT", acType+"-------------------");
						if(acType.contains("yahoo"))
						{

							Log.v("TTT", account.name+"=====yahoo======"+acType+"============"+account.type+"========="+calID+"\n isFromCustomer = ");
							ContentValues values = new ContentValues();
							long startTime=calStart.getTimeInMillis();
							long endTime=calEnd.getTimeInMillis();
							Log.v("TTT", startTime+"--------"+endTime);
							// Times are epoch milliseconds from calStart and calEnd, tagged with
							// the device's default time zone.
							values.put(Events.DTSTART, startTime);
							values.put(Events.DTEND, endTime);
			                values.put(Events.TITLE, title);
							values.put(Events.CALENDAR_ID, calID);
							values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
							values.put(Events.STATUS,        Events.STATUS_CONFIRMED);
							// No alarm flag, so the event is written without reminders.
							values.put(Events.HAS_ALARM, 0);

							getContentResolver().insert(Events.CONTENT_URI,values);

							Bundle extras = new Bundle();
							extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
							// The manual-sync extra asks the sync framework to run now for this
							// account's calendar authority, so the new event is pushed out.
							ContentResolver.requestSync(account,android.provider.CalendarContract.AUTHORITY, extras);
							isSync = true;
							// Only one event is written per call; the loop stops after the first
							// matching calendar.
							break;
						}

					}
					// When no Yahoo-type calendar row was found, a calendar is created for this
					// account and the event is inserted there.
					if(!isSync)
						isSync = createCalendar(account.name,account.type);
				}
					// Stops the account loop as soon as either path wrote an event.
					if(isSync)
						break;
			}
		}
		Log.v("MMM", accounts.length+"account ===================="+isSync);
		if(isSync)
		{
			if(pDialog.isShowing()){
				pDialog.dismiss();
			}
			customDialog(true);
			Log.v("TTT", "3");
		}
		else
		{
			if(pDialog.isShowing()){
				pDialog.dismiss();
			}
			// With accounts present but none usable, the user is asked to add one; with no
			// accounts at all, the failure dialog is shown.
			if(accounts.length>0){
			try{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle("Message");
				
				alertDialogBuilder.setMessage("Please Create "+acoountType+" Account.")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
			}else{
				customDialog(false);
				Log.v("TTT", "4");
			}
		}
	}


	/*====================createCalendar=======================*/
	public boolean createCalendar(String acName,String acType) {
		// Inserts a calendar row for the account, then writes the event into the first calendar
		// row whose type is contained in acType and returns true. It returns false if no row
		// matches or if any exception is thrown.
		try {
			ContentValues values = new ContentValues();
            values.put(Calendars.ACCOUNT_NAME, acName);
            values.put(Calendars.ACCOUNT_TYPE, acType);
            values.put(Calendars.NAME, acName);
            values.put(Calendars.CALENDAR_DISPLAY_NAME, acName);
            values.put(Calendars.CALENDAR_COLOR, Color.RED);
            values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER); 
            values.put(Calendars.OWNER_ACCOUNT, acName);
            // The new calendar's time zone is fixed regardless of the device; events still carry
            // the device default zone.
            values.put(Calendars.CALENDAR_TIME_ZONE, "Europe/Berlin");
            values.put(Calendars.SYNC_EVENTS, 1); 

            Uri.Builder builder = Calendars.CONTENT_URI.buildUpon();
            builder.appendQueryParameter(Calendars.ACCOUNT_NAME, acName);
            builder.appendQueryParameter(Calendars.ACCOUNT_TYPE, acType);
            // Inserting with CALLER_IS_SYNCADAPTER plus the account name and type as query
            // parameters lets the provider accept sync-adapter columns such as ACCOUNT_NAME and
            // ACCOUNT_TYPE on the new calendar.
            builder.appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true");
            Uri uri = getContentResolver().insert(builder.build(), values);
			
			
			ContentResolver cr = getContentResolver();
			Uri calendarsUri = Calendars.CONTENT_URI;
			String[] EVENT_PROJECTION = new String[] {
					Calendars._ID,                           // 0
					Calendars.ACCOUNT_NAME,                  // 1
					Calendars.CALENDAR_DISPLAY_NAME,         // 2
					Calendars.OWNER_ACCOUNT  ,                 // 3 
					Calendars.ACCOUNT_TYPE                  // 4 
			};


			int PROJECTION_ID_INDEX = 0;
			int PROJECTION_ACCOUNT_NAME_INDEX = 1;
			int PROJECTION_DISPLAY_NAME_INDEX = 2;
			int PROJECTION_OWNER_ACCOUNT_INDEX = 3;

			// Submit the query and get a Cursor object back. 
			Cursor cur = cr.query(calendarsUri, EVENT_PROJECTION, null, null, null);
			// As in requestCalendarSync, the cursor holds every calendar on the device, not only
			// the one just inserted.
			while (cur.moveToNext()) {
				long calID = 0;
				String displayName = null;
				String accountName = null;
				String ownerName = null;
				String  rowAccountType = null;

				// Get the field values
				calID = cur.getLong(PROJECTION_ID_INDEX);
				displayName = cur.getString(PROJECTION_DISPLAY_NAME_INDEX);
				accountName = cur.getString(PROJECTION_ACCOUNT_NAME_INDEX);
				ownerName = cur.getString(PROJECTION_OWNER_ACCOUNT_INDEX);
				rowAccountType = cur.getString(4);
				Log.v("TTT", rowAccountType+"-------------------");
				// The test is reversed from requestCalendarSync: the row's type must be a
				// substring of acType, so an equal type matches, and so does any shorter type
				// contained in it.
				if(acType.contains(rowAccountType))
				{
					Log.v("TTT", "=====yahoo======isFromCustomer = ");
					ContentValues eventValues = new ContentValues();
					long startTime=calStart.getTimeInMillis();
					long endTime=calEnd.getTimeInMillis();
					Log.v("TTT", startTime+"--------"+endTime);
					eventValues.put(Events.DTSTART, startTime);
					eventValues.put(Events.DTEND, endTime);
					eventValues.put(Events.TITLE, title);
					eventValues.put(Events.CALENDAR_ID, calID);
					eventValues.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
					eventValues.put(Events.STATUS,        Events.STATUS_CONFIRMED);
					eventValues.put(Events.HAS_ALARM, 0);

					getContentResolver().insert(Events.CONTENT_URI,eventValues);
					return true;
				}
			}
			return false;
		} catch (Exception e) {
		}
		return false;
	}


	/**
	 * Leaves with the same exit animation as the back layout's click handler.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
	}

	/**
	 * Shared progress dialog; null until yahooCalendarSyncFunctionality creates it.
	 */
	private ProgressDialog pDialog;
}
