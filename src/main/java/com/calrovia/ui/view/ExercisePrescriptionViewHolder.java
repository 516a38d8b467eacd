/*
 * Holds the views of one exercise prescription row, three slots each with an area, icon, title and
 * value, plus the owning adapter, so lookups happen once per row.
 */
package com.calrovia.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// 包装实体的ViewHolder，用于减少重复的findViewId
class ExercisePrescriptionViewHolder {
    LinearLayout area1;
    ImageView icon1;
    TextView title1;
    TextView value1;
    LinearLayout area2;
    ImageView icon2;
    TextView title2;
    TextView value2;
    LinearLayout area3;
    ImageView icon3;
    TextView title3;
    TextView value3;
    final MyExercisePrescriptionListAdapter adapter;

    ExercisePrescriptionViewHolder(MyExercisePrescriptionListAdapter adapter) { this.adapter = adapter; }
}
