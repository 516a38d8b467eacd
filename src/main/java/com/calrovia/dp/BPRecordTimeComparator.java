/*
 * Compares records of five types by a millisecond time read from each, in reverse order so that
 * the newest sorts first.
 */
package com.calrovia.dp;

import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.WeightRecord;

import java.util.Comparator;

/**
 * Orders a page of records newest first, as the pages are read from the database.
 */
class BPRecordTimeComparator implements Comparator {

	final BasisLocalData localData;

	BPRecordTimeComparator(BasisLocalData localData) {
		this.localData = localData;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Putting o2 before o1 reverses the order: times 100 and 200 give Long.compare(200, 100) =
		// 1, so the later record comes first.
		return Long.compare(time(o2), time(o1));
	}

	private static long time(Object o) {
		if (o instanceof BPRecord)
			return ((BPRecord) o).measurementDate.getTime();
		if (o instanceof HeightRecord)
			return ((HeightRecord) o).measurementDate.getTime();
		if (o instanceof WeightRecord)
			return ((WeightRecord) o).measurementDate.getTime();
		if (o instanceof PedometerRecord)
			return ((PedometerRecord) o).measurementDate.getTime();
		// Any other type is cast to MemberGoal and its marTime is used as it stands; an object of
		// yet another type throws ClassCastException.
		return ((MemberGoal) o).marTime;
	}
}
