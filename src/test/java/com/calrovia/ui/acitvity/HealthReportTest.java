/*
 * Robolectric tests of the health report screen and the exercise prescription screen it opens. A
 * stored weight record is shown on the report, and a click on the prescription view starts the
 * next activity, whose recorded intent is handed to a second activity controller. The first test
 * checks the score, the basal metabolism figure and the first exercise row. The second logs in a
 * freshly signed-up member and checks that the metabolism figure shifts with her age.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;

import java.time.LocalDate;
import java.time.Period;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		// The metabolism figure sits in the fourth child of the fat-condition view, and that
		// child's second child holds it as text; a change in the order of either layout's children
		// breaks both tests.
		ViewGroup metabolism = (ViewGroup) ((ViewGroup) report.findViewById(R.id.fatconditionview)).getChildAt(3);
		assertEquals("1275", ((TextView) metabolism.getChildAt(1)).getText().toString());

		report.findViewById(R.id.exercise_prescription).performClick();
		ExercisePrescriptionActivity prescription = Robolectric.buildActivity(ExercisePrescriptionActivity.class,
				shadowOf(report).getNextStartedActivity()).setup().get();
		assertEquals("(Weight 60.0kg /Exercise 30 min/Burned kcal)", ((TextView) prescription
				.findViewById(R.id.activity_exerciseprescription_btn_Title2)).getText().toString());
		ListView rows = (ListView) prescription.findViewById(R.id.activity_exerciseprescription_btn_lv);
		// The list has six rows, but only the first row's value is checked below.
		assertEquals(6, rows.getAdapter().getCount());
		// half an hour's walk at 60 kg: 0.09 kcal/kg/min, truncated
		assertEquals("161", ((TextView) rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.activity_exerciseprescription_listitem_g1c1_value)).getText().toString());
	}

	@Test
	public void aMemberLoggedInFromTheServerGetsTheBasalMetabolismOfHerAge() throws Exception {
		AppStart.prepare();
		BasisLocalData.getInstance().init(RuntimeEnvironment.getApplication());
		// Ann: a woman of 1.65 m born on 1980-01-01, as the download brings her
		MainActivityTest.logIn(false, true, false);
		Member ann = (Member) BasisLocalData.getInstance().getMembers().get(0);
		WeightRecord r = new WeightRecord();
		r.id = "w-1";
		r.accountId = ann.accountId;
		r.memberId = ann.id;
		r.measurementDate = new Date();
		r.weight = 60;
		r.pbf = 25;
		// assertTrue stops the test here if local storage refuses the record, rather than failing
		// later on an unrelated report value.
		assertTrue(BasisLocalData.getInstance().addOrReplaceWeightRecord(r));
		// The age is in whole years as of the day the test runs, so the expected value moves each
		// year. For example, at age 44 it is 1275 − 2.444 × 14 ≈ 1240.8; the delta of 1 absorbs
		// the rounding of the displayed figure.
		int age = Period.between(LocalDate.of(1980, 1, 1), LocalDate.now()).getYears();
		HealthReportActivity report = Robolectric.buildActivity(HealthReportActivity.class,
				StoredRecords.started(StoredRecords.main(0).get(), R.id.fragment_min_circle)).setup().get();
		ViewGroup metabolism = (ViewGroup) ((ViewGroup) report.findViewById(R.id.fatconditionview)).getChildAt(3);
		// the woman's formula takes 2.444 kcal a year off the 1275 of the 30-year-old above
		assertEquals(1275 - 2.444 * (age - 30), Double.parseDouble(((TextView) metabolism.getChildAt(1)).getText().toString()), 1);
	}
}
