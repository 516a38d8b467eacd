package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthReportTest {

	@Test
	public void theWeightDialOpensAWomansReportAndFromItTheExercisePrescription() throws Exception {
		StoredRecords store = new StoredRecords(2);
		store.weight("w-1", store.now, 60, 25, 70, 50);
		HealthReportActivity report = Robolectric.buildActivity(HealthReportActivity.class,
				StoredRecords.started(StoredRecords.main(1).get(), R.id.fragment_min_circle)).setup().get();
		// 1.65 m against the woman's standard: 57.2 kg, 14.3 kg of fat, 38.6 kg of muscle
		assertEquals("91", ((TextView) report.findViewById(R.id.score)).getText().toString());
		ViewGroup metabolism = (ViewGroup) ((ViewGroup) report.findViewById(R.id.fatconditionview)).getChildAt(3);
		assertEquals("1275", ((TextView) metabolism.getChildAt(1)).getText().toString());

		report.findViewById(R.id.exercise_prescription).performClick();
		ExercisePrescriptionActivity prescription = Robolectric.buildActivity(ExercisePrescriptionActivity.class,
				shadowOf(report).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) prescription.findViewById(R.id.activity_exerciseprescription_btn_lv);
		assertEquals(6, rows.getAdapter().getCount());
		// half an hour's walk at 60 kg: 0.09 kcal/kg/min, truncated
		assertEquals("161", ((TextView) rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.activity_exerciseprescription_listitem_g1c1_value)).getText().toString());
	}
}
