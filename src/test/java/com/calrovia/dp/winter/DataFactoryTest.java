/*
 * Checks that the winter DataFactory stores annotated beans and reads them back through query
 * strings whose '?' placeholders are written inside quotes. Before each test, reflection clears
 * the static singleton fields of DataFactory and MyDBOpenHelper, so getInstance builds a new
 * factory and helper instead of reusing one from an earlier test. One test then round-trips a
 * WeightRecord with its date and a DBStepInfoDetail, and checks that a deleted record is no longer
 * found.
 */
package com.calrovia.dp.winter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.WeightRecord;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataFactoryTest {

	@Before
	public void freshStore() throws Exception {
		for (Field f : new Field[] { DataFactory.class.getDeclaredField("instence"),
				MyDBOpenHelper.class.getDeclaredField("mInstance") }) {
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void winterTablesTakeBeansAndQuotedPlaceholdersBindTheArguments() throws Exception {
		DataFactory df = DataFactory.getInstance(RuntimeEnvironment.getApplication());
		df.setDbname("tester");
		WeightRecord w = new WeightRecord();
		w.id = "w1";
		w.memberId = "m1";
		w.weight = 61.5;
		w.measurementDate = new Date(1700000000000L);
		// replace stores the bean; the next lookup matches both the quoted id and the unquoted
		// deleted flag, which a new record is expected to have as 0.
		df.replace(w);
		WeightRecord back = (WeightRecord) df.getEntity(WeightRecord.class, " id = '?' and deleted = ? ",
				new String[] { "w1", "0" });
		assertEquals(61.5, back.weight, 0);
		// The full date, milliseconds included, must come back equal.
		assertEquals(w.measurementDate, back.measurementDate);

		DBStepInfoDetail day = new DBStepInfoDetail();
		day.id = "d1";
		day.memberId = "m1";
		day.category = 1;
		day.marTime = 1000;
		day.allSteps = 42;
		df.replace(day);
		// Numeric columns are also compared against quoted placeholders, and marTime 1000 lies
		// within the range 0 to 2000.
		List found = df.query(DBStepInfoDetail.class,
				" memberId = '?' and category = '?' and  marTime between '?' and '?' order by marTime asc",
				new String[] { "m1", "1", "0", "2000" });
		assertEquals(42, ((DBStepInfoDetail) found.get(0)).allSteps);

		df.delete(back);
		// The same quoted-id lookup now returns null, which shows that delete removed the row
		// matched by that query.
		assertNull(df.getEntity(WeightRecord.class, "id = '?'", new String[] { "w1" }));
	}
}
