package com.quavevo.mykaliBusiness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.Notification_More_details;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.adapter.NotificationListAdapter;
import com.quavevo.mykaliBusiness.async.DeleteNotificationAsync;
import com.quavevo.mykaliBusiness.async.GetNotificationListAsync;
import com.quavevo.mykaliBusiness.model.NotificationIdList;
import com.quavevo.mykaliBusiness.model.NotificationList;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's notifications (FragmentName.notificationcust): received ones first, then
 * sent. A row opens Notification_More_details; HomeActivity's menu switches the rows' check boxes
 * on and deletes the ticked rows.
 */
public class NotifictionCustomer extends Fragment {

	/** Request code of Notification_More_details, which answers 786 (marked read) or 1100 (closed). */
	public static final int NOTIFICATION_DETAILS = 1100;

	View view;
	ListView lstNotification;
	NotificationListAdapter adapter;
	List<NotificationList> notificationList = new ArrayList<NotificationList>();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.notification_customer, container, false);
		lstNotification = (ListView) view.findViewById(R.id.lstNotification);
		lstNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(getActivity(), Notification_More_details.class);
				i.putExtra("result", new Gson().toJson(notificationList.get(position)));
				startActivityForResult(i, NOTIFICATION_DETAILS);
			}
		});
		loadNotification();
		return view;
	}

	/** Asks the server for the list again; it comes back through loadnotificationData. */
	public void loadNotification() {
		new GetNotificationListAsync(getActivity(), this).execute("");
	}

	/** Called by GetNotificationListAsync with the received rows first, then the sent ones. */
	public void loadnotificationData(List<NotificationList> list, Activity activity) {
		Log.v("TTT", "notifications = " + list.size());
		if (!isAdded()) {
			return;
		}
		notificationList = list;
		adapter = new NotificationListAdapter(activity, R.layout.row_notification_list, notificationList);
		lstNotification.setAdapter(adapter);
		((HomeActivity) activity).isseletect = false;
		((HomeActivity) activity).isDelete = false;
		activity.invalidateOptionsMenu();
	}

	/** Shows or hides the rows' check boxes; hiding them unticks every row. */
	public void setCheckflag() {
		boolean show = !((HomeActivity) getActivity()).isDelete;
		for (NotificationList item : notificationList) {
			item.setCheckflag(show);
			if (!show) {
				item.setFlag(false);
			}
		}
		((HomeActivity) getActivity()).isDelete = show;
		((HomeActivity) getActivity()).isseletect = false;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getActivity().invalidateOptionsMenu();
	}

	/** Sends the ticked rows to the server; the list is loaded again when it has deleted them. */
	public void deleteNotification() {
		List<NotificationIdList> ids = new ArrayList<NotificationIdList>();
		for (NotificationList item : NotificationListAdapter.getBox()) {
			ids.add(new NotificationIdList(item.getNotificationId()));
		}
		if (ids.size() > 0) {
			new DeleteNotificationAsync(getActivity(), ids, this).execute("");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 786: the notification was marked read; 1100: the details were closed.
		if (requestCode == NOTIFICATION_DETAILS && (resultCode == 786 || resultCode == 1100)) {
			loadNotification();
		}
	}
}
