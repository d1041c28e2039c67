/*
 * Shows a vendor's customers in a swipeable list that loads in pages, can be filtered locally by a
 * criterion picked in a spinner, and can open a dialog of the vendor's groups. Rows arrive through
 * setCustomerListData into customerlist, which holds every loaded row. The text watcher builds
 * newcustomerlist from customerlist for the chosen criterion and puts a new adapter on the list,
 * so taps and swipe deletes must index whichever list that adapter shows. Pulling up from the
 * bottom calls loadUserData with the current row count as the skip, and a skip of 0 empties the
 * list first. The group dialog is kept in a static field so that onActivityResult can close it
 * through isOpen before the group list is fetched again.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.CustomerDeatils;
import com.quavevo.mykaliBusiness.CustomerListGroup;
import com.quavevo.mykaliBusiness.GroupMembersList;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.adapter.CustomerListAtVendorApapter;
import com.quavevo.mykaliBusiness.adapter.MygroupAdapter;
import com.quavevo.mykaliBusiness.adapter.SpinerAdapter;
import com.quavevo.mykaliBusiness.async.DeleteCustomerByVendorAsync;
import com.quavevo.mykaliBusiness.async.DeleteGroupAync;
import com.quavevo.mykaliBusiness.async.GetGroupList;
import com.quavevo.mykaliBusiness.async.getUserListAtVendorAsync;
import com.quavevo.mykaliBusiness.model.GroupDataList;
import com.quavevo.mykaliBusiness.model.Spinerdata;
import com.quavevo.mykaliBusiness.model.UserlistCustomer;
import com.quavevo.mykaliBusiness.swipe.SwipeMenu;
import com.quavevo.mykaliBusiness.swipe.SwipeMenuCreator;
import com.quavevo.mykaliBusiness.swipe.SwipeMenuItem;
import com.quavevo.mykaliBusiness.swipe.SwipeMenuListView;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.swipy_layout.SwipyRefreshLayout;
import com.quavevo.mykaliBusiness.util.swipy_layout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomerListAtVendorFragment extends Fragment
{

	View view;
	/**
	 * Rows that match the current criterion and search text; once the text watcher runs with no
	 * criterion chosen, this is customerlist itself.
	 */
	List<UserlistCustomer> newcustomerlist;
	CustomerListAtVendorApapter adapter;
	LinearLayout layoutSearch;
	/**
	 * Last group dialog built by customDialogForGroup; isOpen closes it if it is still showing.
	 */
	public static Dialog dialog;
	List<GroupDataList> GroupData=new ArrayList<GroupDataList>();
	SwipeMenuListView CustomerList;
	EditText edtSearch;
	ArrayList<Spinerdata> searchList;
	SpinerAdapter spinderdataadapter;
	Spinner sprSearch;

	/**
	 * Spinner position of the search criterion: 0 none, 1 full name, 2 mobile number, 3 email,
	 * matching the order in which searchList is filled.
	 */
	int selectedItem = 0;
	TextView edtVendor;
	RelativeLayout layoutGoBack;
	/**
	 * Every loaded row, in load order; pages are appended here, and it is the adapter's list
	 * whenever no criterion is chosen.
	 */
	public List<UserlistCustomer> customerlist = new ArrayList<UserlistCustomer>();
	LinearLayout FavVendor;

	MygroupAdapter adapterGroup;
	SwipyRefreshLayout swipyrefreshlayout;

	RelativeLayout LayoutNoCustomer;
	String LastName;


	String cid;


	private Tracker mTracker;




	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.customer_list_at_vendor, container, false);
		FavVendor = (LinearLayout) view.findViewById(R.id.FavVendor);
		CustomerList = (SwipeMenuListView) view.findViewById(R.id.lstcustomer);
		edtSearch = (EditText) view.findViewById(R.id.edtSearch);
		layoutSearch=(LinearLayout)view.findViewById(R.id.layoutSearch);
		sprSearch= (Spinner) view.findViewById(R.id.sprSearch);
		LayoutNoCustomer=(RelativeLayout)view.findViewById(R.id.LayoutNoCustomers);
		// The search box stays hidden until a criterion other than "Select Criteria" is picked.
		layoutSearch.setVisibility(View.GONE);

		FavVendor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new GetGroupList(getActivity(), CustomerListAtVendorFragment.this).execute("");

			}
		});

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {


				Log.v("TTT", "s = "+s.toString());

				// Matching is a case-insensitive substring test, and an empty search string
				// matches every row the criterion can test, so clearing the box under a criterion
				// shows all rows except those missing that field.
				String searchString = s.toString();

				List<UserlistCustomer> newcustomerlisdata = new ArrayList<UserlistCustomer>();

				if(customerlist!=null)
				{
					Log.v("TTT",selectedItem+" likeUnlikeVendorList.size() = "+customerlist.size());
					for(int i=0;i<customerlist.size();i++)
					{
						Log.v("TTT", "likeUnlikeVendorList.get(i).getFirst_Name()= "+ customerlist.get(i).getFirstName()+"  " +searchString);


						switch (selectedItem)
						{


							case 1:
								// First and last name are joined with one space, so "dan s"
								// matches "Dan Smith" but "dansmith" does not.
								String fullname=customerlist.get(i).getFirstName()+" "+customerlist.get(i).getLastName();
								if (fullname.toLowerCase().contains(searchString.toLowerCase(Locale.getDefault())))
								{
									newcustomerlisdata.add(customerlist.get(i));
								}


								break;

							case 2:
								// A row with no mobile number never matches, not even an empty
								// search.
								if((customerlist.get(i).getMobileNumber()!=null)&&(customerlist.get(i).getMobileNumber().toLowerCase().contains(searchString.toLowerCase())))
								{
									newcustomerlisdata.add(customerlist.get(i));
								}


								break;

							case 3:
								if((customerlist.get(i).getEmail()!=null)&&(customerlist.get(i).getEmail().toLowerCase().contains(searchString.toLowerCase())))
								{
									newcustomerlisdata.add(customerlist.get(i));
								}


								break;


							default:
								break;
						}
					}
					newcustomerlist = newcustomerlisdata;

					// no criteria selected: show the full list
					if (selectedItem == 0)
					{
						// With no criterion the adapter gets customerlist itself rather than a
						// copy, so later appends and removals on customerlist show up on
						// notifyDataSetChanged.
						newcustomerlist = customerlist;
					}
					// Every keystroke gives the list view a new menu creator and a new adapter;
					// each row's swipe menu has one red Delete item, which is index 0 in the click
					// listener below.
					SwipeMenuCreator creator = new SwipeMenuCreator() {
						@Override
						public void create(SwipeMenu menu) {
							Log.i("pos",menu.getViewType()+"");
							createMenu1(menu);
						}

						private void createMenu1(SwipeMenu menu) {
							SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
							deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x23, 0x23)));
							// set item width
							deleteItem.setWidth(dp2px(95));
							// set item title
							deleteItem.setTitle("Delete");
							// set item title fontsize
							deleteItem.setTitleSize(18);
							// set item title font color
							deleteItem.setTitleColor(Color.WHITE);
							// add to menu
							menu.addMenuItem(deleteItem);
						}

					};
					CustomerList.setMenuCreator(creator);
					// Built over newcustomerlist, which after a filtered search is a separate list
					// from customerlist.
					adapter = new CustomerListAtVendorApapter(getActivity(), R.layout.row_customer_at_vendor_list, newcustomerlist, getActivity(),CustomerListAtVendorFragment.this);
					CustomerList.setAdapter(adapter);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// swipe
		CustomerList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {


				switch (index) {
					case 0:

						// An analytics event for the delete is sent before the delete request
						// starts.
						UILApplication application = (UILApplication) getActivity().getApplication();
						mTracker = application.getDefaultTracker();
						mTracker.send(new HitBuilders.EventBuilder()
								.setCategory("CustomerList Screen")
								.setAction("Delete Button")
								.build());

						if (selectedItem == 0) {
							// Position indexes customerlist because that list is the adapter's
							// data when no criterion is chosen; the row is removed locally
							// straight after the request is started.
							new DeleteCustomerByVendorAsync(getActivity(), customerlist.get(position).getRegistrationId() + "", CustomerListAtVendorFragment.this).execute("");

							customerlist.remove(position);

							adapter.notifyDataSetChanged();
							break;
						} else {
							// Under a criterion the position indexes the filtered list, not
							// customerlist.
							new DeleteCustomerByVendorAsync(getActivity(), newcustomerlist.get(position).getRegistrationId() + "", CustomerListAtVendorFragment.this).execute("");

							// Out of the full list too, or it comes back when the filter is cleared.
							customerlist.remove(newcustomerlist.get(position));
							// This must come after the line above, which reads
							// newcustomerlist.get(position); swapping the two would drop the wrong
							// row from customerlist.
							newcustomerlist.remove(position);
							adapter.notifyDataSetChanged();
							break;
						}
				}
				return false;
			}
		});


		swipyrefreshlayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
		swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				Log.v("MMM","Refresh triggered at "
						+ (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));

				// Only a pull from the bottom loads more; a pull from the top does nothing here
				// beyond the log.
				if(direction== SwipyRefreshLayoutDirection.BOTTOM){
					Log.v("TTT","SwipyRefreshLayoutDirection...BOTTOM...");

					// The skip is the number of rows already held: with 20 rows loaded, the next
					// page is asked for from row 20 on.
					loadUserData(customerlist.size());
				}

			}
		});


		// The order of these entries defines the selectedItem codes tested in the text watcher.
		searchList = new ArrayList<Spinerdata>();
		searchList.add(new Spinerdata("Select Criteria"));
		searchList.add(new Spinerdata("FullName"));
		searchList.add(new Spinerdata("Mobile Number"));
		searchList.add(new Spinerdata("Email"));

		spinderdataadapter=new SpinerAdapter(getActivity(), R.layout.customer, searchList, getActivity());
		sprSearch.setAdapter(spinderdataadapter);

		sprSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The setText("") below fires the text watcher even when the box is already empty,
				// so the list is rebuilt at once for the new criterion; at position 0 that puts
				// customerlist back on the adapter.
				selectedItem = position;
				Log.v("TTT", "searchList   = " + searchList.get(position));
				if(position!=0){
					layoutSearch.setVisibility(View.VISIBLE);
					edtSearch.setText("");
				}
				else{
					layoutSearch.setVisibility(View.GONE);
					edtSearch.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		CustomerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				String data;

				// The chosen row goes to the detail screen as Gson JSON in the "data" extra.
				Gson gson = new Gson();


				// Positions index the list the adapter shows: the filtered one whenever a criterion
				// is chosen, even with an empty search box, as for a swipe delete.
				if (selectedItem != 0) {
					data = gson.toJson(newcustomerlist.get(position));

					Intent i = new Intent(getActivity(),CustomerDeatils.class);
					i.putExtra("data", data);
					// Started through the activity, so result 1289 goes to the host activity's
					// onActivityResult rather than to this fragment's.
					getActivity().startActivityForResult(i,1289);
				} else {

					data = gson.toJson(customerlist.get(position));
					Intent i = new Intent(getActivity(),CustomerDeatils.class);
					i.putExtra("data", data);
					getActivity().startActivityForResult(i, 1289);
				}

			}
		});

		return view;
	}

	/**
	 * A skip of -1 only refreshes the adapter, 0 starts a fresh load and empties customerlist, and
	 * any other value asks for the page after that many rows.
	 */
	public void loadUserData(int skipcount)
	{
		if(skipcount==-1)
		{
			adapter.notifyDataSetChanged();
		}else if(skipcount==0)
		{
			new getUserListAtVendorAsync(getActivity(),skipcount,CustomerListAtVendorFragment.this).execute();
			// Emptying customerlist sends the next setCustomerListData call into its empty-list
			// branch, which builds a new adapter instead of appending.
			customerlist.clear();
		}else
		{
			new getUserListAtVendorAsync(getActivity(),skipcount,CustomerListAtVendorFragment.this).execute();
		}
	}

	/**
	 * Keeps only rows that have a first name. It appends them to the rows already held or, when
	 * none are held yet, builds the adapter and swipe menu over customerlist. It then shows either
	 * the list or the empty-state layout and stops the refresh spinner; null userdata adds nothing
	 * but still updates the visibility.
	 */
	public void setCustomerListData(List<UserlistCustomer> userdata)
	{

		if (customerlist != null && customerlist.size()>0) {
			if (userdata != null) {


				for(int ii=0;ii< userdata.size();ii++){
					if(userdata.get(ii).getFirstName()!=null)
					customerlist.add(userdata.get(ii));
				}

				adapter.notifyDataSetChanged();
			}
		} else{
			if (userdata != null) {
				for(int ii=0;ii< userdata.size();ii++){
					if(userdata.get(ii).getFirstName()!=null)
					customerlist.add(userdata.get(ii));
				}

				// The adapter is built over customerlist itself, so later appends and swipe
				// removals reach it through notifyDataSetChanged.
				adapter = new CustomerListAtVendorApapter(getActivity(), R.layout.row_customer_at_vendor_list, customerlist, getActivity(),CustomerListAtVendorFragment.this);
				SwipeMenuCreator creator = new SwipeMenuCreator() {
					@Override
					public void create(SwipeMenu menu) {
						Log.i("pos",menu.getViewType()+"");
						createMenu1(menu);
					}

					private void createMenu1(SwipeMenu menu) {
						SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
						deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x23, 0x23)));
						// set item width
						deleteItem.setWidth(dp2px(95));
						// set item title
						deleteItem.setTitle("Delete");
						// set item title fontsize
						deleteItem.setTitleSize(18);
						// set item title font color
						deleteItem.setTitleColor(Color.WHITE);
						// add to menu
						menu.addMenuItem(deleteItem);
					}

				};
				CustomerList.setMenuCreator(creator);
				// A null field makes Log.i throw; the catch logs the error, and the loop moves on
				// to the next row.
				for(int i=0;i<customerlist.size();i++){
					try {
						Log.i("firstname",customerlist.get(i).getFirstName());
						Log.i("lastname",customerlist.get(i).getLastName());
						Log.i("email",customerlist.get(i).getEmail());
						Log.i("mobile",customerlist.get(i).getMobileNumber());
					}catch (Exception e){Log.e("error", e.toString());}
				}
				CustomerList.setAdapter(adapter);
				// A reload keeps the chosen criterion: the filter is built again over the new rows,
				// so a tap or a swipe delete reads the list shown.
				if (selectedItem != 0) {
					edtSearch.setText(edtSearch.getText().toString());
				}
			}
		}



		// With no rows held, the refreshable list is hidden and the LayoutNoCustomers view is
		// shown instead.
		if (customerlist != null && customerlist.size()>0) {
			swipyrefreshlayout.setVisibility(View.VISIBLE);
			LayoutNoCustomer.setVisibility(View.GONE);
		} else
		{
			swipyrefreshlayout.setVisibility(View.GONE);
			LayoutNoCustomer.setVisibility(View.VISIBLE);
		}


		// Ends the refresh spinner started by a pull, whichever branch ran.
		swipyrefreshlayout.setRefreshing(false);

	}

	/**
	 * Choosing position 0 hides the search bar and clears the text through the spinner listener,
	 * when the selection actually changes.
	 */
	public void Reset(){
		sprSearch.setSelection(0);
	}


	/**
	 * Copies the groups into a new GroupData, and a null argument gives an empty list, so deletes
	 * in the dialog change only this copy.
	 */
	public void customDialogForGroup(List<GroupDataList> data){

		GroupData=new ArrayList<GroupDataList>();

		if(data!=null){
			GroupData.addAll(data);
		}

		// Stored in the static field so that isOpen can dismiss this dialog later.
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mygroup_list_dialog);

		// The dialog is full-screen and pinned to the top, with a transparent window background so
		// that only the layout's own drawing shows.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		dialog.getWindow().setGravity(Gravity.NO_GRAVITY | Gravity.TOP);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));

		SwipeMenuListView listgroup=(SwipeMenuListView)dialog.findViewById(R.id.list_group);
		RelativeLayout noGroup = (RelativeLayout) dialog.findViewById(R.id.LayoutNoGroup);
		ImageView close = (ImageView) dialog.findViewById(R.id.close);
		TextView AddMore = (TextView) dialog.findViewById(R.id.AddMore);
		AddMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity() , CustomerListGroup.class);
				// For a result, like the members screen, so that the new group shows in the dialog.
				startActivityForResult(i, 6545);

			}
		});

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The swipe menu and adapter are set only when there are groups; with none, the
		// empty-state layout is shown instead.
		if (GroupData != null && GroupData.size() > 0) {

			SwipeMenuCreator creator = new SwipeMenuCreator() {
				@Override
				public void create(SwipeMenu menu) {
					Log.i("pos",menu.getViewType()+"");
					createMenu1(menu);
				}

				private void createMenu1(SwipeMenu menu) {
					SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x23, 0x23)));
					// set item width
					deleteItem.setWidth(dp2px(95));
					// set item title
					deleteItem.setTitle("Delete");
					// set item title fontsize
					deleteItem.setTitleSize(18);
					// set item title font color
					deleteItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(deleteItem);
				}

			};
			listgroup.setMenuCreator(creator);
			adapterGroup=new MygroupAdapter(R.layout.mygroup_list_raw,GroupData,getActivity());
			listgroup.setAdapter(adapterGroup);

		}
		if (GroupData != null && GroupData.size() > 0)
		{
			noGroup.setVisibility(View.GONE);
			listgroup.setVisibility(View.VISIBLE);
		}
		else
		{
			noGroup.setVisibility(View.VISIBLE);
			listgroup.setVisibility(View.GONE);
		}

		listgroup.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:

						UILApplication application = (UILApplication) getActivity().getApplication();
						mTracker = application.getDefaultTracker();
						mTracker.send(new HitBuilders.EventBuilder()
								.setCategory("CustomerList Screen")
								.setAction("Delete Button")
								.build());

						// Position indexes GroupData, the adapter's list; the group is removed
						// locally straight after the delete request starts.
						new DeleteGroupAync(getActivity(),GroupData.get(position).getGroupId()+"").execute("");

						GroupData.remove(position);
						adapterGroup.notifyDataSetChanged();
						break;
				}
				return false;

			}
		});
		listgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Gson gson=new Gson();
				// The tapped group goes to the members screen as Gson JSON under "Data", with an
				// empty "flag" extra.
				String Data=gson.toJson(GroupData.get(position));

				Intent i=new Intent(getActivity(),GroupMembersList.class);
				i.putExtra("flag", "");
				i.putExtra("Data", Data);
				// Started from the fragment, so result 6545 comes back to this fragment's
				// onActivityResult.
				startActivityForResult(i, 6545);

			}
		});
		dialog.show();
	}





	/**
	 * A group saved on the members or the new-group screen (result 6545) shows in the group
	 * dialog, which is loaded again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 6545; any other result, a cancel
		// included, leaves the dialog as it is.
		if (requestCode == 6545 && resultCode == 6545) {
			isOpen();
			new GetGroupList(getActivity(), CustomerListAtVendorFragment.this).execute("");
		}
	}

	/**
	 * Converts density-independent pixels to whole pixels for this screen: 95 dp at density 2.0
	 * gives 190 px, and the cast truncates any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getActivity().getResources().getDisplayMetrics());
	}

	/**
	 * Does nothing when no dialog has been built yet or the dialog is already closed.
	 */
	public void isOpen()
	{
		if(dialog!=null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
}
