package com.android.clientengine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A small 3x3 preview of a gesture pattern (the first drawing while it is asked for again): the
 * points of the pattern are filled, the others left empty. It takes no input.
 */
public class SmallLockScreeView extends View {

	public enum SmallDisplayMode {
		Correct, Wrong
	}

	private final List<PatternCell> pattern = new ArrayList<PatternCell>();
	private SmallDisplayMode displayMode = SmallDisplayMode.Correct;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SmallLockScreeView(Context context) {
		this(context, null);
	}

	public SmallLockScreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(2);
	}

	public void setPattern(SmallDisplayMode mode, List<PatternCell> cells) {
		displayMode = mode;
		pattern.clear();
		pattern.addAll(cells);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		float radius = Math.min(cellWidth, cellHeight) / 4;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean selected = pattern.contains(PatternCell.of(row, column));
				paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
				paint.setColor(!selected ? Color.GRAY
						: displayMode == SmallDisplayMode.Wrong ? Color.rgb(0xE0, 0x30, 0x30) : Color.rgb(0x2E, 0x9C, 0xE6));
				canvas.drawCircle(cellWidth * (column + 0.5f), cellHeight * (row + 0.5f), radius, paint);
			}
		}
	}
}
