/*
 * Robolectric tests of the quick sort simulator screen. A speed picked in its popup is stored in
 * SpeedSettings, read back by the next instance, sets the pace of the sort and is locked while
 * sorting. Manual mode waits for next-step taps, and destroying the screen mid-sort stops the
 * worker. Every test builds on open and pick, and opens a fresh activity after each pick, so what
 * gets tested is the stored value rather than the old instance's state.
 */
package com.zero.dsa.sort.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.base.SpeedSettings;
import com.zero.dsa.sort.QuickSortPlayer;
import com.zero.dsa.sort.algorithm.QuickSort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuickSortSimulatorActivityTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are laid
     * out and clickable.
     */
    private static QuickSortSimulatorActivity open() {
        return Robolectric.buildActivity(QuickSortSimulatorActivity.class).setup().get();
    }

    private static void pick(QuickSortSimulatorActivity activity, int option) {
        activity.findViewById(R.id.speed_layout).performClick();
        // Relies on the speed row's click showing a PopupWindow; the option is looked up by id in
        // the content of the newest one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(option).performClick();
    }

    @Test
    public void playsAtTheStoredSpeedLockingThePickerMeanwhile() throws Exception {
        pick(open(), R.id.tv_speed_fast);
        // Fast is stored as 3 under type 13.
        assertEquals(3, SpeedSettings.getInstance().getSpeed(13));

        QuickSortSimulatorActivity activity = open();
        assertEquals(activity.getString(R.string.fast), ((TextView) activity.findViewById(R.id.tv_mode)).getText().toString());
        activity.findViewById(R.id.btn_start).performClick();
        assertFalse(activity.findViewById(R.id.speed_layout).isEnabled());
        long fast = QuickSortPlayer.playToEnd(activity);
        assertTrue(activity.findViewById(R.id.speed_layout).isEnabled());
        assertTrue(activity.findViewById(R.id.btn_start).isEnabled());

        pick(activity, R.id.tv_speed_slow);
        activity.findViewById(R.id.btn_start).performClick();
        long slow = QuickSortPlayer.playToEnd(activity);
        // 14 animated steps and 10 marker moves: 14 * 500 ms plus 24 paces of 300 or 1500 ms (the
        // animations run a frame or two longer)
        assertEquals(14200, fast, 1000);
        // Worked: 14 × 500 + 24 × 300 = 7000 + 7200 = 14200 ms when fast, and 7000 + 24 × 1500 =
        // 43000 ms when slow, each within 1 s.
        assertEquals(43000, slow, 1000);
    }

    @Test
    public void manualModeIsRestoredAndStepsOnlyOnNextStep() throws Exception {
        pick(open(), R.id.tv_manual);
        QuickSortSimulatorActivity activity = open();
        assertTrue(activity.findViewById(R.id.tv_next_step).isEnabled());

        activity.findViewById(R.id.btn_start).performClick();
        // Once the first step, the compare, is shown, nothing but a tap resumes the sort
        long end = System.currentTimeMillis() + 10000;
        // stepReady is a private field of the activity; idling the main looper in 100 ms steps
        // lets the worker's posted step run until the flag turns true.
        while (!(Boolean) ReflectionHelpers.getField(activity, "stepReady")) {
            assertTrue("no step shown", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // An empty queue after another 100 ms shows that no timer will resume the sort; playToEnd
        // then finishes it by tapping next step.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        QuickSortPlayer.playToEnd(activity);
    }

    /**
     * True while any frame on the thread's stack is in QuickSort, which tells whether the worker
     * is still inside the sort rather than merely alive; a finished thread has an empty stack and
     * gives false.
     */
    private static boolean inSort(Thread thread) {
        for (StackTraceElement element : thread.getStackTrace()) {
            if (element.getClassName().equals(QuickSort.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void leavingMidSortStopsTheWorker() throws Exception {
        ActivityController<QuickSortSimulatorActivity> controller =
                Robolectric.buildActivity(QuickSortSimulatorActivity.class).setup();
        controller.get().findViewById(R.id.btn_start).performClick();
        QuickSort sorter = ReflectionHelpers.getField(controller.get(), "sorter");
        long end = System.currentTimeMillis() + 10000;
        while (sorter.workerThread == null || !inSort(sorter.workerThread)) {
            assertTrue("not started", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Kept in a local, so the loop below watches this same thread whatever teardown does to
        // the field.
        Thread worker = sorter.workerThread;

        // The deadline set before the first loop also bounds this one, so both waits share the
        // same 10 s.
        controller.pause().stop().destroy();
        while (inSort(worker)) {
            assertTrue("still sorting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
