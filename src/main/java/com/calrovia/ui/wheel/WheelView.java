/*
 * Draws the adapter's rows around currentItem and turns vertical drags into item changes. Touch
 * moves add up in scrollOffset, and every half row crossed shifts currentItem through
 * setCurrentItem, which notifies the listeners and redraws. onDraw asks the adapter for a row view
 * per slot, reusing that slot's previous view, and lays each one out at a fifth of the height.
 */
package com.calrovia.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the adapter's rows on a drum, the current one in the middle. Dragging moves
 * the current item one row per row height; listeners hear each change.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter viewAdapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * Two slots more than the five visible ones, so a row half scrolled in at the top or bottom is
	 * still drawn; each slot keeps its last view for reuse.
	 */
	private final View[] rows = new View[VISIBLE_ITEMS + 2];
	private final Paint linePaint = new Paint();
	/** Pixels dragged past the current item, less than half a row either way. */
	private float scrollOffset;
	private float lastY;

	public WheelView(Context context) {
		super(context);
		linePaint.setColor(0xffcbcbcb);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(0xffcbcbcb);
	}

	public void setViewAdapter(ArrayWheelAdapter adapter) {
		viewAdapter = adapter;
		for (int i = 0; i < rows.length; i++) {
			rows[i] = null;
		}
		// An empty adapter yields max(0, -1), so currentItem becomes 0 even when there are no
		// rows.
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to index (kept within the adapter's rows) and tells the listeners if it changed. */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemHeight() {
		// At least 1, so drags and offsets never work with a zero row height before layout.
		return Math.max(1, getHeight() / VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null) {
			return;
		}
		int h = itemHeight();
		// half is 3, so slot 3 shows currentItem and slots 0 to 6 cover items currentItem-3 to
		// currentItem+3.
		int half = rows.length / 2;
		float centerTop = (getHeight() - h) / 2f;
		for (int i = 0; i < rows.length; i++) {
			int index = currentItem + i - half;
			if (index < 0 || index >= viewAdapter.getItemsCount()) {
				continue;
			}
			View row = viewAdapter.getItem(index, rows[i], null, currentItem);
			rows[i] = row;
			row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			row.layout(0, 0, getWidth(), h);
			canvas.save();
			// Height 500 gives h 100 and centerTop 200; slot 4 is then drawn at 300 plus
			// scrollOffset.
			canvas.translate(0, centerTop + (i - half) * h + scrollOffset);
			row.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null || !isEnabled()) {
			return false;
		}
		int h = itemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over a drag that starts here.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down brings earlier rows to the middle.
			while (scrollOffset > h / 2f && currentItem > 0) {
				scrollOffset -= h;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset < -h / 2f && currentItem < viewAdapter.getItemsCount() - 1) {
				scrollOffset += h;
				setCurrentItem(currentItem + 1);
			}
			// At either end of the list the loops stop early, so the offset is capped at half a
			// row instead of growing.
			scrollOffset = Math.max(-h / 2f, Math.min(h / 2f, scrollOffset));
			break;
		default:
			// Any other action, such as up or cancel, snaps the drum back to the current item
			// without changing it.
			scrollOffset = 0;
			break;
		}
		invalidate();
		return true;
	}
}
