/*
 * Follows panning of the landscape line chart. Each pan stores the data x under the screen centre
 * in realPoint and the pan direction in moveToRight. If that x lies outside the first series, only
 * rePaintForPan is set, and the touch listener snaps the view back on UP. Otherwise the series is
 * cut back to seriesInitialSize items. At each visible edge, a point may then be added one x step
 * past the edge, placed on the line through two neighbouring series points.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class LandLinePanListener implements org.achartengine.tools.PanListener {
	
	final LandChartActivity activity;
	
	LandLinePanListener(LandChartActivity activity) {
		this.activity = activity;
	}

	/**
	 * moveToRight is true when the centre value fell below the previous realPoint[0]. A centre
	 * outside [getMinX(), getMaxX()] only arms the snap-back.
	 */
	public void panApplied() {
		activity.chartDialog.setVisibility(View.GONE);

		double[] pointTemp;

		pointTemp = activity.lineChart.toRealPoint(activity.screenWidth / 2,
				0.0F);

		if (pointTemp[0] < activity.realPoint[0]) {
			activity.moveToRight = true;
		} else {
			activity.moveToRight = false;
		}

		activity.realPoint[0] = pointTemp[0];

		if (activity.realPoint[0] > activity.firstSeries.getMaxX()) {
			activity.rePaintForPan = true;
			return;
		} else if (activity.realPoint[0] < activity.firstSeries.getMinX()) {
			activity.rePaintForPan = true;
			return;
		} else {
			activity.rePaintForPan = false;
		}

		// Items are removed from the end until seriesInitialSize remain, so the series cannot keep
		// growing from one pan to the next.
		while (activity.firstSeries.getItemCount() > activity.seriesInitialSize) {
			activity.firstSeries.remove(activity.firstSeries.getItemCount() - 1);
		}

		double[] oldFirstPoint;
		double[] oldLastPoint;
		double[] nowFirstPoint;
		double[] nowLastPoint;

		nowFirstPoint = activity.lineChart.toRealPoint(0.0F, 0.0F);
		oldFirstPoint = new double[] {
				Math.floor(nowFirstPoint[0]) - activity.XAxisCount / 2, 0 };

		nowLastPoint = activity.lineChart.toRealPoint(activity.screenWidth, 0.0F);
		oldLastPoint = new double[] {
				Math.floor(nowLastPoint[0]) + activity.XAxisCount / 2, 0 };

		// The head point is only added when both the edge x and the point XAxisCount/2 further
		// left lie above the series minimum. It is added only when both of those map to the same
		// index, so no series point lies between them.
		if (oldFirstPoint[0] > activity.firstSeries.getMinX()
				&& nowFirstPoint[0] > activity.firstSeries.getMinX()) {
			// 头部下标
			int oldFirstIndex = activity.firstSeries
					.getIndexForKey(Math.floor(oldFirstPoint[0]));
			int nowFirstIndex = activity.firstSeries
					.getIndexForKey(Math.floor(nowFirstPoint[0]));

			// Under the -(insertion point) - 1 search convention, -2 - index gives the item just
			// before the insertion point; for example, -4 becomes 2.
			if (oldFirstIndex <= -2) {
				oldFirstIndex = -2 - oldFirstIndex;
			}

			if (nowFirstIndex <= -2) {
				nowFirstIndex = -2 - nowFirstIndex;
			}

			if (nowFirstIndex == oldFirstIndex) {
				double[] firstPoint = new double[] {
						activity.firstSeries.getX(oldFirstIndex),
						activity.firstSeries.getY(oldFirstIndex) };
				double[] nextPoint = new double[] {
						activity.firstSeries.getX(oldFirstIndex + 1),
						activity.firstSeries.getY(oldFirstIndex + 1) };
				// 需要添加的点
				double[] replacePoint = new double[] {
						Math.floor(nowFirstPoint[0]) - 1, 0 };
				// The slope k and intercept b come from the line through the items at index and
				// index+1. For example, (0,10) and (10,20) give k = 1 and b = 10, so x = 4 gets y
				// = 14.
				double k = (firstPoint[1] - nextPoint[1])
						/ (firstPoint[0] - nextPoint[0]);
				double b = firstPoint[1] - k * firstPoint[0];
				replacePoint[1] = k * replacePoint[0] + b;
				activity.firstSeries.add(replacePoint[0],
						replacePoint[1]);
			}
		}

		// The tail mirrors the head, using the right edge, the series maximum and x = floor(edge)
		// + 1.
		if (oldLastPoint[0] < activity.firstSeries.getMaxX()
				&& nowLastPoint[0] < activity.firstSeries.getMaxX()) {
			// 尾部下标
			int oldLastIndex = activity.firstSeries
					.getIndexForKey(Math.floor(nowLastPoint[0]));
			int nowLastIndex = activity.firstSeries
					.getIndexForKey(Math.floor(oldLastPoint[0]));

			if (oldLastIndex < 0) {
				oldLastIndex = -2 - oldLastIndex;
			}

			if (nowLastIndex < 0) {
				nowLastIndex = -2 - nowLastIndex;
			}

			if (nowLastIndex == oldLastIndex) {
				double[] firstPoint = new double[] {
						activity.firstSeries.getX(oldLastIndex),
						activity.firstSeries.getY(oldLastIndex) };
				double[] nextPoint = new double[] {
						activity.firstSeries.getX(oldLastIndex + 1),
						activity.firstSeries.getY(oldLastIndex + 1) };
				// 需要添加的点
				double[] replacePoint = new double[] {
						Math.floor(nowLastPoint[0]) + 1, 0 };
				double k = (firstPoint[1] - nextPoint[1])
						/ (firstPoint[0] - nextPoint[0]);
				double b = firstPoint[1] - k * firstPoint[0];
				replacePoint[1] = k * replacePoint[0] + b;
				activity.firstSeries.add(replacePoint[0],
						replacePoint[1]);
				return;
			}
		}
	}

}
