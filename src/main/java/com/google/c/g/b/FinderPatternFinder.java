/*
 * Locates patterns whose black/white runs read 1:1:3:1:1 through their center in a BitMatrix. find
 * scans rows at a stride while tracking five alternating runs, and each run set that passes
 * foundPatternCross goes to handlePossibleCenter, which re-checks it vertically, then
 * horizontally, and merges or adds a FinderPattern in possibleCenters. findRowSkip and
 * haveMultiplyConfirmedCenters read that list to jump rows or stop early, and selectBestPatterns
 * cuts it to three before they are ordered and returned. Both cross-checks share one count buffer,
 * so neither may run while the other's counts are still needed.
 */
package com.google.c.g.b;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Scans a bit matrix for candidate centers whose black/white runs follow a 1:1:3:1:1 ratio.
 */
public class FinderPatternFinder
{
	private final BitMatrix image;
	/**
	 * Every center accepted during find, merged or added by handlePossibleCenter and trimmed in
	 * place by selectBestPatterns; it is never cleared, so a second find would start with the
	 * first one's results.
	 */
	private final List possibleCenters;
	/**
	 * Set the first time findRowSkip finds two confirmed centers; from then on find calls
	 * haveMultiplyConfirmedCenters to decide when to stop instead of trying further row skips.
	 */
	private boolean hasSkipped;
	private final int[] crossCheckStateCount;
	/**
	 * May be null; it hears only about newly added centers, never about merges.
	 */
	private final ResultPointCallback resultPointCallback;

