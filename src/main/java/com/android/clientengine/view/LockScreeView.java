package com.android.clientengine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture-password pad: a 3x3 grid of points the user joins with one stroke. The listener is
 * told when a stroke starts, each point it adds, and the finished pattern. A pattern travels as a
 * string of point numbers 0-8 (row by row), e.g. "0124".
 */
public class LockScreeView extends View {

	/** How the drawn pattern is shown: while drawing / as a replay / as rejected. */
	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public interface LockScreenListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<PatternCell> pattern);

		void onPatternDetected(List<PatternCell> pattern);
	}

	/** Part of a cell's size, around its centre, that a stroke must enter to take the point. */
	private static final float HIT_FACTOR = 0.6f;

	private LockScreenListener listener;
	private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
	private final boolean[][] drawn = new boolean[3][3];
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean inProgress = false;
	private float touchX = -1;
	private float touchY = -1;

	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockScreeView(Context context) {
		this(context, null);
	}

	public LockScreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pointPaint.setStrokeWidth(4);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(LockScreenListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/** Removes the drawn pattern and shows the empty grid again. */
	public void clearPattern() {
		pattern.clear();
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				drawn[row][column] = false;
			}
		}
		displayMode = DisplayMode.Correct;
		inProgress = false;
		invalidate();
	}

	/** Stops taking strokes (after too many wrong patterns). */
	public void disableInput() {
		inputEnabled = false;
	}

	/** "0124" -> the points 0, 1, 2, 4. */
	public static List<PatternCell> stringToPattern(String string) {
		List<PatternCell> result = new ArrayList<PatternCell>();
		for (int i = 0; i < string.length(); i++) {
			int index = string.charAt(i) - '0';
			result.add(PatternCell.of(index / 3, index % 3));
		}
		return result;
	}

	/** The points as their numbers 0-8; an absent pattern gives "". */
	public static String patternToString(List<PatternCell> pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder result = new StringBuilder(pattern.size());
		for (PatternCell cell : pattern) {
			result.append((char) ('0' + cell.getIndex()));
		}
		return result.toString();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int side = Math.min(width, height);
		setMeasuredDimension(side, side);
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth() * (column + 0.5f);
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight() * (row + 0.5f);
	}

	/** The point under (x, y), or null between points. */
	private PatternCell cellAt(float x, float y) {
		float w = cellWidth();
		float h = cellHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		int column = (int) ((x - getPaddingLeft()) / w);
		int row = (int) ((y - getPaddingTop()) / h);
		if (column < 0 || column > 2 || row < 0 || row > 2) {
			return null;
		}
		if (Math.abs(x - centerX(column)) > w * HIT_FACTOR / 2
				|| Math.abs(y - centerY(row)) > h * HIT_FACTOR / 2) {
			return null;
		}
		return PatternCell.of(row, column);
	}

	/** Takes the point under (x, y), and a point passed over on the straight way to it. */
	private boolean addCellAt(float x, float y) {
		PatternCell cell = cellAt(x, y);
		if (cell == null || drawn[cell.getRow()][cell.getColumn()]) {
			return false;
		}
		if (!pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			int dRow = cell.getRow() - last.getRow();
			int dColumn = cell.getColumn() - last.getColumn();
			if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
				int row = last.getRow() + dRow / 2;
				int column = last.getColumn() + dColumn / 2;
				if (!drawn[row][column]) {
					addCell(PatternCell.of(row, column));
				}
			}
		}
		addCell(cell);
		return true;
	}

	private void addCell(PatternCell cell) {
		drawn[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (listener != null) {
			listener.onPatternCellAdded(pattern);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			if (addCellAt(x, y)) {
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getHistorySize(); i++) {
				moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			moveTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			moveTo(x, y);
			if (!pattern.isEmpty()) {
				inProgress = false;
				if (listener != null) {
					listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			break;
		default:
			return false;
		}
		touchX = x;
		touchY = y;
		invalidate();
		return true;
	}

	private void moveTo(float x, float y) {
		boolean started = pattern.isEmpty();
		if (addCellAt(x, y) && started) {
			inProgress = true;
			if (listener != null) {
				listener.onPatternStart();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(cellWidth(), cellHeight()) / 4;
		int stateColor = displayMode == DisplayMode.Wrong ? Color.rgb(0xE0, 0x30, 0x30) : Color.rgb(0x2E, 0x9C, 0xE6);
		linePaint.setColor(stateColor);
		linePaint.setStrokeWidth(radius / 3);
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell from = pattern.get(i - 1);
			PatternCell to = pattern.get(i);
			canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
					centerX(to.getColumn()), centerY(to.getRow()), linePaint);
		}
		if (inProgress && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				pointPaint.setStyle(Paint.Style.STROKE);
				pointPaint.setColor(drawn[row][column] ? stateColor : Color.GRAY);
				canvas.drawCircle(centerX(column), centerY(row), radius, pointPaint);
				if (drawn[row][column]) {
					pointPaint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centerX(column), centerY(row), radius / 3, pointPaint);
				}
			}
		}
	}
}
