/*
 * Feeds the main view pager from MainActivity's static state. setContext rebuilds the shared
 * modules, titleList and moduleList collections and refreshes the pager. getCount and getItem then
 * read those collections. Each fragment is created once and cached in a static MainActivity field,
 * so later getItem calls hand back the same instance.
 */
package com.calrovia.ui.acitvity;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity$TabFragmentPagerAdapter extends
		FragmentStatePagerAdapter{
	public MainActivity$TabFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((MyViewPager) container).removeView((View) object);// 删除页卡
	}

	@Override
	public int getCount() {
		// Before setContext has run, modules is null, so the pager starts with zero pages.
		return (MainActivity.modules == null ? 0 : MainActivity.modules.size());
	}

	@Override
	public Fragment getItem(int position) {
		// Module keys 0 to 4 each select one fragment type and its cache field; any other key
		// leaves the result null.
		int key = (Integer) MainActivity.modules.get(position);
		BaseFragment baseFragment = null;
		if (key == 0) {
			if (MainActivity.mBPListener == null) {
				baseFragment = new BPFragment();
				MainActivity.mBPListener = baseFragment;
			} else {
				baseFragment = MainActivity.mBPListener;
			}
		} else if (1 == key) {
			if (MainActivity.mWeightListener == null) {
				baseFragment = new WeightFragment();
				MainActivity.mWeightListener = baseFragment;
			} else {
				baseFragment = MainActivity.mWeightListener;
			}
		} else if (2 == key) {
			if (MainActivity.mPedometerListener == null) {
				baseFragment = new PedometerFragment();
				MainActivity.mPedometerListener = baseFragment;
			} else {
				baseFragment = MainActivity.mPedometerListener;
			}
		} else if (3 == key) {
			if (MainActivity.mSleepListener == null) {
				baseFragment = new SleepFragment();
				MainActivity.mSleepListener = baseFragment;
			} else {
				baseFragment = MainActivity.mSleepListener;
			}
		} else if (4 == key) {
			if (MainActivity.mHeightListener == null) {
				baseFragment = new HeightFragment();
				MainActivity.mHeightListener = baseFragment;
			} else {
				baseFragment = MainActivity.mHeightListener;
			}
		}

		return baseFragment;
	}

	@Override
	public int getItemPosition(Object object) {

		// Reporting every item as changed makes the pager drop and re-query all pages after
		// notifyDataSetChanged, so a reordered modules list takes effect.
		return POSITION_NONE;

	}

	Map myModule = null;

	/**
	 * 得到当前需要显示的图表信息。
	 */
	@SuppressLint("UseSparseArrays")
	public void setContext() {
		// The three static collections are replaced on every call, so the rebuild starts from
		// empty each time.
		MainActivity.modules = new ArrayList();
		MainActivity.titleList = new ArrayList();
		MainActivity.moduleList = new HashMap();
		int moduleArrayLength = 5;
		int count = 0;
		// The map holds each module's display slot as an Integer. A key reached in the chain below
		// must be present, because unboxing a missing value throws.
		Map myModule = UITemporaryData.getModules(MainActivity.mContext);
		// Slot i is filled by the first branch whose stored position equals i and whose member
		// flag is set. For example, with enbaleWeight at 0, enableBloodPressure at 1 and both
		// enabled, modules becomes [1, 0] and moduleList maps 1→0 and 0→1.
		for (int i = 0; i < moduleArrayLength; i++) {
			if (((Integer) myModule.get("enableBloodPressure")) == i
					&& MainActivity.member.enableBloodPressure) {
				MainActivity.modules.add(0);
				MainActivity.titleList.add(MainActivity.mContext.getString(R.string.data_bp_blood_pressure));
				MainActivity.moduleList.put(0, count++);
			} else if (((Integer) myModule.get("enbaleWeight")) == i
					&& MainActivity.member.enableWeight) {
				MainActivity.modules.add(1);
				MainActivity.titleList.add(MainActivity.mContext.getString(R.string.data_bm));
				MainActivity.moduleList.put(1, count++);
			} else if (((Integer) myModule.get("enableActivity")) == i
					&& MainActivity.member.enablePedometer) {
				MainActivity.modules.add(2);
				MainActivity.titleList.add(MainActivity.mContext.getString(R.string.data_activity_day));
				MainActivity.moduleList.put(2, count++);
			} else if (((Integer) myModule.get("enableSleep")) == i
					&& MainActivity.member.enablePedometer) {
				MainActivity.modules.add(3);
				MainActivity.titleList.add(MainActivity.mContext.getString(R.string.data_sleep_day));
				MainActivity.moduleList.put(3, count++);
			} else if (((Integer) myModule.get("enableHeight")) == i
					&& MainActivity.member.enableHeight) {
				MainActivity.modules.add(4);
				MainActivity.titleList.add(MainActivity.mContext.getString(R.string.growth_height));
				MainActivity.moduleList.put(4, count++);
			}
		}
		// With getItemPosition returning POSITION_NONE, this rebuilds every page from the new
		// order.
		notifyDataSetChanged();
	}
}