	public FinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback)
	{
		this.image = image;
		possibleCenters = new ArrayList();
		crossCheckStateCount = new int[5];
		this.resultPointCallback = resultPointCallback;
	}

	/**
	 * Counts the runs vertically through centerCol, upward then downward from startRow, and
	 * returns the center row, or NaN when an edge is hit too early, an outer run exceeds maxCount
	 * or the ratio fails.
	 */
	private float crossCheckVertical(int startRow, int centerCol, int maxCount, int originalStateCountTotal)
	{
		BitMatrix matrix = this.image;
		int maxI = matrix.getHeight();

		int[] stateCount = getCrossCheckStateCount();

		// The upward walk counts the center run first, so index 2 fills before 1 and 0; the counts
		// end up ordered top to bottom.
		int i = startRow;
		while ((i >= 0) && (matrix.get(centerCol, i)))
		{
			stateCount[2] += 1;
			i--;
		}
		if (i < 0) {
			return Float.NaN;
		}

		// With <= the count may reach maxCount + 1, which the check below then rejects; the loop
		// stops there instead of walking the whole gap.
		while ((i >= 0) && (!matrix.get(centerCol, i)) && (stateCount[1] <= maxCount))
		{
			stateCount[1] += 1;
			i--;
		}

		if ((i < 0) || (stateCount[1] > maxCount)) {
			return Float.NaN;
		}

		while ((i >= 0) && (matrix.get(centerCol, i)) && (stateCount[0] <= maxCount))
		{
			stateCount[0] += 1;
			i--;
		}

		// Reaching the top edge during the first run is allowed here; a zero count is still
		// rejected by the ratio test.
		if (stateCount[0] > maxCount) {
			return Float.NaN;
		}

		// Restarts one below startRow because startRow itself was counted on the way up.
		i = startRow + 1;
		while ((i < maxI) && (matrix.get(centerCol, i)))
		{
			stateCount[2] += 1;
			i++;
		}

		if (i == maxI) {
			return Float.NaN;
		}

		// Below the center the loops use <, so a run already equal to maxCount is rejected, while
		// above the center only a run over maxCount is.
		while ((i < maxI) && (!matrix.get(centerCol, i)) && (stateCount[3] < maxCount))
		{
			stateCount[3] += 1;
			i++;
		}

		if ((i == maxI) || (stateCount[3] >= maxCount)) {
			return Float.NaN;
		}

		// The bottom edge may end this run without a separate check; a zero count is then rejected
		// by foundPatternCross.
		while ((i < maxI) && (matrix.get(centerCol, i)) && (stateCount[4] < maxCount))
		{
			stateCount[4] += 1;
			i++;
		}

		if (stateCount[4] >= maxCount) {
			return Float.NaN;
		}

		// the vertical run total must stay within 40% of the horizontal one
		if (Math.abs(stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4] - originalStateCountTotal) * 5 >= originalStateCountTotal * 2) {
			return Float.NaN;
		}

		// i now points one past the last counted cell, which is what the center formula expects.
		return foundPatternCross(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
	}

	private static float centerFromEnd(int[] stateCount, int end)
	{
		// The center is the middle of the center run, counted back from the first cell past the
		// pattern: end 20 with runs [1,1,3,1,1] gives 20 - 1 - 1 - 1.5 = 16.5.
		return end - stateCount[4] - stateCount[3] - stateCount[2] / 2.0F;
	}

	/**
	 * True when all five runs are non-zero and each lies within half a module of its 1:1:3:1:1
	 * share, or within 1.5 modules for the center run; the array is not changed.
	 */
	protected static boolean foundPatternCross(int[] stateCount)
	{
		int totalModuleSize = 0;

		for (int i = 0; i < 5; i++)
		{
			int count = stateCount[i];
			if (count == 0) {
				return false;
			}
			totalModuleSize += count;
		}
		// Fewer than 7 cells cannot be split into the 7 modules of the 1:1:3:1:1 ratio; a zero run
		// fails the same way.
		if (totalModuleSize < 7) {
			return false;
		}
		// fixed-point arithmetic with 8 fractional bits
        int moduleSize = (totalModuleSize << 8) / 7;
		int maxVariance = moduleSize / 2;

		// Runs [2,2,6,2,2] total 14: moduleSize 512 and maxVariance 256; each 2 scales to 512, off
		// by 0, and 6 scales to 1536, equal to 3 * 512, so all five pass. A run of 3 in place of a
		// 2 would be off by 256, which is not below 256, and would fail.
		return (Math.abs(moduleSize - (stateCount[0] << 8)) < maxVariance) && (Math.abs(moduleSize - (stateCount[1] << 8)) < maxVariance) && (Math.abs(3 * moduleSize - (stateCount[2] << 8)) < 3 * maxVariance) && (Math.abs(moduleSize - (stateCount[3] << 8)) < maxVariance) && (Math.abs(moduleSize - (stateCount[4] << 8)) < maxVariance);
	}

	/**
	 * Returns the single shared buffer after zeroing it, so each cross-check overwrites the counts
	 * of the previous one.
	 */
	private int[] getCrossCheckStateCount()
	{
		crossCheckStateCount[0] = 0;
		crossCheckStateCount[1] = 0;
		crossCheckStateCount[2] = 0;
		crossCheckStateCount[3] = 0;
		crossCheckStateCount[4] = 0;
		return crossCheckStateCount;
	}

	/**
	 * Same as the vertical check but along centerRow, with the stricter 20% total tolerance.
	 */
	private float crossCheckHorizontal(int startCol, int centerRow, int maxCount, int originalStateCountTotal)
	{
		BitMatrix matrix = this.image;
		int maxJ = matrix.getWidth();

		int[] stateCount = getCrossCheckStateCount();

		int j = startCol;
		while ((j >= 0) && (matrix.get(j, centerRow)))
		{
			stateCount[2] += 1;
			j--;
		}
		if (j < 0) {
			return Float.NaN;
		}

		while ((j >= 0) && (!matrix.get(j, centerRow)) && (stateCount[1] <= maxCount))
		{
			stateCount[1] += 1;
			j--;
		}

		if ((j < 0) || (stateCount[1] > maxCount)) {
			return Float.NaN;
		}

		while ((j >= 0) && (matrix.get(j, centerRow)) && (stateCount[0] <= maxCount))
		{
			stateCount[0] += 1;
			j--;
		}

		if (stateCount[0] > maxCount) {
			return Float.NaN;
		}

		j = startCol + 1;
		while ((j < maxJ) && (matrix.get(j, centerRow)))
		{
			stateCount[2] += 1;
			j++;
		}

		if (j == maxJ) {
			return Float.NaN;
		}

		while ((j < maxJ) && (!matrix.get(j, centerRow)) && (stateCount[3] < maxCount))
		{
			stateCount[3] += 1;
			j++;
		}

		if ((j == maxJ) || (stateCount[3] >= maxCount)) {
			return Float.NaN;
		}

		while ((j < maxJ) && (matrix.get(j, centerRow)) && (stateCount[4] < maxCount))
		{
			stateCount[4] += 1;
			j++;
		}

		if (stateCount[4] >= maxCount) {
			return Float.NaN;
		}

		// the horizontal run total must stay within 20% of the original one
		if (Math.abs(stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4] - originalStateCountTotal) * 5 >= originalStateCountTotal) {
			return Float.NaN;
		}

		return foundPatternCross(stateCount) ? centerFromEnd(stateCount, j) : Float.NaN;
	}

	/**
	 * Returns 0 until two entries have getCount() of at least 2; the first such pair also sets hasSkipped.
	 */
	private int findRowSkip()
	{
		// One center or none cannot form a pair.
		if (possibleCenters.size() <= 1) return 0;
		FinderPattern bestMatch = null;
		for (FinderPattern center : (List<FinderPattern>) possibleCenters) {
		  if (center.getCount() >= 2) {
		    if (bestMatch == null) {
		      bestMatch = center;
		    } else {
		      this.hasSkipped = true;
		      // Centers at (100,100) and (300,120) give (200 - 20) / 2 = 90; find then moves its
		      // row down by that amount, less the center run and 2.
		      return (int)(Math.abs(bestMatch.getX() - center.getX()) - Math.abs(bestMatch.getY() - center.getY())) / 2;
		    }
		  } }
		return 0;
	}

	/**
	 * True only with at least 3 entries whose getCount() is 2 or more and a summed deviation of all getEstimatedModuleSize()
	 * values within 5% of the confirmed total; the average divides by the whole list size.
	 */
	private boolean haveMultiplyConfirmedCenters()
	{
		int max = possibleCenters.size();

		float totalModuleSize = 0.0F;
		int confirmedCount = 0;
		for (FinderPattern confirmedCenter : (List<FinderPattern>) possibleCenters) {
			if (confirmedCenter.getCount() >= 2) {
				confirmedCount++;
				totalModuleSize += confirmedCenter.getEstimatedModuleSize();
			}
		}
		if (confirmedCount < 3)
		{
			return false;
		}

		// Three confirmed centers of size 2.0 and no others give a total of 6 and an average of 2;
		// a deviation of 0 is within 0.3, so scanning can stop.
		float average = totalModuleSize / max;
		float totalDeviation = 0.0F;
		for (FinderPattern pattern : (List<FinderPattern>) possibleCenters) {
		  totalDeviation += Math.abs(pattern.getEstimatedModuleSize() - average);
		}
		return totalDeviation <= 0.05F * totalModuleSize;
	}

	/**
	 * Throws when fewer than 3 entries were found, and shrinks possibleCenters in place to exactly 3.
	 */
	private FinderPattern[] selectBestPatterns()
		throws NotFoundException
	{
		int startSize = possibleCenters.size();
		if (startSize < 3)
		{
			throw NotFoundException.getNotFoundInstance();
		}
		if (startSize > 3)
		{
			float totalModuleSize = 0.0F;
			float square = 0.0F;
			for (FinderPattern center : (List<FinderPattern>) possibleCenters) {
			  float size = center.getEstimatedModuleSize();
			  totalModuleSize += size;
			  square += size * size;
			}
			float average = totalModuleSize / startSize;
			float stdDev = (float)Math.sqrt(square / startSize - average * average);

			// The removal below depends only on each center's distance from average and stops with
			// three left, but which outliers go first follows this sort.
			Collections.sort(possibleCenters, new FurthestFromAverageComparator(average));

			// Mean 10 and stdDev 1 give limit 2. If rounding makes the variance negative, sqrt
			// returns NaN, the limit is NaN and nothing is removed.
			float limit = Math.max(0.2F * average, stdDev);

			// Stops removing once only 3 remain; i-- revisits the element that shifted into the
			// removed slot.
			for (int i = 0; (i < possibleCenters.size()) && (possibleCenters.size() > 3); i++)
			{
				FinderPattern center = (FinderPattern)possibleCenters.get(i);
				if (Math.abs(center.getEstimatedModuleSize() - average) > limit)
				{
					possibleCenters.remove(i);
					i--;
				}
			}
		}

		if (possibleCenters.size() > 3)
		{
			float totalModuleSize = 0.0F;
			for (FinderPattern possibleCenter : (List<FinderPattern>) possibleCenters) {
			  totalModuleSize += possibleCenter.getEstimatedModuleSize();
			}
			float average = totalModuleSize / possibleCenters.size();

			Collections.sort(possibleCenters, new CenterComparator(average));

			possibleCenters.subList(3, possibleCenters.size()).clear();
		}

		// The list now holds exactly three, whether it started at three or was cut down; the array
		// refers to those same objects.
		return new FinderPattern[] { (FinderPattern)possibleCenters.get(0), (FinderPattern)possibleCenters.get(1), (FinderPattern)possibleCenters.get(2) };
	}

	FinderPatternInfo find(Map hints)
		throws NotFoundException
	{
		// TRY_HARDER only has to be present as a key; its value is never read.
		boolean tryHarder = (hints != null) && (hints.containsKey(DecodeHintType.TRY_HARDER));

		boolean done = false;
		int maxI = image.getHeight();
		int maxJ = image.getWidth();

		// One row in 76: 760 rows give a step of 10; small images and TRY_HARDER use 3.
		int iSkip = 3 * maxI / 228;
        if ((iSkip < 3) || (tryHarder)) {
            iSkip = 3;
        }

		int[] stateCount = new int[5];
        // With stride 3, rows 2, 5, 8 and so on are scanned; the stride may change inside the loop
        // after a confirmed center.
        for (int i = iSkip - 1; (i < maxI) && (!done); i+=iSkip)
		{
			// Runs never carry over from one row to the next.
			stateCount[0] = 0;
			stateCount[1] = 0;
			stateCount[2] = 0;
			stateCount[3] = 0;
			stateCount[4] = 0;
			int currentState = 0;

			for (int j = 0; j < maxJ; j++)
			{
				if (image.get(j, i))
				{
					// Even states count cells where get() is true and odd states count the others; a
					// true cell in an odd state starts the next run.
					if ((currentState & 0x1) == 1) {
						currentState++;
					}
					stateCount[currentState] += 1;
				}
				else if ((currentState & 0x1) == 0)
				{
					// A false cell after state 4 closes a full five-run candidate, and j is the
					// first cell past it.
					if (currentState == 4)
					{
						if (foundPatternCross(stateCount))
						{
							if (handlePossibleCenter(stateCount, i, j))
							{
								if (hasSkipped)
								{
									done = haveMultiplyConfirmedCenters();
								}
								else
								{
									int rowSkip = findRowSkip();
                                    if (rowSkip > stateCount[2]) {
                                        // rowSkip 90 with a center run of 6 adds 82 here, and the
                                        // loop then adds the stride on top.
                                        i += rowSkip - stateCount[2] - 2;
                                        // Setting j to the last column ends this row so the outer
                                        // loop jumps ahead.
                                        j = maxJ - 1;
                                    }
								}
								stateCount[0] = 0;
								stateCount[1] = 0;
								stateCount[2] = 0;
								stateCount[3] = 0;
								stateCount[4] = 0;
								currentState = 0;
                                // Once a center is confirmed, later rows are scanned every second
                                // row.
                                iSkip = 2;
							}
							else
							{
								// Keeps the last three runs as the first three and counts the
								// current cell as the start of run 3, so overlapping candidates
								// are not lost.
								stateCount[0] = stateCount[2];
								stateCount[1] = stateCount[3];
								stateCount[2] = stateCount[4];
								stateCount[3] = 1;
								stateCount[4] = 0;
								currentState = 3;
							}
						}
						else
						{
							stateCount[0] = stateCount[2];
							stateCount[1] = stateCount[3];
							stateCount[2] = stateCount[4];
							stateCount[3] = 1;
							stateCount[4] = 0;
							currentState = 3;
						}
					}
					else
					{
						currentState++;
						stateCount[currentState] += 1;
					}
				}
				else
				{
					// A false cell in an odd state lengthens that gap.
					stateCount[currentState] += 1;
				}
			}

			// Handles a candidate that runs to the right edge of the row.
			if (foundPatternCross(stateCount))
			{
				boolean confirmed = handlePossibleCenter(stateCount, i, maxJ);
				if (confirmed)
				{
					// A confirmed candidate at the row's end sets the stride to the length of its
					// first run.
					iSkip = stateCount[0];
					if (hasSkipped) {
						done = haveMultiplyConfirmedCenters();
					}
				}
			}
		}

		FinderPattern[] patternInfo = selectBestPatterns();
		// orderBestPatterns reorders the three array entries before they are wrapped.
		ResultPoint.orderBestPatterns(patternInfo);

		return new FinderPatternInfo(patternInfo);
	}

	protected boolean handlePossibleCenter(int[] stateCount, int row, int col)
	{
		int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
		// col is the first cell past the run set, so centerFromEnd gives the middle of the center
		// run in that row.
		float centerJ = centerFromEnd(stateCount, col);
		// The center run length bounds every outer run in both cross-checks.
		float centerI = crossCheckVertical(row, (int)centerJ, stateCount[2], stateCountTotal);
		if (!Float.isNaN(centerI))
		{
			// The horizontal recheck uses the row found vertically, which refines the column.
			centerJ = crossCheckHorizontal((int)centerJ, (int)centerI, stateCount[2], stateCountTotal);
			if (!Float.isNaN(centerJ))
			{
				// A total of 14 cells gives 2.0 per module.
				float estimatedModuleSize = stateCountTotal / 7.0F;
				boolean found = false;
				// aboutEquals picks the first close existing center; its slot is replaced by what
				// combineEstimate returns, so seeing the same center again does not grow the list.
				for (int index = 0; index < possibleCenters.size(); index++)
				{
					FinderPattern center = (FinderPattern)possibleCenters.get(index);
					if (center.aboutEquals(estimatedModuleSize, centerI, centerJ))
					{
						possibleCenters.set(index, center.combineEstimate(centerI, centerJ, estimatedModuleSize));
						found = true;
						break;
					}
				}
				if (!found)
				{
					// The constructor takes the column first, then the row.
					FinderPattern point = new FinderPattern(centerJ, centerI, estimatedModuleSize);
					possibleCenters.add(point);
					if (resultPointCallback != null) {
						resultPointCallback.foundPossibleResultPoint(point);
					}
				}
				// True for both a merged and a newly added center.
				return true;
			}
		}
		return false;
	}
}
