/*
 * Lists colour settings, each row showing a name and a swatch tinted with the model's colour.
 * Tapping a row named "Appointment" or "Group Booking" opens a ColorPickerDialog with the palette
 * and the colour saved earlier for that entry. Picking a colour writes it into the row's model,
 * saves it as a decimal string through SharedpreferenceValue under that entry's own key, and
 * redraws the list. Taps on rows with any other name do nothing. Rows with an empty name hide the
 * swatch.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevo.color.ColorPickerDialog;
import com.quavevo.color.ColorPickerSwatch;
import com.quavevo.color.Utils;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.ColorModel;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import java.util.List;

public class ColorListAdapter extends ArrayAdapter<ColorModel> {
	
	
	private int mSelectedColorDash0 = 0;
	private int mSelectedColorDash1 = 0;
	/**
	 * Both picker callbacks write the colour just chosen here, whichever entry it belongs to.
	 */
	private int mSelectedColorCal0 = 0;
	private int mSelectedColorCal1 = 0;
	
	
	TextView item_name;
	ImageView imgDrawer;
	View separator;
	List<ColorModel> settingItem;
    LinearLayout settinglayout,pin;
    private Activity mContext;
    
    /**
     * The context has to be an Activity, because the picker dialog is shown through its fragment
     * manager.
     */
    public ColorListAdapter(Activity context, int textViewResourceId, List<ColorModel> objects) {
	    super(context, textViewResourceId, objects);
	    mContext = context;
	    settingItem = objects;
    }

   
    /**
     * The count comes from the list passed to the constructor.
     */
    public int getCount() {
	    return settingItem.size();
    }

    
    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(final int position, View convertView, ViewGroup parent) {
    	LayoutInflater inflater = (LayoutInflater) mContext
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	ColorModel colorItem = settingItem.get(position);

	    // A new row is inflated on every call and convertView is not reused, so each row starts
	    // from the layout's defaults.
	    View rowView = inflater.inflate(R.layout.row_color_list, parent, false);	      

	    pin = (LinearLayout) rowView.findViewById(R.id.pin);
	    imgDrawer = (ImageView) rowView.findViewById(R.id.imgarrow);
	    // mutate() gives this row's swatch its own state; the inflated drawable shares it with
	    // every other row, which would all take the last colour set.
	    Drawable background = imgDrawer.getBackground().mutate();
	    // The swatch is tinted only when its background is a ShapeDrawable or a GradientDrawable;
	    // any other drawable keeps its own colour.
	    if (background instanceof ShapeDrawable) {
	       ((ShapeDrawable)background).getPaint().setColor(colorItem.getColor() );	      	       
	    } else if (background instanceof GradientDrawable) {	       
	       ((GradientDrawable)background).setColor(colorItem.getColor());	    
	    } 	      	
	    item_name = (TextView) rowView.findViewById(R.id.itemname);
	    settinglayout = (LinearLayout) rowView.findViewById(R.id.setinglayout);
	    // An empty name hides the swatch and leaves the layout's background; any other name gets a
	    // white background and a visible swatch.
	    if(colorItem.getItemName().equals(""))
	    {
	      imgDrawer.setVisibility(View.GONE);
	    }else
	    {
	      settinglayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
	      imgDrawer.setVisibility(View.VISIBLE);
	    }
	    item_name.setText(colorItem.getItemName());
	    // The click handler reads the position back from this tag to find the tapped item's name.
	    settinglayout.setTag(position);
	    settinglayout.setOnClickListener(new View.OnClickListener() {
	     	
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {

				// The tag holds an Integer; concatenating it with "" and parsing turns it back
				// into an int.
				String itemname =  settingItem.get(Integer.parseInt(""+ v.getTag()) ).getItemName();
				if(itemname.equals("Appointment") )
				{
					int[] mColor = Utils.ColorUtils.colorChoice(mContext);
					ColorPickerSwatch.OnColorSelectedListener colorcalendarListener = new ColorPickerSwatch.OnColorSelectedListener() {

						@Override
						public void onColorSelected(int color) {
							mSelectedColorCal0 = color;
							settingItem.get(position).setColor(mSelectedColorCal0);
							// The colour is saved as a signed decimal string, so opaque red,
							// 0xFFFF0000, is stored as "-65536" and parsed back to the same int
							// below.
							SharedpreferenceValue.putColorAppoinmets(""+mSelectedColorCal0, mContext);
							//call Notify Method
							notifyDataSetChanged();
						}
					};
					int color; 
					// When nothing has been saved yet, 0 is passed to the dialog as the chosen
					// colour; otherwise the saved string is parsed back into the int.
					if(SharedpreferenceValue.getColorAppoinmets(mContext).equals("") )
					{
						color =0;
					}
					else
					{
						color = Integer.parseInt(SharedpreferenceValue.getColorAppoinmets(mContext));
					}
                 	ColorPickerDialog colorcalendar = ColorPickerDialog.newInstance(R.string.color_picker_default_title, mColor, color, 4,
							Utils.isTablet(mContext) ? 1 : 2);
					colorcalendar.setOnColorSelectedListener(colorcalendarListener);
					// Both entries show their dialogs under the same fragment tag "cal".
					colorcalendar.show(mContext.getFragmentManager(), "cal");
				}
				else if(itemname.equals("Group Booking"))
				{
					int[] mColor = Utils.ColorUtils.colorChoice(mContext);
					ColorPickerSwatch.OnColorSelectedListener colorcalendarListener = new ColorPickerSwatch.OnColorSelectedListener() {

						@Override
						public void onColorSelected(int color) {
							mSelectedColorCal0 = color;
							settingItem.get(position).setColor(mSelectedColorCal0);
							// Group booking colours are saved under a different key from
							// appointment colours, so each entry keeps its own choice.
							SharedpreferenceValue.putColorgroupAppoinmets(""+mSelectedColorCal0, mContext);
							//call Notify Method
							notifyDataSetChanged();
						}
					};
					int color; 
					if(SharedpreferenceValue.getColorgroupAppoinmets(mContext).equals("") )
					{
						color =0;
					}
					else
					{
						color = Integer.parseInt(SharedpreferenceValue.getColorgroupAppoinmets(mContext));
					}
                 	ColorPickerDialog colorcalendar = ColorPickerDialog.newInstance(R.string.color_picker_default_title, mColor, color, 4,
							Utils.isTablet(mContext) ? 1 : 2);
					colorcalendar.setOnColorSelectedListener(colorcalendarListener);
					colorcalendar.show(mContext.getFragmentManager(), "cal");
				}
			}
	     });	     
	   	     
	    return rowView;
    }
}
