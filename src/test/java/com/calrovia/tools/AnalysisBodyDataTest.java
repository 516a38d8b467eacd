/*
 * Checks the health standards that AnalysisBodyData loads from its asset, and the weights a
 * woman's standard derives from a height.
 */
package com.calrovia.tools;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalysisBodyDataTest {

	@Test
	public void theAssetGivesEachSexItsStandard() {
		AnalysisBodyData data = AnalysisBodyData.getInstance(RuntimeEnvironment.getApplication());
		List woman = data.getHealthStandards("woman", null);
		assertEquals(1, woman.size());
		HealthStandard standard = (HealthStandard) woman.get(0);
		assertEquals("woman", standard.sex);
		// 1.6 m at the standard BMI 21: 53.8 kg, normal from 0.9 to 1.1 of it
		standard.setPersonValue(1.6, 55, 0, 0, 30);
		// 21 × 1.6² = 53.76, kept as 53.8; the lower bound 0.9 × 53.8 = 48.42 is kept as 48.4.
		assertEquals(53.8, standard.getStandardWeight(), 1e-9);
		assertEquals(48.4, standard.getStandardWeightScale()[0], 1e-9);
		// A null sex with "default" as the second argument yields two standards.
		assertEquals(2, data.getHealthStandards(null, "default").size());
	}
}
