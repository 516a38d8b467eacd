/*
 * Lists height records using view holders. getView fills each row: it shows a day header only when
 * a record's yyyy-MM-dd differs from the previous record's, formats the height in the account's
 * unit, and binds a delete listener for that record. The unit is read once in the constructor,
 * while the 24-hour setting is read again on every row. setStatus only stores the delete-mode
 * flag, which rows pick up when next bound, and showSimpleDialogTips keeps at most one dialog in
 * custom.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One row per HeightRecord. A date header appears only on the first record of each day, and the
 * delete button shows only while status is true.
 */
public class MyHeightDataListAdapter extends ArrayAdapter{
	Context mContext;
	public CustomDialog custom;
	public List heightList;
	public List deleteheightList;
	private SimpleDateFormat format;
	private String heightUnit;
	boolean status = false;

	public MyHeightDataListAdapter(Context context, List heightList) {
		// The same list goes to ArrayAdapter, so heightList and the adapter share one list.
		super(context, R.layout.activity_myheightdata_listitem, heightList);
		this.mContext = context;
		this.heightList = heightList;
		heightUnit = BasisLocalData.getInstance().getAccount().heightUnit;
		deleteheightList = new ArrayList();
		// Only the day is formatted, so two records compare equal whenever they fall on the same
		// calendar day.
		format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	}

	/**
	 * binding ui and data
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeightViewHolder holder;
		if (heightList.size() > 0) {
			if (convertView == null) {
				holder = new HeightViewHolder(this);
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_myheightdata_listitem, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.myheightdata_item_title);
				holder.dateView = (TextView) convertView.findViewById(R.id.myheightdata_item_date);
				holder.valueView = (TextView) convertView.findViewById(R.id.myheightdata_item_value);
				holder.unitView = (TextView) convertView.findViewById(R.id.myheightdata_item_unit);
				holder.remarkView = (TextView) convertView.findViewById(R.id.myheightdata_item_remark);
				holder.deleteButton = (Button) convertView.findViewById(R.id.myheightdata_item_delete_btn);
				convertView.setTag(holder);
			} else {
				holder = (HeightViewHolder) convertView.getTag();
			}
			// This is set on every bind, since a recycled row keeps the visibility of the record
			// it showed before.
			holder.deleteButton.setVisibility(status ? View.VISIBLE : View.INVISIBLE);

			final HeightRecord record = (HeightRecord) heightList.get(position);
			if (position == 0 || !format.format(record.measurementDate).equals(
					format.format(((HeightRecord) heightList.get(position - 1)).measurementDate))) {
				holder.titleView.setText(TimeTool.DateToString(record.measurementDate, 0, mContext));
				holder.titleView.setVisibility(View.VISIBLE);
			} else {
				holder.titleView.setVisibility(View.GONE);
			}
			// The 24-hour setting defaults to true when it has never been saved.
			boolean timeUnit = AccessSharedPreferences.readProperty(mContext, "setting_24hour", true);
			holder.dateView.setText(TimeTool.DateToString(record.measurementDate, 3, timeUnit));
			// Only the exact string "ft" triggers conversion to inches; any other unit, including
			// null, shows centimetres.
			if ("ft".equals(heightUnit)) {
				holder.valueView.setText("" + UtitConversionUtil.utilConversion(record.height, "in"));
				holder.unitView.setText("in");
			} else {
				holder.valueView.setText("" + UtitConversionUtil.saveAccuracy(record.height, 1));
				holder.unitView.setText("cm");
			}
			holder.remarkView.setText(record.remark == null ? "" : record.remark);
			// A new listener is made on each bind, so a recycled row deletes the record it now
			// shows, not the one it held before.
			holder.deleteButton.setOnClickListener(new HeightDeleteClickListener(this, record));
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return heightList == null ? 0 : heightList.size();
	}

	/**
	 * Set the delete button is visible or invisible
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * pop-up confirm dialog
	 */
	protected void showSimpleDialogTips(int title, int message,
			int positiveID, DialogInterface.OnClickListener positiveListener,
			int negativeID, DialogInterface.OnClickListener negativeListener) {
		// Any previous dialog is dismissed before the new one replaces it in custom.
		if (custom != null)
			custom.dismiss();
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setMessage(message).setTitle(title);
		builder.setPositiveButton(positiveID,
				positiveListener != null ? positiveListener
						: new HeightDismissClickListener(this));
		// A negativeID of 0 hides the negative button via Builder.setNegativeButton(int), and null
		// listeners fall back to the adapter's own dismiss and cancel listeners.
		builder.setNegativeButton(negativeID,
				negativeListener != null ? negativeListener
						: new HeightCancelClickListener(this));
		custom = builder.create();
		custom.show();
	}
}
