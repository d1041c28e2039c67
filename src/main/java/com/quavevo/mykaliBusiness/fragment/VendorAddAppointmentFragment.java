/*
 * Shows a vendor's booking screen for one day: a collapsible calendar picks a date, a tap on the
 * appointments row loads that day's data in the background, and loadAppointmentData fills the
 * vendor header, the list of start times and a swipe-to-delete list of blocked slots. The chosen
 * date travels as text: onDateSelected writes either "Today" or a yyyy-M-dd'T'HH:mm:ss string into
 * edtdate, and the appointments click reads it back to choose the date and flag passed to
 * loadvendorBookAppointmentData. The last loaded VedorAddAppointment is kept in a field that the
 * block button serializes for SlotBlock and that the swipe delete indexes into. Screens for
 * blocking slots and adding customers are started through the host activity with request codes, so
 * their results arrive at that activity. A floating action menu drives a dimmed overlay that
 * swallows touches while the menu is open.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.collapsecalendarview.CalendarManager;
import com.collapsecalendarview.CollapsibleCalendarView;
import com.collapsecalendarview.model.CollapsibleState;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.AddExistingCustomer;
import com.quavevo.mykaliBusiness.AddNewFriendAppointment;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.SlotBlock;
import com.quavevo.mykaliBusiness.adapter.BlockSlotListAdapter;
import com.quavevo.mykaliBusiness.adapter.VendorBookAppointmentAdapter;
import com.quavevo.mykaliBusiness.async.DeleteSlotBlockAysnc;
import com.quavevo.mykaliBusiness.async.GetVendorBookAppointmentDataAsync;
import com.quavevo.mykaliBusiness.model.AppointmentTimeListOfVendor;
import com.quavevo.mykaliBusiness.model.Event;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.VedorAddAppointment;
import com.quavevo.mykaliBusiness.model.VendorDetailWithAppointmentTime;
import com.quavevo.mykaliBusiness.swipe.SwipeMenu;
import com.quavevo.mykaliBusiness.swipe.SwipeMenuCreator;
import com.quavevo.mykaliBusiness.swipe.SwipeMenuItem;
import com.quavevo.mykaliBusiness.swipe.SwipeMenuListView;
import com.quavevo.mykaliBusiness.util.CircularImageView;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class VendorAddAppointmentFragment extends Fragment implements CollapsibleCalendarView.Listener<Event>, OnClickListener {
    /**
     * Static fields are shared by every instance of this fragment, and each onCreateView
     * overwrites them with its own views.
     */
    public static CollapsibleCalendarView calendar;
    public static TextView date;
    @SuppressWarnings("rawtypes")
    CalendarManager manager;
    public static FloatingActionsMenu multiple_actionsResponse;
    RelativeLayout layoutVendorDetail, LayoutNoAppointment;
    CircularImageView imgVendor;
    TextView txtVendorName, txtVendorAddress, txtVendorPhoneNo, txtAddBlock, edtdate, textTimeZone;
    /**
     * The last day passed to loadAppointmentData; it stays null until the first load, which the
     * block button checks for.
     */
    VedorAddAppointment Vendorappoinmets;
    /**
     * A fresh copy of the day's start times, rebuilt on each load, that feeds the start-times
     * adapter.
     */
    VendorDetailWithAppointmentTime newList;
    /**
     * Built in setView and used by loadAppointmentData for the profile picture, so setView must
     * have run before any load.
     */
    DisplayImageOptions doption = null;
    ScrollView scroll;
    RelativeLayout layoutActionBackground;
    FloatingActionButton action_Add_customer, action_Add_exiting_customer;
    LinearLayout layoutfind, layoutinput, layoutAppoinmets, layoutCalnder;
    public static String dayselect;

    ListView lstVendorAppointment;
    SwipeMenuListView lstVendorAppointmentBlock;
    VendorBookAppointmentAdapter vendorBookAppointmentAdapter;
    /**
     * The host activity, kept from onAttach; screens are started through it, so their results go
     * to the activity rather than to this fragment.
     */
    Activity mContext;
    View fragmentView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;

    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.vendor_booking_fragment, container, false);
        layoutActionBackground = (RelativeLayout) fragmentView.findViewById(R.id.layoutActionBackground);
        LayoutNoAppointment = (RelativeLayout) fragmentView.findViewById(R.id.LayoutNoAppointment);

        lstVendorAppointmentBlock = (SwipeMenuListView) fragmentView.findViewById(R.id.lstVendorAppointmentBlock);

        layoutfind = (LinearLayout) fragmentView.findViewById(R.id.layoutfind);
        layoutinput = (LinearLayout) fragmentView.findViewById(R.id.layoutinput);
        layoutAppoinmets = (LinearLayout) fragmentView.findViewById(R.id.layoutAppoinmets);
        edtdate = (TextView) fragmentView.findViewById(R.id.edtdate);
        calendar = (CollapsibleCalendarView) fragmentView.findViewById(R.id.calendar);

        lstVendorAppointment = (ListView) fragmentView.findViewById(R.id.lstVendorAppointment);
        scroll = (ScrollView) fragmentView.findViewById(R.id.scroll);
        txtAddBlock = (TextView) fragmentView.findViewById(R.id.txtAddBlock);

        layoutCalnder = (LinearLayout) fragmentView.findViewById(R.id.layoutCalnder);
        textTimeZone = (TextView) fragmentView.findViewById(R.id.textTimeZone);
        date = (TextView) fragmentView.findViewById(R.id.date);

        // The calendar opens on today in month view, with today and one year ahead passed as the
        // bounds of its range; reset builds the same manager again.
        manager = new CalendarManager<>(now(), CollapsibleState.MONTH, now(), now().plusYears(1));
        final DateTimeZone tz = DateTimeZone.forID("Australia/Sydney");
        @SuppressWarnings("unused")
        DateTime l = new DateTime(now().toDate(), tz);
        // The manager is handed over first; setListener then routes date picks to onDateSelected
        // below, which writes the chosen date into edtdate.
        calendar.init(manager);
        calendar.setListener(this);
        calendar.setBackgroundColor(getResources().getColor(R.color.white));
        calendar.mHeader.setVisibility(View.VISIBLE);

        // setView uses txtAddBlock, both lists, the layouts, edtdate and scroll found above, so it
        // must run after those lookups; it also finds the vendor header views itself.
        setView(fragmentView);

        multiple_actionsResponse = (FloatingActionsMenu) fragmentView.findViewById(R.id.multiple_actionsResponse);
        // The menu starts hidden, and onMenuCollapsed hides it again each time it closes.
        multiple_actionsResponse.setVisibility(View.GONE);

        // Posted rather than run at once, so the overlay is hidden on the main thread after the
        // work already queued there.
        multiple_actionsResponse.post(new Runnable() {
            @Override
            public void run() {
                layoutActionBackground.setVisibility(View.GONE);
            }
        });

        action_Add_customer = (FloatingActionButton) fragmentView.findViewById(R.id.action_Add_customer);

        action_Add_customer.setSize(FloatingActionButton.SIZE_MINI);
        action_Add_customer.setColorNormalResId(R.color.white);
        action_Add_customer.setColorPressedResId(R.color.blue_light);
        action_Add_customer.setIcon(R.drawable.add_customer);
        action_Add_customer.setStrokeVisible(false);
        action_Add_customer.setOnClickListener(this);

        action_Add_exiting_customer = (FloatingActionButton) fragmentView.findViewById(R.id.action_Add_exiting_customer);

        action_Add_exiting_customer.setSize(FloatingActionButton.SIZE_MINI);
        action_Add_exiting_customer.setColorNormalResId(R.color.white);
        action_Add_exiting_customer.setColorPressedResId(R.color.blue_light);
        action_Add_exiting_customer.setIcon(R.drawable.search_customer);
        action_Add_exiting_customer.setStrokeVisible(false);
        action_Add_exiting_customer.setOnClickListener(this);


        // Giving the overlay a click listener makes it clickable, so taps on it are not passed to
        // the views below.
        layoutActionBackground.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // do noting and consum the event
                Log.i("TTT", "on click layoutActionBackground");
            }
        });

        multiple_actionsResponse.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {

            @Override
            public void onMenuExpanded() {
                Log.v("TTT", "menu expanded");

                // The overlay is made visible before Utility.animateRevealShow runs on it with
                // 300, and it is disabled while shown.
                layoutActionBackground.setVisibility(View.VISIBLE);

                Utility.animateRevealShow(layoutActionBackground, 300);

                layoutActionBackground.setEnabled(false);

                // Returning true swallows every touch on the overlay while the menu is open, so
                // the screen behind cannot be scrolled or tapped.
                layoutActionBackground.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // do noting and consum the event
                        return true;
                    }
                });

            }

            @Override
            public void onMenuCollapsed() {
                Log.v("TTT", "menu collapsed");

                // Closing the menu also hides the menu button itself, matching its hidden state
                // from onCreateView.
                multiple_actionsResponse.setVisibility(View.GONE);

                Utility.animateRevealHide(layoutActionBackground, 300);

                layoutActionBackground.setEnabled(true);
                // Returning false lets touches pass on again once the menu is closed, undoing the
                // listener set in onMenuExpanded.
                layoutActionBackground.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        });


        return fragmentView;


    }

    @SuppressWarnings("deprecation")
    private void setView(View view) {

        txtAddBlock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Vendorappoinmets is set only by loadAppointmentData; before a load, as for a day
                // without start times, there is nothing to block. SlotBlock is opened only when
                // there is at least one start time to block.
                if (Vendorappoinmets != null && Vendorappoinmets.getVendorDetailWithAppointmentTime().getAppointmentStartTimes() != null &&
                        Vendorappoinmets.getVendorDetailWithAppointmentTime().getAppointmentStartTimes().size() > 0) {
                    // The whole loaded day goes as JSON under "data", with the selected calendar
                    // date as readable text under "date"; because the host activity starts
                    // SlotBlock, the result for request 8324 reaches that activity.
                    Intent intent = new Intent(getActivity(), SlotBlock.class);
                    Gson gson = new Gson();
                    String data = gson.toJson(Vendorappoinmets);
                    intent.putExtra("data", data);
                    // The pattern gives a short weekday name, the full month name, the day without
                    // padding and the year of era.
                    intent.putExtra("date", calendar.getSelectedDate().toString("EEE, MMMMM d YYYY"));
                    mContext.startActivityForResult(intent, 8324);
                    mContext.overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
                } else {

                    Toast.makeText(getActivity(), "No Time Slot Available for Block", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The unknown_iphone drawable stands in while loading, for an empty image address and on
        // failure, and loaded images are cached both in memory and on disk.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.unknown_iphone)
                .showImageOnFail(R.drawable.unknown_iphone).showStubImage(R.drawable.unknown_iphone)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();
        imgVendor = (CircularImageView) view.findViewById(R.id.imgVendor);
        layoutVendorDetail = (RelativeLayout) view.findViewById(R.id.layoutVendorDetail);
        txtVendorName = (TextView) view.findViewById(R.id.txtVendorName);
        txtVendorAddress = (TextView) view.findViewById(R.id.txtVendorAddress);
        txtVendorPhoneNo = (TextView) view.findViewById(R.id.txtVendorPhoneNo);

        txtVendorPhoneNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent dial = new Intent();
                    dial.setAction(Intent.ACTION_DIAL);
                    // The number shown in txtVendorPhoneNo, which loadAppointmentData takes from
                    // the login data, is opened in the dialer; ACTION_DIAL fills in the number but
                    // does not place the call.
                    dial.setData(Uri.parse("tel:" + txtVendorPhoneNo.getText().toString()));
                    startActivity(dial);
                    mContext.overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
                } catch (Exception ex) {

                    // Any failure, such as no app able to handle the dial intent, is sent to the
                    // analytics tracker as a non-fatal exception and logged.
                    UILApplication application = (UILApplication) getActivity().getApplication();

                    Tracker t = application.getDefaultTracker();
                    t.send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(getActivity(), null) // Context
                            .getDescription(Thread.currentThread().getName(), ex)).setFatal(false).build());

                    Log.e("TTT", "Exception RestaurantInfoFragment..." + ex.getMessage());
                }
            }
        });

        // The block list sits inside the ScrollView: on ACTION_DOWN the scroll view is told not to
        // take the gesture, so drags move the list or its swipe menu, and on ACTION_UP it may take
        // gestures again.
        lstVendorAppointmentBlock.setOnTouchListener(new OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside
            // ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of
                // child view
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        scroll.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        scroll.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                // The event is handed to the list's own handler and then reported as consumed, so
                // the list still scrolls and can open its swipe menu.
                v.onTouchEvent(event);
                return true;
            }
        });

        // Same touch handling as for the block list above, here for the list of start times.
        lstVendorAppointment.setOnTouchListener(new OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside
            // ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of
                // child view
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        scroll.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        scroll.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });

        layoutfind.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap toggles the input area between shown and hidden.
                if (layoutfind.getVisibility() == View.VISIBLE) {

                    if (layoutinput.getVisibility() == View.VISIBLE) {
                        layoutinput.setVisibility(View.GONE);
                    } else {
                        layoutinput.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edtdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the calendar hides the vendor header and the start-times list;
                // loadAppointmentData shows them again after the next load.
                if (layoutCalnder.getVisibility() == View.GONE) {

                    layoutCalnder.setVisibility(View.VISIBLE);
                    layoutVendorDetail.setVisibility(View.GONE);
                    lstVendorAppointment.setVisibility(View.GONE);
                }

            }
        });

        lstVendorAppointmentBlock.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item, Delete, added by createMenu1; the row position picks
                // the blocked slot from the last loaded day, and its appointment id is sent to the
                // delete task as text.
                switch (index) {
                    case 0:
                        new DeleteSlotBlockAysnc(getActivity(), Vendorappoinmets.getVendorDetailWithAppointmentTime().getBlockAppointmentList().get(position).getAppointmentId() + "").execute("");
                        break;

                    default:
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        layoutAppoinmets.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The heading shows "Today" unchanged, or only the part of the stored text before
                // "T", so a yyyy-M-dd'T'HH:mm:ss value keeps just its yyyy-M-dd date.
                if (edtdate.getText().toString().equalsIgnoreCase("Today")) {
                    date.setText("Today");
                } else {
                    date.setText(edtdate.getText().toString().split("T")[0]);
                }
                // For today the date sent is the current time, formatted fresh, with flag "true";
                // any other day sends the text that onDateSelected stored, with flag "false". Both
                // flags are strings, not booleans.
                if (edtdate.getText().toString().equals("Today")) {
                    DateTime d = new DateTime();
                    loadvendorBookAppointmentData(d.toString("yyyy-M-dd'T'HH:mm:ss"), "true");
                } else {

                    loadvendorBookAppointmentData(edtdate.getText().toString(), "false");
                }
                // The input area and the calendar close once the load has been started.
                layoutinput.setVisibility(View.GONE);
                layoutCalnder.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the logged-in user from shared preferences as LoginUserData to get the registration
     * id, then starts GetVendorBookAppointmentDataAsync for the given date text and flag, passing
     * this fragment to it.
     */
    public void loadvendorBookAppointmentData(String AppointmetDate, String TodayFlag) {
        String userLoginData1 = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());
        Gson gson = new Gson();
        Type type = new TypeToken<LoginUserData>() {
        }.getType();
        LoginUserData msg = gson.fromJson(userLoginData1, type);

        // Appending "" turns the id into text for the task.
        String registrationId = msg.getNewRegistrations().getRegistrationId() + "";

        // The day being loaded is kept for the reloads after a block is added or removed.
        HomeActivity.selectedDate = AppointmetDate;
        Log.i("date", HomeActivity.selectedDate);

        GetVendorBookAppointmentDataAsync task = new GetVendorBookAppointmentDataAsync(registrationId, getActivity(), this, AppointmetDate, TodayFlag);
        task.execute();
    }

    @SuppressWarnings("deprecation")
    public void loadAppointmentData(VedorAddAppointment vendorAppointmentDetail) {
        Vendorappoinmets = vendorAppointmentDetail;
        newList = new VendorDetailWithAppointmentTime();
        String userLoginData1 = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());
        Gson gson = new Gson();
        Type type = new TypeToken<LoginUserData>() {
        }.getType();
        LoginUserData msg = gson.fromJson(userLoginData1, type);

        ImageLoader imageLoader = ImageLoader.getInstance();

        try {

            // If the stored profile picture is null, calling toString on it throws, and the catch
            // below reports that to analytics as a non-fatal exception.
            if (msg.getNewRegistrations().getProfile_Pic().toString() != null) {
                imageLoader.displayImage(msg.getNewRegistrations().getProfile_Pic().toString(), imgVendor, doption);
            }
        } catch (Exception e) {
            UILApplication application = (UILApplication) getActivity().getApplication();

            Tracker t = application.getDefaultTracker();
            t.send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(getActivity(), null) // Context
                    .getDescription(Thread.currentThread().getName(), e)).setFatal(false).build());

        }

        layoutVendorDetail.setVisibility(View.VISIBLE);
        lstVendorAppointment.setVisibility(View.VISIBLE);
        // The time zone and phone number come from the stored login data, while the business name
        // and address come from the loaded day.
        textTimeZone.setText("Time Slot According To  " + msg.getNewVendors().getTimeZone());

        txtVendorName.setText(vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getVendorBusinessName());

        new StringBuilder();

        // The address text is set only when the day carries a non-null, non-empty address.
        if (vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAddress() != null && vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAddress() != "") {
            txtVendorAddress.setText(vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAddress());
        }

        txtVendorPhoneNo.setText(msg.getNewRegistrations().getMobileNumber());

        // The null check sits in the loop condition, so a day with no start-time list runs zero
        // times; newList's list is created on the first item, so it stays null when there are
        // none.
        for (int i = 0; vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAppointmentStartTimes() != null
                && i < vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAppointmentStartTimes().size(); i++) {

            if (newList.getAppointmentStartTimes() == null) {
                newList.setAppointmentStartTimes(new ArrayList<AppointmentTimeListOfVendor>());
            }
            newList.getAppointmentStartTimes().add(vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAppointmentStartTimes().get(i));
        }

        // The adapter is replaced only when there is at least one start time; with none, the list
        // is hidden further down instead.
        if (newList.getAppointmentStartTimes() != null && newList.getAppointmentStartTimes().size() > 0) {
            vendorBookAppointmentAdapter = new VendorBookAppointmentAdapter(newList.getAppointmentStartTimes());
            vendorBookAppointmentAdapter.setInflater((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE), mContext);
            lstVendorAppointment.setAdapter(vendorBookAppointmentAdapter);
        }

        Log.i("size", (vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getBlockAppointmentList() != null
                ? vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getBlockAppointmentList().size() : 0) + "");

        // When the day has a block list, each row gets a swipe menu built by the creator below.
        if (vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getBlockAppointmentList() != null) {
            BlockSlotListAdapter Adapter = new BlockSlotListAdapter(getActivity(), R.layout.row_blocked_list, vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getBlockAppointmentList());

            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    Log.i("pos", menu.getViewType() + "");
                    createMenu1(menu);

                }

                private void createMenu1(SwipeMenu menu) {

                    // One red Delete item, 95 dp wide, is the only menu entry, which is why the
                    // click handler in setView acts on index 0.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x23,
                            0x23)));
                    // set width of an option (px)
                    deleteItem.setWidth(dp2px( 95));
                    deleteItem.setTitle("Delete");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);

                }
            };
            // set creator
            lstVendorAppointmentBlock.setMenuCreator(creator);
            lstVendorAppointmentBlock.setAdapter(Adapter);
        } else {
            // Without a list no blocked slot of an earlier day may stay on show for a swipe delete.
            lstVendorAppointmentBlock.setAdapter(null);
        }

        // After each load exactly one of the start-times list and the no-appointment layout is
        // visible.
        if (newList.getAppointmentStartTimes() != null && newList.getAppointmentStartTimes().size() > 0) {
            LayoutNoAppointment.setVisibility(View.GONE);
            lstVendorAppointment.setVisibility(View.VISIBLE);
        } else {
            LayoutNoAppointment.setVisibility(View.VISIBLE);
            lstVendorAppointment.setVisibility(View.GONE);
        }

    }

    @SuppressWarnings("unchecked")
    public void reset() {
        CalendarManager manager2 = new CalendarManager<>(now(), CollapsibleState.MONTH, now(), now().plusYears(1));
        calendar.init(manager2);
        calendar.getSelectedDate();
        date.setText("Today");
    }

    /**
     * Today's date in the device's default time zone, with no time of day.
     */
    public static LocalDate now() {

        return new LocalDate();
    }

    /**
     * Converts dp to pixels for the screen density and cuts off any fraction; for example, 95 dp
     * at density 1.5 gives 142.5, which becomes 142.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getActivity().getResources().getDisplayMetrics());
    }

    @Override
    public void onDateSelected(LocalDate date, List<Event> events) {
        DateTime selectedDate = new DateTime(date.toDateTimeAtCurrentTime());

        DateTime n = new DateTime();
        if (n.toString("yyyy-M-dd'T'HH:mm:ss").equals(selectedDate.toString("yyyy-M-dd'T'HH:mm:ss"))) {
            edtdate.setText("Today");
        } else {
            edtdate.setText(selectedDate.toString("yyyy-M-dd'T'HH:mm:ss"));
        }
        // The calendar closes after a pick; nothing loads until the appointments row is tapped.
        layoutCalnder.setVisibility(View.GONE);

    }

    @Override
    public void onDateSelected(LocalDate date) {

    }

    @Override
    public void onMonthChanged(LocalDate month) {

    }

    @Override
    public void onHeaderClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_Add_exiting_customer:

                multiple_actionsResponse.collapse();
                Intent i1 = new Intent(mContext, AddExistingCustomer.class);
                mContext.startActivityForResult(i1, 1324);
                mContext.overridePendingTransition(R.anim.finish_exit_activity1, R.anim.finish_enter_activity1);
                break;
            case R.id.action_Add_customer:

                multiple_actionsResponse.collapse();
                Intent i = new Intent(mContext, AddNewFriendAppointment.class);
                mContext.startActivityForResult(i, 1325);
                mContext.overridePendingTransition(R.anim.finish_exit_activity1, R.anim.finish_enter_activity1);
                break;

            default:
                break;
        }

    }


}
