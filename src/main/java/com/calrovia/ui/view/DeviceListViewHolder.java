/*
 * Holds the views of one device list row with the owning adapter, so a row's widgets are looked up
 * once and reused.
 */
package com.calrovia.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// 包装实体的ViewHolder，用于减少重复的findViewId
class DeviceListViewHolder {
    LinearLayout itemArea;
    TextView nameText;
    ImageView iconImage;
    TextView subText;
    DrawableCenterTextView drawableText;
    final MyDeviceListAdapter adapter;

    DeviceListViewHolder(MyDeviceListAdapter adapter) { this.adapter = adapter; }
}
