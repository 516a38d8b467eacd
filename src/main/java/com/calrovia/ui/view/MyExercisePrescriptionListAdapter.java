/*
 * Lays out exercise names three to a row, so row n shows names 3n, 3n+1 and 3n+2, and uses the
 * weight to compute a calorie figure for each. Each name becomes a Sports value through
 * Sports.valueOf, which supplies the icon, title and calorie value shown in its slot. getCount
 * rounds the name count up to whole rows, and getView hides the slots that fall past the end of
 * the list.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.tools.LSLog;

import java.util.List;

public class MyExercisePrescriptionListAdapter extends ArrayAdapter{
	Context mContext;
	public List exerciseNames;
	/**
	 * Overwritten by the constructor; the float literal is widened to double.
	 */
	double weight = 0.0f;
	
	public MyExercisePrescriptionListAdapter(Context context, List exerciseNames, double weight) {
		super(context, R.layout.activity_exerciseprescription_listitem, exerciseNames);
		this.mContext = context;
		this.exerciseNames=exerciseNames;
		this.weight = weight;
	}
	
	
	
	/**
	 * binding ui and data
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExercisePrescriptionViewHolder holder;
		if (exerciseNames.size() > 0){
			if (convertView == null) {
				holder = new ExercisePrescriptionViewHolder(this);
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_exerciseprescription_listitem, null);
				holder.area1 = (LinearLayout)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c1);
				holder.icon1 = (ImageView)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c1_icon);
				holder.title1 = (TextView)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c1_title);
				holder.value1 = (TextView)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c1_value);
				holder.area2 = (LinearLayout)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c2);
				holder.icon2 = (ImageView)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c2_icon);
				holder.title2 = (TextView)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c2_title);
				holder.value2 = (TextView)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c2_value);
				holder.area3 = (LinearLayout)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c3);
				holder.icon3 = (ImageView)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c3_icon);
				holder.title3 = (TextView)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c3_title);
				holder.value3 = (TextView)convertView.findViewById(R.id.activity_exerciseprescription_listitem_g1c3_value);
				convertView.setTag(holder);
			} else {
				holder = (ExercisePrescriptionViewHolder)convertView.getTag();
			}
			// Logs the position of each bound row.
			LSLog.d(1, "position"+position);
			// Example: 7 names give 3 rows. Row 2 has only index 6, so area2 and area3 are
			// hidden.
			int idx = position*3;
			// First slot of the row; idx then steps by one for the second and third slots.
			if(idx<exerciseNames.size()){
				Sports sports = Sports.valueOf((String)exerciseNames.get(idx));
				// Areas are made visible here. A slot past the end is hidden so a recycled row
				// does not show a previous bind.
				holder.area1.setVisibility(View.VISIBLE);
				holder.icon1.setBackgroundResource(sports.getDrawableRID());
				holder.title1.setText(sports.getStringRID());
				// The calorie value uses the stored weight and a fixed 30, and is cut to a whole
				// number before display.
				holder.value1.setText(""+(int)sports.calculateCalories(weight, 30));
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's width, so the filled slots
				// stay in their columns.
				holder.area1.setVisibility(View.INVISIBLE);
			}
			idx++;
			if(idx<exerciseNames.size()){
				Sports sports = Sports.valueOf((String)exerciseNames.get(idx));
				holder.area2.setVisibility(View.VISIBLE);
				holder.icon2.setBackgroundResource(sports.getDrawableRID());
				holder.title2.setText(sports.getStringRID());
				holder.value2.setText(""+(int)sports.calculateCalories(weight, 30));
			} else {
				holder.area2.setVisibility(View.INVISIBLE);
			}
			idx++;
			if(idx<exerciseNames.size()){
				Sports sports = Sports.valueOf((String)exerciseNames.get(idx));
				holder.area3.setVisibility(View.VISIBLE);
				holder.icon3.setBackgroundResource(sports.getDrawableRID());
				holder.title3.setText(sports.getStringRID());
				holder.value3.setText(""+(int)sports.calculateCalories(weight, 30));
			} else {
				holder.area3.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}


	/**
	 * three exercises per row
	 */
	@Override
	public int getCount() {
		// Ceiling division: 6 names give 2 rows, and 7 or 8 names give 3; a null list gives 0.
		return exerciseNames==null?0:(exerciseNames.size()%3==0?exerciseNames.size()/3:exerciseNames.size()/3+1);
		
	}

}
