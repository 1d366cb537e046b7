/*
 * Shared by the quick sort tests and called after they have started a sort. The loop ends only
 * when the view's private finished flag turns true. A screen whose sort never finishes therefore
 * fails on the 20 s wall-clock guard instead of hanging.
 */
package com.zero.dsa.sort;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.sszs.wejfo.baidu.R;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Plays a quick sort screen to its end: runs the main looper task by task and, while nothing is
 * scheduled, taps next step (when the screen has one) and waits for the worker's next event, so
 * that the simulated time is the screen's own pacing.
 */
public final class QuickSortPlayer {

    /**
     * Returns the simulated ms until the view showed the sort finished, after checking that the
     * view shows the example sorted.
     */
    public static long playToEnd(Activity activity) throws InterruptedException {
        View view = activity.findViewById(R.id.zquick_sort_view);
        View nextStep = activity.findViewById(R.id.tv_next_step);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Robolectric's SystemClock moves only as looper tasks are run, so start and the returned
        // difference measure simulated pacing, not real time.
        long start = SystemClock.uptimeMillis();
        long end = System.currentTimeMillis() + 20000;
        while (!(Boolean) ReflectionHelpers.getField(view, "finished")) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // A zero Duration means the queue is empty; otherwise runToNextTask advances the clock
            // to that task and runs it, one task per pass.
            if (!looper.getNextScheduledTaskTime().isZero()) {
                looper.runToNextTask();
            } else {
                if (nextStep != null) {
                    nextStep.performClick();
                }
                // The worker is a real thread, so this real sleep gives it time to post its next
                // step before the queue is checked again.
                Thread.sleep(1);
            }
        }
        int[] sorted = activity.getResources().getIntArray(R.array.quick_sort_example);
        Arrays.sort(sorted);
        assertArrayEquals(sorted, ReflectionHelpers.<int[]>getField(view, "values"));
        return SystemClock.uptimeMillis() - start;
    }
}
