/*
 * Shows a reminder notification when an alarm fires and, for weekly reminders, sets the next
 * alarm. onReceive reads the appointment JSON and customer details from the intent extras and
 * parses them with Gson. It then takes one of two paths by reminder type. The weekly path picks
 * the next flagged weekday, sets another alarm to this same receiver with the same extras if that
 * day is not past the reminder end date, and then notifies. The other path only notifies.
 * setNotification posts the message in a custom layout. getTimeInUTC is a separate date helper
 * that reads the timeZone field.
 */
package com.quavevo.mykaliBusiness.util;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.AttendGroupDetail;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SetReminderForCustomerGroupAppointmentAccept extends BroadcastReceiver {
    /**
     * Used both as the extra's key and as its value; onReceive goes on only when the extra under
     * this key equals it, which the rescheduled intent below sets.
     */
    public static String ACTION_ALARM="com.alarammanager.alaram1";
    /**
     * The appointment JSON as received, kept so the same text can be put into the next alarm's
     * intent.
     */
    String alarmText="";
    /**
     * alarmText parsed by Gson; its group user details supply the reminder days and end date.
     */
    AttendGroupDetail attendResponse;
    String custName="";
    /**
     * UTC, set in the constructor; read only by getTimeInUTC.
     */
    TimeZone timeZone;
    int regid=0;
    public SetReminderForCustomerGroupAppointmentAccept() {
        super();
        this.alarmText = "";
        this.custName = "";
        this.timeZone = TimeZone.getTimeZone("UTC");
        this.regid = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("Alarm","Alarm");
        Bundle bundle = intent.getExtras();
        String action = bundle.getString(ACTION_ALARM);
        alarmText=bundle.getString("alarmText");
        custName=bundle.getString("CustName");
        regid=bundle.getInt("regid");
        Gson gson = new Gson();
        attendResponse=gson.fromJson(alarmText,AttendGroupDetail.class);
        Log.v("TTT", "in action " + action);
        if(action.equals(ACTION_ALARM)){
            // Any reminder type other than "1" is handled as a weekly repeat over the flagged
            // days; "1" goes to the else branch, which sets no further alarm.
            if(!attendResponse.getBookGroupAppointmentList().getReminderType().equals("1")) {
                Log.v("TTT","attendResponse.getNewNotification().getReminderDay() = "+attendResponse.getBookGroupAppointmentList().getReminderDay());

                // Comma-separated flags of the first group user, one per weekday with Sunday at
                // index 0; "1" marks a reminder day, so "0,1,0,1,0,0,0" means Monday and
                // Wednesday.
                String[] days = attendResponse.getBookGroupAppointmentList().getGroupUserDetails().get(0).getReminderDay().split(",");

                // gettoday is today's index among the flags; nextday counts the days from today to
                // the next flagged day.
                int gettoday = 0;
                int nextday = 0;



                Calendar calLocal = Calendar.getInstance();
                SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE",
                        Locale.US);

                String day = dayFormat.format(calLocal.getTime()); // Thursday
                String month = calLocal.getDisplayName(Calendar.MONTH,
                        Calendar.LONG, Locale.getDefault());
                String time = null, am_pmTemp;
                if (calLocal.get(Calendar.AM_PM) == Calendar.AM) {
                        am_pmTemp = " AM";
                    time = "" + calLocal.get(Calendar.HOUR) + ":"
                            + calLocal.get(Calendar.MINUTE) + am_pmTemp;
                } else {am_pmTemp = " PM";
                    time = "" + calLocal.get(Calendar.HOUR) + ":"
                            + calLocal.get(Calendar.MINUTE) + am_pmTemp;
                }
                // Built from calLocal before it is moved ahead below, so the text names the date
                // and clock time at which this alarm fires.
                String message = "Hi "+custName+" , Your group appointment with "+attendResponse.getBookGroupAppointmentList().getVendorBusinessName()+" is "+day+"," + calLocal.get(Calendar.DAY_OF_MONTH) + " " + month + " "  + calLocal.get(Calendar.YEAR) + " at " + time;




                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the i+1. If today is not
                // flagged, gettoday stays 0 and the search below starts after Sunday.
                for (int i = 0; i < days.length; i++) {

                    if (days[i].equals("1")) {

                        if (calLocal.get(Calendar.DAY_OF_WEEK) == i+1) {

                            gettoday = i;
                            Log.v("TTT","gettoday = "+gettoday);
                            break;
                        }

                    }

                }

                boolean foundLaterDay=false;

                // Counts forward from the day after today to the first flagged day in the same
                // week. With Monday and Wednesday flagged and today Monday (index 1): i=2 gives
                // nextday 1, and i=3 is flagged at nextday 2, so the next alarm is on Wednesday.
                for(int i=gettoday+1;i<days.length;i++) {

                    nextday++;
                    if (days[i].equals("1")) {
                        foundLaterDay=true;
                        Log.v("TTT", "nextday 1 = " + nextday);
                        break;

                    }

                }



                // Wraps into next week, continuing the count from Sunday up to today. With the
                // same flags and today Wednesday (index 3), indices 4 to 6 bring nextday to 3,
                // Sunday makes it 4, and Monday is flagged at 5; Wednesday plus 5 days is Monday.
                // If only today is flagged, the count ends on today at 7, one week ahead.
                if(!foundLaterDay) {
                    for (int i = 0; i <= gettoday; i++) {

                        nextday++;

                        // With no day flagged, neither loop finds a match and nextday ends at the
                        // array length, which is 7 for seven flags.
                        if (days[i].equals("1")) {
                            Log.v("TTT", "nextday 2 = " + nextday);
                            break;

                        }

                    }
                }


                if(nextday!=0){

                    // The end's own year, month and day strings, as local dates are compared below.
                    String[] endDate =  attendResponse.getBookGroupAppointmentList().getGroupUserDetails().get(0).getReminderEndDate().toString().split("T")[0].split("-");

                    Log.v("TTT","endDate[0] = "+endDate[0]+" "+endDate[1]+"  "+endDate[2]);

                    Calendar calEnd = Calendar.getInstance();
                    // A copy, so the seconds both keep from now are the same and only the dates set
                    // below are compared.
                    Calendar calTockeck = (Calendar) calEnd.clone();


                    Log.v("TTT","nextday = "+nextday);

                    int adddays =nextday;

                    Log.v("TTT","adddays = "+adddays);

                    // calEnd becomes the last reminder day at the start of that day.
                    calEnd.set(Calendar.YEAR, Integer.parseInt(endDate[0]));
                    // The month string is 1-based; Calendar months are 0-based.
                    calEnd.set(Calendar.MONTH, Integer.parseInt(endDate[1])-1);
                    calEnd.set(Calendar.DAY_OF_MONTH, Integer.parseInt(endDate[2]));
                    calEnd.set(Calendar.HOUR_OF_DAY,0);
                    calEnd.set(Calendar.MINUTE,0);

                    // calTockeck is today at the start of the day, then moved ahead by adddays to
                    // the next reminder day, so the check below compares dates only.
                    calTockeck.set(Calendar.YEAR,Integer.parseInt(calLocal.get(Calendar.YEAR)+""));
                    calTockeck.set(Calendar.MONTH, Integer.parseInt(calLocal.get(Calendar.MONTH)+""));
                    calTockeck.set(Calendar.DAY_OF_MONTH, Integer.parseInt(calLocal.get(Calendar.DAY_OF_MONTH)+""));
                    calTockeck.set(Calendar.HOUR_OF_DAY,0);
                    calTockeck.set(Calendar.MINUTE,0);


                    calTockeck.add(Calendar.DAY_OF_MONTH, adddays);

                    // calLocal keeps the current clock time, so the next alarm fires at this same
                    // time of day on the next reminder day.
                    calLocal.add(Calendar.DAY_OF_MONTH,adddays);


                    Log.v("TTT","calTockeck  = "+calTockeck.get(Calendar.YEAR)+" "+calTockeck.get(Calendar.MONTH)+" "+calTockeck.get(Calendar.DAY_OF_MONTH));
                    Log.v("TTT","calEnd  = "+calEnd.get(Calendar.YEAR)+" "+calEnd.get(Calendar.MONTH)+" "+calEnd.get(Calendar.DAY_OF_MONTH));

                    Log.v("TTT","calTockeck.getTimeInMillis()<calEnd.getTimeInMillis() = "+calTockeck.getTimeInMillis()+"====="+calEnd.getTimeInMillis());

                    // Sets the next alarm only while the next reminder day is on or before the end
                    // date; the end day itself still counts. After that, this firing still
                    // notifies but no further alarm follows.
                    if (calTockeck.getTimeInMillis() <= calEnd.getTimeInMillis()) {

                        // Changes the device-wide default alarm sound to the app's raw resource,
                        // where the app may write settings.
                        Uri resourceUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alertstrong);

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context))
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, resourceUri);
                        AlarmManager alarms1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                        Log.v("Time", calLocal.getTimeInMillis() + "");

                        // The next alarm targets this same receiver with the same extras, so the
                        // chain repeats until the end-date check stops it.
                        Intent intent1 = new Intent(context, SetReminderForCustomerGroupAppointmentAccept.class);

                        intent1.putExtra(ACTION_ALARM, ACTION_ALARM);
                        intent1.putExtra("alarmText", alarmText);
                        intent1.putExtra("CustName", custName);
                        intent1.putExtra("regid", regid);

                        // The request code is the current time cast to int, so this PendingIntent
                        // differs from earlier ones instead of matching and reusing them.
                        PendingIntent pIntent1 = PendingIntent
                                .getBroadcast(context, (int) System.currentTimeMillis(), intent1, 0);

                        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the
                        // alarm is due.
                        alarms1.set(AlarmManager.RTC_WAKEUP, calLocal.getTimeInMillis(), pIntent1);

                        Log.v("TTT", "Customer Reminder is Set.");
                    }

                }


                // The notification is shown whether or not a next alarm was set.
                setNotification(context,attendResponse,message,regid);
            }else{
                // Reminder type "1" builds the same kind of message, worded "Your appointment"
                // without "group", and notifies once.
                Calendar calLocal = Calendar.getInstance();
                SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE",
                        Locale.US);

                String day = dayFormat.format(calLocal.getTime()); // Thursday
                String month = calLocal.getDisplayName(Calendar.MONTH,
                        Calendar.LONG, Locale.getDefault());
                String time=null,am_pmTemp;

                if (calLocal.get(Calendar.AM_PM) == Calendar.AM) {am_pmTemp = " AM";
                    time = "" + calLocal.get(Calendar.HOUR) + ":"
                            + calLocal.get(Calendar.MINUTE) + am_pmTemp;
                } else {am_pmTemp = " PM";
                    time = "" + calLocal.get(Calendar.HOUR) + ":"
                            + calLocal.get(Calendar.MINUTE) + am_pmTemp;
                }
                String message = "Hi "+custName+" , Your appointment with "+attendResponse.getBookGroupAppointmentList().getVendorBusinessName()+" is "+day+"," + calLocal.get(Calendar.DAY_OF_MONTH) + " " + month + " "  + calLocal.get(Calendar.YEAR) + " at " + time;

                Log.v("RRR","message = "+message);


                setNotification(context,attendResponse,message,regid);
            }
        }
    }

    /**
     * Reads aptDate as "yyyy-MM-ddTHH:mm" in the device's zone and returns the matching UTC date
     * as "yyyy-MM-ddT", with nothing after the T. On a device five hours ahead of UTC, 03:00 local
     * falls at 22:00 UTC the day before, so the earlier date is returned.
     */
    public String getTimeInUTC(String aptDate){


        String[] groupDate = aptDate.split("T");

        String[] fullDate = groupDate[0].split("-");
        String[] fullhhmm = groupDate[1].split(":");



        Calendar calUTC = Calendar.getInstance(timeZone);

        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, Integer.parseInt(fullDate[0]));

        cal.set(Calendar.MONTH, Integer.parseInt(fullDate[1])-1);

        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(fullDate[2]));

        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fullhhmm[0]));

        cal.set(Calendar.MINUTE, Integer.parseInt(fullhhmm[1]));



        // kk is the hour from 1 to 24. Because the format's zone is UTC, formatting cal converts
        // the local time to UTC.
        SimpleDateFormat sdfAmerica = new SimpleDateFormat("yyyy-MM-dd kk:mm");

        sdfAmerica.setTimeZone(timeZone);

        String sDateInAmerica = sdfAmerica.format(cal.getTime());

        Log.v("111","cal.getTime() = "+cal.get(Calendar.HOUR));

        ParsePosition pos = new ParsePosition(0);

        Date stringDate = sdfAmerica.parse(sDateInAmerica, pos);

        Log.v("555",sDateInAmerica+" stringDate ================== "+stringDate);

        calUTC = Calendar.getInstance();

        calUTC.setTime(stringDate);

        StringBuilder startTime = new StringBuilder();

        String[] splitTime = sDateInAmerica.split(" ")[1].split(":");

        startTime.append(sDateInAmerica.split(" ")[0]).append("T");


        Calendar calS = Calendar.getInstance();
        calS.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitTime[0]));
        calS.set(Calendar.MINUTE, Integer.parseInt(splitTime[1]));
        calS.add(Calendar.MONTH,-1);


        String hour = calS.get(Calendar.HOUR_OF_DAY)+"";
        String paddedHour;

        String minute = calS.get(Calendar.MINUTE)+"";
        String paddedMinute;
        if (hour.length() <= 1) {

            paddedHour = "0" + calS.get(Calendar.HOUR_OF_DAY);

        }
        if (minute.length() <= 1) {

            paddedMinute = "0" + calS.get(Calendar.MINUTE);

        }

        return startTime.toString();

    }

    /**
     * Posts messageText in a custom layout. The id adds regid to the group and registration ids
     * and a random int, so repeated reminders usually get different ids and stack instead of
     * replacing each other.
     */
    public void setNotification(Context mContext,AttendGroupDetail response,String messageText,int regid) {

        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Random r=new Random();
        int notificationId = regid+Math.abs( response.getBookGroupAppointmentList().getGroupUserDetails().get(0).getEventGroupId() + response.getBookGroupAppointmentList().getRegistrationId()+r.nextInt());

        CharSequence tickerText = "";
        long when = System.currentTimeMillis();
        // The custom view supplies the visible content; the ticker text is empty.
        Notification notification = new Notification(R.drawable.app_icon, tickerText, when);



        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_view_reminder);

        remoteViews.setImageViewResource(R.id.notifiation_image, R.drawable.app_icon);
        remoteViews.setTextViewText(R.id.notification_title, "Reminder");
        remoteViews.setTextViewText(R.id.notification_text, messageText);




        // The same RemoteViews serves as both the collapsed and the expanded layout, so expanding
        // shows the same content.
        notification.contentView = remoteViews;
        notification.bigContentView = remoteViews;


        // Lights, vibration and sound all follow the device's default notification settings.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        mNotificationManager.notify(notificationId, notification);

        // Removes any notification posted under id 0; the one just posted keeps its own id.
        mNotificationManager.cancel(0);

    }

}
