package com.android.clientengine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical wheel of the adapter's rows (the date and time pickers' columns): the current item
 * sits in the middle band with its neighbours above and below. A drag moves the rows with the
 * finger, a fling spins them on (WheelGestureListener, WheelScrollHandler), and every scroll ends
 * justified on a whole row. Bounded wheels stop at the first and last item; cyclic ones wrap.
 */
public class WheelView extends View {

	/** Rows shown at once; the row height is the view's height divided by this. */
	private static final int VISIBLE_ITEMS = 5;
	/** Duration of the justifying scroll, in ms. */
	private static final int JUSTIFY_DURATION = 300;

	WheelAdapter adapter;
	int currentItem;
	/** Pixels the rows are moved from where currentItem sits in the middle (up is negative). */
	int scrollingOffset;
	boolean isCyclic;
	boolean isScrollingPerformed;
	Scroller scroller;
	/** The scroller's Y at the last tick, so each tick scrolls by the change. */
	int lastScrollY;
	WheelScrollHandler animationHandler;

	private GestureDetector gestureDetector;
	private WheelChangeListener changeListener;
	private WheelScrollListener scrollListener;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		animationHandler = new WheelScrollHandler(this);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				context.getResources().getDisplayMetrics()));
		linePaint.setColor(Color.rgb(0x2E, 0x9C, 0xE6));
		linePaint.setStrokeWidth(2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes index current (wrapped when cyclic, ignored when out of range) and tells the change listener. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (isCyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			if (changeListener != null) {
				changeListener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	public void setChangeListener(WheelChangeListener listener) {
		changeListener = listener;
	}

	public void setScrollListener(WheelScrollListener listener) {
		scrollListener = listener;
	}

	int getItemHeight() {
		int height = getHeight() / VISIBLE_ITEMS;
		return height > 0 ? height : (int) (textPaint.getTextSize() * 2);
	}

	/** Moves the rows by delta pixels; each whole row passed makes the next (or previous) item current. */
	void doScroll(int delta) {
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		int rows = scrollingOffset / itemHeight;
		int count = adapter.getItemsCount();
		int item = currentItem - rows;
		if (!isCyclic) {
			// A bounded wheel goes no further than its ends.
			item = Math.max(0, Math.min(count - 1, item));
			rows = currentItem - item;
		}
		int offset = scrollingOffset - rows * itemHeight;
		if (!isCyclic && (item == 0 && offset > 0 || item == count - 1 && offset < 0)) {
			offset = 0;
		}
		setCurrentItem(item);
		scrollingOffset = offset;
		invalidate();
	}

	void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			if (scrollListener != null) {
				scrollListener.onScrollingStarted(this);
			}
		}
	}

	void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			if (scrollListener != null) {
				scrollListener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/** Scrolls the rest of the way to the nearest whole row (message 1), or finishes if there is none. */
	void justify() {
		int itemHeight = getItemHeight();
		int distance = scrollingOffset;
		if (distance > itemHeight / 2) {
			distance -= itemHeight;
		} else if (distance < -itemHeight / 2) {
			distance += itemHeight;
		}
		if (distance == 0) {
			finishScrolling();
			return;
		}
		// The handler scrolls by lastScrollY - currY, so the scroller runs from 0 to distance.
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		setNextMessage(1);
	}

	void setNextMessage(int what) {
		clearMessages();
		animationHandler.sendEmptyMessage(what);
	}

	void clearMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return super.onTouchEvent(event);
		}
		// A lift that starts no fling justifies at once.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The adapters give the widest label's length in characters from getCurrentIndex (-1 when
		// unknown, then the labels are measured).
		int known = adapter == null ? 1 : adapter.getCurrentIndex();
		int chars = known;
		for (int i = 0; adapter != null && known < 0 && i < adapter.getItemsCount(); i++) {
			chars = Math.max(chars, adapter.getItem(i).length());
		}
		int width = (int) (textPaint.measureText("0") * (Math.max(chars, 1) + 2));
		int height = (int) (textPaint.getTextSize() * 2) * VISIBLE_ITEMS;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float center = getHeight() / 2f;
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// One row more on each side, so rows scrolling in are drawn.
		for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
			int index = currentItem + row;
			String text = adapter.getItem(isCyclic ? (index % count + count) % count : index);
			if (text == null) {
				continue;
			}
			float y = center + row * itemHeight + scrollingOffset;
			textPaint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}
	}
}
