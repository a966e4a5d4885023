package com.android.clientengine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The wheel as a touch screen works it: drags and flings go through dispatchTouchEvent into the
 * gesture listener, and the scroll handler's ticks run on the main looper while the clock moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {
    private final List<String> changes = new ArrayList<>();
    private final List<String> scrolls = new ArrayList<>();

    /** A wheel of values min..max laid out 100x200, so each of its five rows is 40 px high. */
    private WheelView wheel(int min, int max) {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new NumericWheelAdapter(min, max));
        wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 100, 200);
        wheel.setChangeListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        wheel.setScrollListener(new WheelScrollListener() {
            public void onScrollingStarted(WheelView w) { scrolls.add("started"); }
            public void onScrollingFinished(WheelView w) { scrolls.add("finished"); }
        });
        return wheel;
    }

    /** A finger put down at ys[0], moved through the other points stepMs apart, and lifted at the last. */
    private static void swipe(WheelView wheel, long stepMs, float... ys) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * stepMs, action, 50, ys[i], 0));
        }
    }

    /** Runs the scroll handler's ticks, one a frame, until the wheel has stopped. */
    private static void spin(WheelView wheel) {
        for (int frame = 0; frame < 1000 && wheel.isScrollingPerformed; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(wheel.isScrollingPerformed);
    }

    @Test
    public void dragMovesByTheDraggedRowsAndTheListenerHearsEachItem() {
        WheelView wheel = wheel(0, 9);
        // Two rows (80 px) up, held still, then lifted: no fling, the wheel stands on item 2.
        swipe(wheel, 300, 150, 110, 70, 70, 70);
        spin(wheel);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(0, wheel.scrollingOffset);
        assertEquals(List.of("0>1", "1>2"), changes);
        assertEquals(List.of("started", "finished"), scrolls);

        // Half a row and a bit down: the lift justifies to the row above.
        changes.clear();
        swipe(wheel, 300, 50, 75, 75);
        spin(wheel);
        assertEquals(1, wheel.getCurrentItem());
        assertEquals(List.of("2>1"), changes);
    }

    @Test
    public void flingSpinsOnAndEndsJustifiedOrAtTheLastItemOfABoundedWheel() {
        WheelView wheel = wheel(0, 999);
        swipe(wheel, 10, 190, 130, 70, 10);
        spin(wheel);
        assertTrue("spun past the dragged rows: " + wheel.getCurrentItem(), wheel.getCurrentItem() > 10);
        assertEquals(0, wheel.scrollingOffset);
        assertEquals(List.of("started", "finished"), scrolls);

        // The same fling on ten items stops at the last one.
        changes.clear();
        WheelView bounded = wheel(0, 9);
        swipe(bounded, 10, 190, 130, 70, 10);
        spin(bounded);
        assertEquals(9, bounded.getCurrentItem());
        assertEquals(0, bounded.scrollingOffset);
        assertEquals("8>9", changes.get(changes.size() - 1));
    }
}
