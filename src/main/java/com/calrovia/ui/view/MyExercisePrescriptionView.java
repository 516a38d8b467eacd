/*
 * Compound view that holds two title texts and a ListView of exercise rows, all inflated from one
 * layout. addExerciseItem installs a new MyExercisePrescriptionListAdapter, disables the list and
 * then sets the ListView's height to the summed height of its rows, so the whole list shows
 * without scrolling on its own. setTitile only sets the two title texts.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

public class MyExercisePrescriptionView extends LinearLayout {
	
	private Context context;
	private MyExercisePrescriptionListAdapter mDatasAdapter;
	private CustomTextView mTitle1;
	private CustomTextView mTitle2;
	private ListView mDatas;
	
	public MyExercisePrescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}
	
	public MyExercisePrescriptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}
	
	public MyExercisePrescriptionView(Context context) {
		super(context);
		initUI(context);
	}
	
	/**
	 * Called by every constructor; the lookups run after addView because findViewById searches
	 * only views already attached to this layout.
	 */
	private void initUI(Context context){
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.activity_exerciseprescription_btn, null);
		addView(v,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));	
		mTitle1 = (CustomTextView) findViewById(R.id.activity_exerciseprescription_btn_Title1);
		mTitle2 = (CustomTextView) findViewById(R.id.activity_exerciseprescription_btn_Title2);
		mDatas = (ListView) findViewById(R.id.activity_exerciseprescription_btn_lv);
	}
	
	
	/**
	 * Builds each row through the adapter, measures it and sets the list height to the sum plus
	 * the dividers between rows; for example, 3 rows of 100 px with a 2 px divider give 304 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		   // 获取ListView对应的Adapter   
	       ListAdapter listAdapter = listView.getAdapter();   
	       // Without an adapter there is nothing to measure, so the height is left unchanged.
	       if (listAdapter == null) {   
	           return;   
	       }   
	  
	       int totalHeight = 0;   
	       for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目   
	           View listItem = listAdapter.getView(i, null, listView);   
	           // measure(0, 0) passes unspecified specs, so each row reports its own preferred
	           // height.
	           listItem.measure(0, 0); // 计算子项View 的宽高   
	           totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
	       }
	  
	       ViewGroup.LayoutParams params = listView.getLayoutParams();   
	       params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
	       // listView.getDividerHeight()获取子项间分隔符占用的高度   
	       // params.height最后得到整个ListView完整显示需要的高度   
	       listView.setLayoutParams(params);   
	   } 
	
	public void addExerciseItem(List exerciseNames, double weight){
		mDatasAdapter = new MyExercisePrescriptionListAdapter(context, exerciseNames, weight);
		mDatas.setAdapter(mDatasAdapter);
		// A disabled list does not respond to row taps.
		mDatas.setEnabled(false);
		
		// Must run after setAdapter, since the height is computed from the adapter set on the
		// list.
		setListViewHeightBasedOnChildren(mDatas);
	}
	
	public void setTitile(String title1, String title2){
		mTitle1.setText(title1);
		mTitle2.setText(title2);
	}
	
}
