/*
 * Shows a support contact form where name and email are filled from the stored login data and
 * disabled, leaving only the message for the user. On the select menu item, valid_check marks each
 * empty field with a red border. If all fields pass, the form is sent through ContactAsync along
 * with the registration id from the parsed login data, and the message box is cleared. show offers
 * another way to fill the form, chosen by its usefor string, and reset_Value empties all three
 * fields.
 */
package com.quavevo.mykaliBusiness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.async.ContactAsync;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContectUsVendor extends ActionBarActivity{

	EditText txtname,txtemai,txtmsg;
	/**
	 * textname, textemail and textmsg are captured once in onCreate; usefor is set only by show.
	 */
	String textname,textemail,textmsg,usefor;
	ImageView txtCancel;
	Button send;
	/**
	 * Kept as a field because onOptionsItemSelected takes the registration id from it.
	 */
	LoginUserData msg;
	private Toolbar mToolbar;
	
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);
		txtname=(EditText)findViewById(R.id.edtFirstName);
		txtemai=(EditText)findViewById(R.id.edtEmail);
		txtmsg=(EditText)findViewById(R.id.edtMessage);
		
		
		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		getSupportActionBar().setTitle("Mykali Support");
		
		mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
			// Read before the prefill below, so these hold the layout's initial text, not the
			// login values.
			textname=txtname.getText().toString();
			textemail=txtemai.getText().toString();
			textmsg=txtmsg.getText().toString();
			String LoginUserDataGson=SharedpreferenceValue.getUserLoginData(getApplicationContext());
			Gson gson = new Gson();
			Type type = new TypeToken<LoginUserData>() {}.getType();
			msg = gson.fromJson(LoginUserDataGson, type);
			
			
			// onCreate fills the username, whereas show uses the first name; disabling both fields
			// stops them being edited.
			txtname.setText(msg.getNewRegistrations().getUsername());
			txtname.setEnabled(false);
			
			txtemai.setText(msg.getNewRegistrations().getEmail());
			txtemai.setEnabled(false);
			
			txtname.getText().toString();
			txtemai.getText().toString();
			txtmsg.getText().toString();
		
	}
	
	public void reset_Value()
	{
		txtemai.setText("");
		txtmsg.setText("");
		txtname.setText("");
	}
	/**
	 * For "Contact", only usefor is recorded and the fields are left alone. For "customer", the
	 * first name and email are filled from the login data read through c. Any other value fills
	 * the same fields but reads through the application context.
	 */
	public void show(Context c, String usefor) {
		
		if(usefor.equals("Contact"))
		{
					
			this.usefor=usefor;	
		}
		else if (usefor.equals("customer")) {
			
			String LoginUserDataGson=SharedpreferenceValue.getUserLoginData(c);
			Gson gson = new Gson();
			Type type = new TypeToken<LoginUserData>() {}.getType();
			msg = gson.fromJson(LoginUserDataGson, type);
			
			
			
			txtname.setText(msg.getNewRegistrations().getFirstName());
			Log.i("name", msg.getNewRegistrations().getFirstName());
			txtname.setEnabled(false);
			
			txtemai.setText(msg.getNewRegistrations().getEmail());
			txtemai.setEnabled(false);
			
			this.usefor = usefor;
		
	    }else{
	    	
	    	String LoginUserDataGson=SharedpreferenceValue.getUserLoginData(getApplicationContext());
			Gson gson = new Gson();
			Type type = new TypeToken<LoginUserData>() {}.getType();
			msg = gson.fromJson(LoginUserDataGson, type);
			
			txtname.setText(msg.getNewRegistrations().getFirstName());
			Log.i("name", msg.getNewRegistrations().getFirstName());
			txtname.setEnabled(false);
			
			txtemai.setText(msg.getNewRegistrations().getEmail());
			txtemai.setEnabled(false);
	    	
	    	
	    	this.usefor = usefor;
	    }

	}
	
	/**
	 * Each field is checked independently and coloured red or black, so every failing field is
	 * marked in one pass instead of stopping at the first one.
	 */
	private boolean valid_check() {
		boolean bflag = true;
		if (txtname.getText().length()==0) 
		{   
			Log.i("size",""+txtname.getText().length());
			txtname.setBackgroundResource(R.drawable.red_border);

			bflag = false;
		}
		else
		{	
			txtname.setBackgroundResource(R.drawable.balck_boder);
		}
		if (txtemai.getText().length()==0 && (!isValidEmail(txtemai.getText().toString())))
		{   
			Log.i("size",""+txtemai.getText().length());
			txtemai.setBackgroundResource(R.drawable.red_border);

			

			bflag = false;

		}else{
			Log.i("sizeelse",""+txtemai.getText().length());
			txtemai.setBackgroundResource(R.drawable.balck_boder);
		}
		if (txtmsg.getText().length()==0) 
		{   
			Log.i("size",""+txtmsg.getText().length());
			txtmsg.setBackgroundResource(R.drawable.red_border);

			bflag = false;
		}
		else
		{	
			txtmsg.setBackgroundResource(R.drawable.balck_boder);
		}

		return bflag;
		
}

	private boolean isValidEmail(String email) {

		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		if (item.getItemId() == R.id.select) {

			if(valid_check())
			{

				String name,email,textmsg;
				name=txtname.getText().toString();
				email=txtemai.getText().toString();
				textmsg=txtmsg.getText().toString();

				
				// The registration id comes from the msg parsed in onCreate; concatenating with ""
				// makes it a string.
				new ContactAsync(ContectUsVendor.this,msg.getNewRegistrations().getRegistrationId()+"",name,email,textmsg).execute("");

				// Only the message is cleared; name and email stay filled because they are
				// prefilled and disabled.
				txtmsg.setText("");

			}
		}
		
		
		
		// The superclass result is returned even after the select item has been handled here.
		return super.onOptionsItemSelected(item);
		
	}
	
}
