/*
 * Holds the devices found during Bluetooth pairing and shows each one as a row with an icon, a
 * localized name and a type label. updateDevice merges scan results by MAC address into the same
 * list the ArrayAdapter was built on, so additions show up among the adapter's items. getView
 * reuses rows through DeviceViewHolder tags. When no picture is cached locally, it asks the server
 * for one and hands the response to DeviceListPictureResponseHandler along with this adapter and
 * the device.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.DevicePropertiesHandler;
import com.calrovia.tools.Properties;

import java.util.List;

class DeviceListAdapter extends ArrayAdapter {

	final DeviceBluetoothPairBindingActivity activity;

	/**
	 * This is the same list object passed to the super constructor, so changes made here are seen
	 * both by this adapter and by ArrayAdapter.
	 */
	private List devices = null;

	public DeviceListAdapter(DeviceBluetoothPairBindingActivity activity, Context context, List<LsDeviceInfo> devices) {
		super(context, R.layout.devices_item, devices);
		this.activity = activity;
		this.devices = devices;
	}

	// 更新设备列表
	public boolean updateDevice(LsDeviceInfo di) {
		// Returns true when the list changed, which happens when a new MAC was appended or a known
		// MAC's pair status differs. It returns false for a known MAC with the same status. Only
		// the first entry with a matching MAC is checked.
		boolean r = false;
		for (int i = 0; i < devices.size(); i++) {
			LsDeviceInfo d = (LsDeviceInfo) devices.get(i);
			if (d.getMacAddress().equals(di.getMacAddress())) {
				if (d.getPairStatus() != di.getPairStatus()) {
					((LsDeviceInfo) devices.get(i)).setPairStatus(di.getPairStatus());
					r = true;
				}
				return r;
			}
		}
		devices.add(di);
		r = true;
		return r;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With an empty list nothing is bound and convertView is returned as it was given.
		if (devices.size() != 0) {
			DeviceViewHolder holder = null;
			// A fresh row is inflated and its three views are cached in a holder stored as the
			// tag; recycled rows read that holder back.
			if (convertView == null) {
				holder = new DeviceViewHolder(this);
				convertView = activity.getLayoutInflater().inflate(R.layout.devices_item, parent, false);
				holder.icon = (ImageView) convertView.findViewById(R.id.devices_picture);
				holder.name = (TextView) convertView.findViewById(R.id.devices_name);
				holder.type = (TextView) convertView.findViewById(R.id.devices_type);
				convertView.setTag(holder);
			} else {
				holder = (DeviceViewHolder) convertView.getTag();
			}

			LsDeviceInfo device = (LsDeviceInfo) devices.get(position);

			// Device properties are read again for every row that is bound. They are used to map
			// the advertised name to a name for the current locale language, and a null mapping
			// keeps the advertised name.
			Properties properties = new Properties(DeviceBluetoothPairBindingActivity.mContext);
			DevicePropertiesHandler handler = new DevicePropertiesHandler();
			properties.readProperties(handler);

			String curLanguage = DeviceBluetoothPairBindingActivity.mContext.getResources().getConfiguration().locale
					.getLanguage();
			String newName = handler.getDeviceName(device.getDeviceName(), curLanguage);
			if (newName == null) {
				newName = device.getDeviceName();
			}
			holder.name.setText(newName);
			String type = device.getDeviceType();
			// Type codes 01 to 08 each pick a label string; a null, empty or unknown code sets no
			// text here.
			if (type != null && !type.equals("")) {
				if (type.equals("01")) {
					holder.type.setText(activity.getString(R.string.device_type_scale));
				} else if (type.equals("02")) {
					holder.type.setText(activity.getString(R.string.device_type_bpm));
				} else if (type.equals("03")) {
					holder.type.setText(activity.getString(R.string.device_type_upm));
				} else if (type.equals("04")) {
					holder.type.setText(activity.getString(R.string.device_type_wrist));
				} else if (type.equals("05")) {
					holder.type.setText(activity.getString(R.string.device_type_temp));
				} else if (type.equals("06")) {
					holder.type.setText(activity.getString(R.string.device_type_oxygen));
				} else if (type.equals("07")) {
					holder.type.setText(activity.getString(R.string.device_type_montion));
				} else if (type.equals("08")) {
					holder.type.setText(activity.getString(R.string.device_type_yolanda));
				}
			}
			
			Bitmap bitmap = BitmapUtils.getDevicePicture(DeviceBluetoothPairBindingActivity.mContext,
					device.getDeviceName());
			// A missing local picture triggers a server request keyed by the trimmed device name
			// plus "_Img"; the icon is left as it is until the response handler acts.
			if (bitmap == null) {
				ServerAPI.getDevicePic(DeviceBluetoothPairBindingActivity.mContext,
						device.getDeviceName().trim() + "_Img", new DeviceListPictureResponseHandler(this, device));
			} else {
				holder.icon.setImageBitmap(bitmap);
			}
		}
		return convertView;
	}
}
