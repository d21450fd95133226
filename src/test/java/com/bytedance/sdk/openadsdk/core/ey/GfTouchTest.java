/*
 * Robolectric tests that feed synthetic MotionEvents to a gf instance and check what ends up in
 * its gesture field and what it passes to sl. The subclass made by listener() overrides sl to
 * collect each hs it receives in clicks. With that, the first test checks that a tap followed by
 * performClick reaches sl exactly once. The other tests drive down, move and up events around the
 * device touch slop and compare isClick with the per-action sl values kept in hs().
 */
package com.bytedance.sdk.openadsdk.core.ey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.sdk.openadsdk.core.k.hs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GfTouchTest {

    /**
     * JUnit creates a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<hs> clicks = new ArrayList<>();

    private gf listener() {
        return new gf(RuntimeEnvironment.getApplication()) {
            @Override
            protected void sl(View view, hs data) {
                clicks.add(data);
            }
        };
    }

    /**
     * Down time and event time are the same instant and metaState is 0; only the action and the
     * coordinates vary between calls.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void tapRecordsGestureAndRoutesClick() {
        gf listener = listener();
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnTouchListener(listener);
        view.setOnClickListener(listener);

        // The test expects onTouch to return false for both events. performClick then invokes the
        // same object, registered as OnClickListener, and the test expects exactly one sl call to
        // follow.
        assertFalse(listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 100, 200)));
        assertFalse(listener.onTouch(view, event(MotionEvent.ACTION_UP, 102, 201)));
        view.performClick();

        assertEquals(1, clicks.size());
        hs data = clicks.get(0);
        // assertSame requires the object passed to sl to be the listener's own gesture instance,
        // not a copy.
        assertSame(listener.gesture, data);
        assertTrue(data.isClick);
        // Moving from (100, 200) to (102, 201) still leaves isClick true. The test expects m() to
        // equal the down x of 100 and e() to equal the up x of 102.
        assertEquals(100f, data.m(), 0f);
        assertEquals(102f, data.e(), 0f);
        assertEquals(0, data.hs().get(MotionEvent.ACTION_DOWN).sl);
        assertEquals(3, data.hs().get(MotionEvent.ACTION_UP).sl);
    }

    @Test
    public void slidePastTouchSlopIsNoClick() {
        gf listener = listener();
        View view = new View(RuntimeEnvironment.getApplication());
        // The slop comes from the same ViewConfiguration Robolectric provides, so slop + 5 is past
        // it at any configured density.
        int slop = ViewConfiguration.get(RuntimeEnvironment.getApplication()).getScaledTouchSlop();

        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 100, 200));
        // Moving slop + 5 px along x already clears isClick at the move, and the later up at the
        // same point does not set it back.
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, 100 + slop + 5, 200));
        assertFalse(listener.gesture.isClick);
        assertEquals(2, listener.gesture.hs().get(MotionEvent.ACTION_MOVE).sl);
        listener.onTouch(view, event(MotionEvent.ACTION_UP, 100 + slop + 5, 200));
        assertFalse(listener.gesture.isClick);
    }

    @Test
    public void slowMoveIsAScrollOnlyPastTheSlopOfItsOwnGesture() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        int slop = ViewConfiguration.get(RuntimeEnvironment.getApplication()).getScaledTouchSlop();
        // The first gesture, on its own instance, moves slop + 5 px in y. The asserts below run on
        // a fresh instance, so its results can depend only on its own down point.
        gf listener = listener();
        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 300, 400));
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, 300, 400 + slop + 5));
        listener.onTouch(view, event(MotionEvent.ACTION_UP, 300, 400 + slop + 5));

        // a later gesture, held still past 200 ms low in the view
        listener = listener();
        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 100, 200));
        // Thread.sleep waits 250 ms of real time between the down and the first move.
        Thread.sleep(250);
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, 101, 201));
        assertEquals(2, listener.gesture.hs().get(MotionEvent.ACTION_MOVE).sl);
        // From the down y of 200, this move reaches 201 + slop, which is slop + 1 px away. The
        // expected sl drops from 2 to 1, while the earlier 1 px move on each axis kept 2.
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE, 101, 201 + slop));
        assertEquals(1, listener.gesture.hs().get(MotionEvent.ACTION_MOVE).sl);
    }
}
