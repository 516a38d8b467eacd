/*
 * Loads more records when the list stops scrolling with its last row on screen. The activity's
 * dataType string picks the local query and the adapter. Each supported type asks for 10 records
 * for the current member at activity.position, appends them to its adapter's list and refreshes
 * it. One matched type loads nothing. position belongs to the activity and moves forward only when
 * a load returns rows.
 */
package com.calrovia.ui.acitvity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.ui.UITemporaryData;

import java.util.List;

/**
 * 滚动监听
 * 
 */
class DataListScrollListener implements OnScrollListener {
	final DataListActivity activity;
	DataListScrollListener(DataListActivity activity){
		this.activity=activity;
	}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    	switch(scrollState){
		case OnScrollListener.SCROLL_STATE_IDLE:
			// True only when the final row is visible; for a list of 25 items the last visible
			// position must be 24.
			boolean isReadMore=view.getLastVisiblePosition() == view.getCount()-1;
           if(isReadMore){
        	   //滚到最地步，进行加载
        	   if(activity.getString(2131165368).equals(activity.dataType)){
        		   //血压
        		   List<BPRecord> bprs=activity.basisLocalData.getBPRList(UITemporaryData.getMemberId(), 10,activity.position++);
        		   // A null or empty result undoes the advance, so the next scroll to the bottom
        		   // asks for the same position again; break then leaves the switch.
        		   if(bprs==null||bprs.size()==0){
        			   activity.position--;
        			   break;
        		   }
        		   // Rows are appended one by one to the adapter's own list, and a single
        		   // notifyDataSetChanged then redraws them all.
        		   for(int i=0;i<bprs.size();i++){
        			   activity.bpDataAdapter.bpList.add(bprs.get(i));
        		   }
        		   activity.bpDataAdapter.notifyDataSetChanged();
        	   }else if(activity.getString(2131165366).equals(activity.dataType)){
        		   //体重
        		   List<WeightRecord> wrs=activity.basisLocalData.getWeightList(UITemporaryData.getMemberId(), 10,activity.position++);
        		   if(wrs==null||wrs.size()==0){
            			activity.position--;
            			break;
            		}
        		   for(int i=0;i<wrs.size();i++){
        			   activity.weightDataAdapter.weightList.add(wrs.get(i));
        		   }
        		   activity.weightDataAdapter.notifyDataSetChanged();
        	   }else if(activity.getString(2131165373).equals(activity.dataType)){
        		   //暂不支持
        	   }else if(activity.getString(2131165374).equals(activity.dataType)){
				   // The height branch follows the same advance-then-roll-back pattern on
				   // activity.position as the branches above.
				   List<HeightRecord> hrs=activity.basisLocalData.getHeightList(UITemporaryData.getMemberId(), 10,activity.position++);
        		   if(hrs==null||hrs.size()==0){
           			activity.position--;
           			break;
           		}
       		   for(int i=0;i<hrs.size();i++){
       			   activity.heightDataAdapter.heightList.add(hrs.get(i));
       		   }  
       		   activity.heightDataAdapter.notifyDataSetChanged();
			}
           }
		    break;
		// Flinging and touch-scrolling trigger nothing; loading depends only on the idle state.
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
        }
    }

	/**
	 * Per-frame scroll events are not needed, because the load check runs only when scrolling
	 * stops.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
