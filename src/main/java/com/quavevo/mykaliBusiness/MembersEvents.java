/*
 * Lists the members of a group event other than the logged-in user. The "result" intent extra is
 * parsed as JSON into a list of GroupUserDetail. The current user's registration id is read from
 * login JSON kept in shared preferences. Members with that id are removed, the event name comes
 * from the "eventname" extra, and an adapter is attached only when someone remains. The close
 * image finishes the screen.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.adapter.CustomerGroupChildAppointmentListAdapter;
import com.quavevo.mykaliBusiness.model.GroupUserDetail;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MembersEvents extends Activity {
	ImageView txtCancel;
	TextView txtEventName;
	List<GroupUserDetail>groupEvent=new ArrayList<GroupUserDetail>();
	private Tracker mTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_members_events);
		// Obtain the shared Tracker instance.
		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Event MemberList Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		final ListView lstCustomer = (ListView) findViewById(R.id.lstCustomer);
		txtCancel = (ImageView) findViewById(R.id.txtCancel);
		if (getIntent()!=null) {
			final Gson gson = new Gson();
			Type type = new TypeToken<List<GroupUserDetail>>() {}.getType();
			// Needs a "result" extra holding a JSON array. A missing extra makes Gson return null,
			// and the size check in the loop below would then fail.
			groupEvent = gson.fromJson(getIntent().getStringExtra("result"),type);
		}
		String  customerProfiledata =SharedpreferenceValue.getUserLoginData(getApplicationContext());
		LoginUserData message=null;
		final Gson gson = new Gson();
		Type type = new TypeToken<LoginUserData>(){}.getType();
		// Needs stored login data that parses to a LoginUserData with registration details,
		// because the next line reads through both objects.
		message=gson.fromJson(customerProfiledata,type);
		// Turning the id into text lets it be compared with each member's id the same way,
		// whatever type the getter returns.
		String registrationId=message.getNewRegistrations().getRegistrationId()+"";
		List<GroupUserDetail>listOfCustomer=new ArrayList<GroupUserDetail>();
		for(int i=0;i<groupEvent.size();i++){
			// Keeps only members whose id text differs from the user's. For user 42 and members 42
			// and 57, only 57 is listed.
			if(!registrationId.equalsIgnoreCase(groupEvent.get(i).getRegistrationId()+"")){
				listOfCustomer.add(groupEvent.get(i));
			}
		}
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txtEventName=(TextView)findViewById(R.id.txtEventName);
		txtEventName.setText(getIntent().getStringExtra("eventname"));
		// When nobody else is in the event, no adapter is attached and the list stays empty.
		if(listOfCustomer.size() >0) {
			CustomerGroupChildAppointmentListAdapter customerGroupChildAppointmentListAdapter = new CustomerGroupChildAppointmentListAdapter(
					MembersEvents.this,R.layout.rowitem_customers_custside_group_appointment, listOfCustomer);
			lstCustomer.setAdapter(customerGroupChildAppointmentListAdapter);
		}
		groupEvent.size();
	}
	
}
