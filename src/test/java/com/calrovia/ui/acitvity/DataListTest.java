/*
 * Checks the record list screen for weight, blood pressure and height, over records that
 * StoredRecords writes into local storage. open starts DataListActivity with the intent produced
 * by a main screen's list button and returns the list view. row renders one adapter row and reads
 * a text field from it. The tests cover paging on scroll, a delete that reaches storage only on
 * commit, the once-per-day heading and the empty state.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.storage.TimeUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DataListTest {

	static ListView open(Activity screen, int listButton) {
		DataListActivity list = Robolectric.buildActivity(DataListActivity.class,
				StoredRecords.started(screen, listButton)).setup().get();
		return (ListView) list.findViewById(R.id.listview);
	}

	static String row(ListView list, int position, int id) {
		// Builds the row afresh, with no recycled view, so its texts reflect the adapter's current
		// data.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void weightListLoadsTenMoreOnScrollAndDeletesOnCommit() throws Exception {
		StoredRecords store = new StoredRecords(1);
		// Twelve weights a day apart, newest first: w-0 at 70 now, down to w-11 at 81 eleven days
		// earlier.
		for (int i = 0; i < 12; i++)
			store.weight("w-" + i, store.now - i * StoredRecords.DAY, 70 + i, 18, 40, 55);
		ListView list = open(StoredRecords.main(1).get(), R.id.fragment_min_list);
		// Only the first page of 10 is loaded at start.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("70.0kg", row(list, 0, R.id.myweightdata_item_value));
		// scrolled to the end: the next page is appended
		list.setSelection(9);
		StoredRecords.idle();
		// Robolectric does not scroll, so the list's private scroll listener is fetched by
		// reflection. It is told that scrolling stopped at the last row, which loads the remaining
		// 2.
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(12, list.getAdapter().getCount());

		// The nav button toggles edit mode: the first click shows the delete buttons and the
		// second commits.
		View edit = list.getRootView().findViewById(R.id.nav_right_btn);
		edit.performClick();
		View delete = list.getAdapter().getView(0, null, list).findViewById(R.id.myweightdata_item_delete_btn);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.customdialog_positive).performClick();
		// Confirming removes the row from the adapter only; storage keeps all 12 until the commit
		// below.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(12, store.local.getWeightList(store.member.id, 20, 1).size());
		edit.performClick(); // commit
		List stored = store.local.getWeightList(store.member.id, 20, 1);
		assertEquals(11, stored.size());
		// The newest record, w-0, was deleted, so w-1 now comes first.
		assertEquals("w-1", ((WeightRecord) stored.get(0)).id);
	}

	@Test
	public void bloodPressureAndHeightListsShowTheirRecords() throws Exception {
		StoredRecords store = new StoredRecords(1);
		// One reading, shown as 135/85mmHg with 72 as the heart value.
		store.bp("bp-1", store.now, 135, 85, 72);
		store.height("h-1", store.now, 175.5);
		ListView list = open(StoredRecords.main(0).get(), R.id.circle_list);
		assertEquals("135/85mmHg", row(list, 0, R.id.mybpdata_item_bp));
		assertEquals("72", row(list, 0, R.id.mybpdata_item_heart));
		// the height page is off the main screen in the app's page settings (enableHeight -1)
		list = open(StoredRecords.host(new HeightFragment()).getActivity(), 0x7f0b0155);
		assertEquals("175.5", row(list, 0, R.id.myheightdata_item_value));
		assertEquals("cm", row(list, 0, R.id.myheightdata_item_unit));
	}

	@Test
	public void aDayIsHeadedOnceAndACancelledDeleteKeepsTheRecord() throws Exception {
		StoredRecords store = new StoredRecords(1);
		long day = TimeUtil.getFirstSecondInDay(store.now);
		// Two weights on the same day, one and two hours after its first moment.
		store.weight("w-1", day + 3600 * 1000L, 70, 18, 40, 55);
		store.weight("w-2", day + 7200 * 1000L, 71, 18, 40, 55);
		ListView list = open(StoredRecords.main(1).get(), R.id.fragment_min_list);
		View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
		// Only the day's first row carries the heading.
		assertEquals(View.VISIBLE, first.findViewById(R.id.myweightdata_item_title).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.myweightdata_item_title).getVisibility());

		View edit = list.getRootView().findViewById(R.id.nav_right_btn);
		edit.performClick();
		first.findViewById(R.id.myweightdata_item_delete_btn).performClick();
		// Cancelling the confirmation keeps the record, so after the commit both remain in the
		// list and in storage.
		ShadowDialog.getLatestDialog().findViewById(R.id.customdialog_negative).performClick();
		edit.performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2, store.local.getWeightList(store.member.id, 20, 1).size());
	}

	@Test
	public void noRecordsShowTheNoDataText() throws Exception {
		new StoredRecords(1);
		ListView list = open(StoredRecords.main(0).get(), R.id.circle_list);
		// With no records the screen shows its no-data text.
		assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.nodata_text).getVisibility());
	}
}
