/*
 * Binds blood-pressure records to list rows, one BPRecord per row. Each row shows a date header
 * only on the first row of each day, plus a morning, afternoon or evening icon, the pressures in
 * the account's unit and the heart rate, each tinted by a color band. The unit is read once in the
 * constructor from the shared BasisLocalData account, so a unit change shows only in a newly built
 * adapter. The status flag, set through setStatus, decides on each bind whether the delete button
 * shows, and each button gets a listener holding its own record. The custom field keeps the dialog
 * most recently opened by showSimpleDialogTips.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyBPDataListAdapter extends ArrayAdapter{
	Context mContext;
	public CustomDialog custom;
	public List bpList;
	private SimpleDateFormat format;
	private SimpleDateFormat timeFormat;
	private String bpUnit;
	private BasisLocalData basisLocalData;
	public List deleteBpList;
	boolean status = false;
	/**
	 * Color bands for pressure readings, used by calculateScale by index; index 1 is only returned
	 * when diastolic is from 60 up to below 85 and systolic is from 90 up to below 130.
	 */
	private final int[] colors = {
			Color.parseColor("#4694f2"),
			Color.parseColor("#8ed172"),
			Color.parseColor("#26C857"),
			Color.parseColor("#f6b874"),
			Color.parseColor("#ee756f"),
			Color.parseColor("#e65b5b"),
	};

	
	
	public MyBPDataListAdapter(Context context, List bpList) {
		super(context, R.layout.activity_mybpdata_listitem, bpList);
		this.mContext = context;
		basisLocalData = BasisLocalData.getInstance();
		bpUnit = basisLocalData.getAccount().bpUnit;
		this.bpList=bpList;
		deleteBpList = new ArrayList();
		// Day-only pattern, used to compare a record's day with the previous row's day when
		// deciding whether to show a date header.
		format = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		// Chooses the time pattern from the system 24-hour setting at the moment the adapter is
		// built.
		if (DateFormat.is24HourFormat(mContext)) {
		    timeFormat = new SimpleDateFormat("HH:mm",Locale.getDefault());
		} else {
			timeFormat = new SimpleDateFormat("a hh:mm",Locale.getDefault());	    
		}
	}

	
	/**
	 * binding ui and data
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BpViewHolder holder;
		// With an empty list nothing is bound and the incoming convertView, possibly null, is
		// returned as it is.
		if (bpList.size() > 0){
			if (convertView == null) {
				holder = new BpViewHolder(this);
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_mybpdata_listitem, null);
				holder.dateText = (TextView)convertView.findViewById(R.id.mybpdata_item_time);
				holder.dateLayoutText = (TextView)convertView.findViewById(R.id.mybpdata_item_time_layout);
				holder.timeText = (TextView)convertView.findViewById(R.id.mybpdata_item_time_minute);
				holder.bpText = (TextView)convertView.findViewById(R.id.mybpdata_item_bp);
				holder.heartRateText = (TextView)convertView.findViewById(R.id.mybpdata_item_heart);
				holder.deleteButton = (Button)convertView.findViewById(R.id.mybpdata_item_delete_btn);

				// The holder is stored on the row view so a recycled row skips the findViewById
				// lookups.
				convertView.setTag(holder);
			} else {
				holder = (BpViewHolder)convertView.getTag();
			}

			// Visibility is set on every bind because a recycled row keeps the state it had for
			// its previous record; INVISIBLE keeps the button's space so the row layout does not
			// shift.
			if(status){
				holder.deleteButton.setVisibility(View.VISIBLE);
			}else{
				holder.deleteButton.setVisibility(View.INVISIBLE);
			}
			
			final BPRecord dm = (BPRecord)bpList.get(position);
	        
			// A header shows for the first row and whenever the day text differs from the row
			// above, so two adjacent records from the same day show the header only on the first
			// of them.
			if(position == 0 || !format.format(dm.measurementDate).equals(format.format(((BPRecord)bpList.get(position-1)).measurementDate))){
				holder.dateText.setText(TimeTool.DateToString(dm.measurementDate, 0, mContext));
				holder.dateText.setVisibility(View.VISIBLE);
				holder.dateLayoutText.setVisibility(View.VISIBLE);
			}else{
				holder.dateText.setVisibility(View.GONE);
				holder.dateLayoutText.setVisibility(View.GONE);
			}
		    // determineTheTime returns only 1, 2 or 3, so one of the three icons is always set.
		    switch (determineTheTime(dm.measurementDate)) {
			case 1:
				Drawable drawable1=convertView.getResources().getDrawable(R.drawable.record_blood_pressure_history_morning);
				// setCompoundDrawables draws only within the bounds already set, so the bounds are
				// set to the drawable's minimum size first.
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		    	holder.timeText.setCompoundDrawables(drawable1, null, null, null);
				break;
			case 2:
				Drawable drawable2=convertView.getResources().getDrawable(R.drawable.record_blood_pressure_history_afternoon);
				drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
		    	holder.timeText.setCompoundDrawables(drawable2, null, null, null);
				break;
			case 3:
				Drawable drawable3=convertView.getResources().getDrawable(R.drawable.record_blood_pressure_history_evening);
				drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
		    	holder.timeText.setCompoundDrawables(drawable3, null, null, null);
				break;
			default:
				break;
			}
		    // The time text follows the setting_24hour preference, which is treated as true when
		    // it was never stored.
		    boolean timeUnit = AccessSharedPreferences.readProperty(mContext,
					"setting_24hour", true);
			holder.timeText.setText(TimeTool.DateToString(dm.measurementDate, 3, timeUnit));

			
			// In kPa the converted doubles are printed without rounding here; in the other branch
			// the values are cut to whole numbers, so 120.7 becomes 120.
			if("kPa".equals(bpUnit)){
				double systolicPressure=UtitConversionUtil.utilConversion(
	                    dm.systolicPressure, 
	                    "kPa");
				double diastolicPressure=UtitConversionUtil.utilConversion(
	                    dm.diastolicPressure, 
	                    "kPa");
				holder.bpText.setText(systolicPressure+"/"+diastolicPressure+"kPa");	
			}else{
				int systolicPressure = (int)dm.systolicPressure;
	            int diastolicPressure = (int)dm.diastolicPressure;
	            holder.bpText.setText(systolicPressure+"/"+diastolicPressure+"mmHg");
			}	
            holder.heartRateText.setText(""+(int)dm.heartRate);
            holder.bpText.setTextColor(calculateScale(dm.systolicPressure, dm.diastolicPressure));
            holder.heartRateText.setTextColor(calculateScale(dm.heartRate));
            // A new listener is made on each bind so the button acts on the record shown now, not
            // the one a recycled row showed earlier.
            holder.deleteButton.setOnClickListener(new BPDeleteClickListener(this, dm));

		}
		return convertView;
	}

	/**
	 * Heart-rate colors: below 60 gives the first band color, 60 up to below 100 the second, and
	 * 100 or more the last; for example, 72 gives the second.
	 */
	private int calculateScale( double hr) {
		int colorIndex;
		if (hr < 60) {
			colorIndex =  Color.parseColor("#4694f2");
		} else if (hr < 100) {
			colorIndex =  Color.parseColor("#8ed172");
		} else {
			colorIndex =  Color.parseColor("#e65b5b");
		}
		return colorIndex;
	}
	
	/**
	 * Picks a band from the diastolic range first and then from the systolic value within it; a
	 * systolic below 50 or a diastolic below 35 always gives the first color. For example, 135/80
	 * reaches the below-85 branch and the below-140 step, giving colors[2], while 150/95 gives
	 * colors[3].
	 */
	private int calculateScale(double ss, double dd) {
		if(ss<50||dd<35){
			return colors[0];
		}else
		if(dd<60){
			if(ss<130){
				return colors[0];
			}else if(ss<140){
				return colors[2];
			}else if(ss<160){
				return colors[3];
			}else if(ss<180){
				return colors[4];
			}else{
				return colors[5];
			}
		}else if(dd<85){
			if(ss<90){
				return colors[0];
			}else if(ss<130){
				return colors[1];
			}else if(ss<140){
				return colors[2];
			}else if(ss<160){
				return colors[3];
			}else if(ss<180){
				return colors[4];
			}else{
				return colors[5];
			}
		}else if(dd<90){
			if(ss<140){
				return colors[2];
			}else if(ss<160){
				return colors[3];
			}else if(ss<180){
				return colors[4];
			}else{
				return colors[5];
			}
		}else if(dd<100){
			if(ss<160){
				return colors[3];
			}else if(ss<180){
				return colors[4];
			}else{
				return colors[5];
			}
		}else if(dd<110){
			if(ss<180){
				return colors[4];
			}else{
				return colors[5];
			}
		}else{
			return colors[5];
		}
	}
	
	/**
	 * 1: morning, 2: afternoon, 3: evening
	 */
	private int determineTheTime(Date measurementDate){
		// Hours 7 to 11 count as morning and 12 to 17 as afternoon; hour 6 itself and hours 18 to
		// 5 count as evening.
		int dueHour=measurementDate.getHours();
		int type;
		if(dueHour>6&&dueHour<12){
			type=1;
		}else if(dueHour>=12&&dueHour<18){
			type=2;
		}else{
			type=3;
		}
		return type;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return bpList == null ? 0 : bpList.size();
	}

	/**
	 * Set the delete button is visible or invisible
	 * @param status
	 */
	public void setStatus(boolean status) {
		// Only stores the flag; rows show the change when they are next bound.
		this.status = status;
	}

	
	/**
	 * pop-up confirm dialog
	 */
	protected void showSimpleDialogTips(int title, int message,
			int positiveID, DialogInterface.OnClickListener positiveListener,
			int negativeID, DialogInterface.OnClickListener negativeListener) {
		
		// Any open dialog is closed first, so only one stays on screen and custom refers to the
		// latest.
		if(custom != null)
			custom.dismiss();
		
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setMessage(message).setTitle(title);
		// A null listener is replaced by a default listener that holds this adapter.
		builder.setPositiveButton(positiveID,
				positiveListener != null ? positiveListener
						: new BPDismissClickListener(this));

		builder.setNegativeButton(negativeID,
				negativeListener != null ? negativeListener
						: new BpDialogNegativeListener(this));
		custom = builder.create();
		custom.show();
	}

}
