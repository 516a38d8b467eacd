/*
 * Binds Device entries to list rows, giving each a localized name, a type label, an icon and a tap
 * handler, and offers dialogs for tips, confirmations and a setup choice. Each bind reads the
 * device-name properties into a DevicePropertiesHandler and looks up the name for the current
 * locale's language. Icons come first from a locally stored bitmap and otherwise from
 * ServerAPI.getDevicePic, whose handler receives this adapter and the device. All three dialog
 * methods share the custom field, closing the previous dialog before showing a new one.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.ble.LsBleInterface;
import com.calrovia.ble.LsBleManager;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Device;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.DevicePropertiesHandler;
import com.calrovia.tools.Properties;

import java.util.List;

public class MyDeviceListAdapter extends ArrayAdapter {
	Context mContext;
	public CustomDialog custom;
	public List deviceList;
	BasisLocalData basisLocalData;
	LsBleInterface myBleInterface;
	 /**
	  * One listener instance serves both option views in the setup dialog built by
	  * initOnSetBleInterface.
	  */
	 View.OnClickListener onClick=new DeviceListButtonClickListener(this);
	
	
	public MyDeviceListAdapter(Context context, List deviceList) {
		super(context, R.layout.activity_mydeviceslist_listitem, deviceList);
		this.mContext = context;
		this.deviceList=deviceList;
		basisLocalData = BasisLocalData.getInstance();
		myBleInterface = LsBleManager.newInstance();
	}

	
	/**
	 * binding ui and data
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceListViewHolder holder;	
		if(deviceList.size() > 0){
			if (convertView == null) {
				holder = new DeviceListViewHolder(this);
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_mydeviceslist_listitem, null);
				holder.itemArea=(LinearLayout)convertView.findViewById(R.id.mydeviceslist_item_LinearLayout);
				holder.nameText=(TextView)convertView.findViewById(R.id.mydeviceslist_item_name);
				holder.subText=(TextView)convertView.findViewById(R.id.mydeviceslist_item_des);
				holder.iconImage=(ImageView)convertView.findViewById(R.id.mydeviceslist_item_icon);
				holder.drawableText=(DrawableCenterTextView)convertView.findViewById(R.id.mydeviceslist_item_init);
				// Set only when the row is created because the listener holds the adapter, not a
				// particular row's device.
				holder.drawableText.setOnClickListener(new BleInitClickListener(this));
				convertView.setTag(holder);
			} else {
				holder = (DeviceListViewHolder)convertView.getTag();
			}
			
			Device dm = (Device)deviceList.get(position);
			
			//set device name title
            Properties settingProperties = new Properties(mContext);
            DevicePropertiesHandler myhandler=new DevicePropertiesHandler();
            // The properties are read into the handler on every bind, before the name is looked up
            // by language code.
            settingProperties.readProperties(myhandler);
            String language = mContext.getResources().getConfiguration().locale
				.getLanguage();
            String deviceName=myhandler.getDeviceName(dm.deviceName, language);
            // A null from the lookup falls back to the stored device name.
            if(deviceName==null){
            	deviceName=dm.deviceName;
            }
			holder.nameText.setText(deviceName);
			
			//show device type 
			String type=dm.deviceType;
			// Codes "01" to "08" each pick a type label; a null, empty or other code leaves the
			// text as the row last had it.
			if(type!=null&&!type.equals("")){
				if(type.equals("01")){
					holder.subText.setText(mContext.getString(R.string.mydevices_name_weight));
				}else if(type.equals("02")){
					holder.subText.setText(mContext.getString(R.string.mydevices_name_bp));
				}else if(type.equals("03")){
					holder.subText.setText(mContext.getString(R.string.mydevices_name_forat));
				}else if(type.equals("04")){
					holder.subText.setText(mContext.getString(R.string.mydevices_name_activity));
				}else if(type.equals("05")){
					holder.subText.setText(mContext.getString(R.string.mydevices_name_wt_fat));
				}else if(type.equals("06")){
					holder.subText.setText(mContext.getString(R.string.mydevices_name_ableton));
				}else if(type.equals("07")){
					holder.subText.setText(mContext.getString(R.string.mydevices_name_nutrilite));
				}else if(type.equals("08")){
					holder.subText.setText(mContext.getString(R.string.mydevices_name_fitness));
				}
			}	
			//show device icon
			Bitmap bt=BitmapUtils.getDevicePicture(mContext,dm.deviceName );
			// Without a local bitmap the default image shows and the picture named after the
			// trimmed device name plus "_Img" is requested; the handler receives the device so its
			// icon can be set later.
			if(bt==null){
				holder.iconImage.setBackgroundResource(R.drawable.default_list_image);
				holder.iconImage.setImageBitmap(null);
				ServerAPI.getDevicePic(mContext,
						dm.deviceName.trim()+"_Img",
						new DeviceNameBitmapHandler(this, dm));
			}else{
				holder.iconImage.setImageBitmap(bt);
				// Clearing the background removes the default image from behind the loaded bitmap.
				holder.iconImage.setBackgroundResource(0);
			}
			
			// A non-empty picture name overrides the icon chosen from the device name, using the
			// same local-then-server steps.
			if(dm.picture!=null&&!"".equals(dm.picture)){
				Bitmap ct=BitmapUtils.getDevicePicture(mContext,dm.picture );
				if(ct==null){
					holder.iconImage.setBackgroundResource(R.drawable.default_list_image);
					holder.iconImage.setImageBitmap(null);
					ServerAPI.getDevicePic(mContext,
							dm.picture.trim()+"_Img",
							new DevicePictureBitmapHandler(this, dm));
				}else{
					holder.iconImage.setImageBitmap(ct);
					holder.iconImage.setBackgroundResource(0);
				}
			}
			
			//set it to select
			holder.itemArea.setOnClickListener(
					new DeviceItemClickListener(this, dm));
			
			//控制主动连接显示的位置
			if(position == deviceList.size()-1){
				holder.drawableText.setVisibility(View.VISIBLE);
			}else{
	    		holder.drawableText.setVisibility(View.GONE);
	    	}
		}
		return convertView;
	}


	
	/**
	 * pop-up tips dialog
	 */
	protected void showSimpleDialogTips(int mes) {
		
		// Closing the previous dialog keeps only one open; this tips dialog has a positive button
		// only.
		if(custom != null)
			custom.dismiss();
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setMessage(mes).setTitle(R.string.dialog_title_txt);
		builder.setPositiveButton(R.string.dialog_positive_btn,
				new  DeviceListDialogOkListener(this));
		custom = builder.create();
		custom.show();
	}
	
	
	/**
	 * pop-up confirm dialog
	 */
	protected void showSimpleDialogTips(int title,int mes,int positiveText,DialogInterface.OnClickListener positive,int negativeText,DialogInterface.OnClickListener negative) {
		
		if(custom != null)
			custom.dismiss();
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setMessage(mes).setTitle(title);
		// Null listeners fall back to this adapter's default cancel and neutral listeners.
		builder.setPositiveButton(positiveText,
				positive != null ? positive : new  DeviceListDialogCancelListener(this));
		
		builder.setNegativeButton(negativeText, 
				negative != null ? negative : new  DeviceListDialogNeutralListener(this));
		custom = builder.create();
		custom.show();
	}

	@Override
	public int getCount() {
		return deviceList==null? 0:deviceList.size();
	}
	
	
	/**
	 * 初始化设置拓展设备平台对象
	 */
	final void initOnSetBleInterface() {
	
		// Builds a dialog from the activity_ble_init layout whose two option views share the
		// onClick listener, plus one positive button with a DeviceListDialogExtraListener.
		if(custom != null)
			custom.dismiss();
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dview = inflater.inflate(R.layout.activity_ble_init, null);
		dview.findViewById(R.id.device_ble_init_1).setOnClickListener(onClick);
		dview.findViewById(R.id.device_ble_init_2).setOnClickListener(onClick);
		builder.setContentView(dview);
		builder.setPositiveButton(2131165271, new DeviceListDialogExtraListener(this));

		custom = builder.create();
		custom.show();
	}

}
