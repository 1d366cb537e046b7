/*
 * Runs each sort algorithm through Steps.run with a proxy listener that logs every callback as a
 * string, then checks the exact event order and the sorted array. It also checks that interrupting
 * the worker after its first step stops a run before its end event. Steps.run takes the sorter,
 * the sort as a Task, the shared events list and an event string to wait for. run and assertStops
 * clear that list before each use.
 */
package com.zero.dsa.sort.algorithm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zero.dsa.Steps;
import com.zero.dsa.async.task.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SortAlgorithmsTest {
    /**
     * Synchronized because the recorder can be called from a thread other than the test's own.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * A listener that records each call as its name and int arguments (arrays left out).
     */
    private <T> T recorder(Class<T> type) {
        // Every proxied method returns null, so the recorder suits listener interfaces whose
        // methods return void or an object; a primitive return type would make the call throw.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder event = new StringBuilder(method.getName());
            // args is null for methods without parameters, so postFinish logs as just its name.
            // Only Integer arguments are kept, so postCompare(2, 1) becomes "postCompare 2 1" and
            // an array argument adds nothing.
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof Integer) {
                    event.append(' ').append(arg);
                }
            }
            events.add(event.toString());
            return null;
        }));
    }

    private String run(SortBase sorter, Task sort, String end) throws Exception {
        events.clear();
        Steps.run(sorter, sort, events, end);
        // The list's toString form, "[a, b]", is the form the expected strings are written in.
        return events.toString();
    }

    @Test
    public void eachSortEndsSortedWithItsEventsInOrder() throws Exception {
        int[] bubbleValues = {3, 1, 2};
        BubbleSort bubble = new BubbleSort();
        // These strings pin each algorithm's exact callbacks and arguments, so a change to when a
        // sort posts breaks the test even if the array still ends sorted.
        assertEquals("[postCompare 2 1, postSwap 1 0, postWrite 0, postSwap 2 1, postWrite 1, postWrite 2, postFinish]",
                run(bubble, () -> bubble.sort(bubbleValues, recorder(BubbleSort.BubbleListener.class)), "postFinish"));
        assertArrayEquals(new int[]{1, 2, 3}, bubbleValues);

        // postSwap marks a new minimum candidate, postCompare the exchange, postFinish a pass in place
        int[] selectionValues = {2, 3, 1};
        SelectionSort selection = new SelectionSort();
        assertEquals("[postSwap 0 2, postHighlight 1, postSwap 2 1, postCompare 0 2, postWrite 0, postSwap 1 3, "
                        + "postSwap 2 2, postCompare 1 2, postWrite 1, postSwap 2 3, postFinish, postWrite 2, postSettle]",
                run(selection, () -> selection.sort(selectionValues, recorder(SelectionSort.SelectionListener.class)), "postSettle"));
        assertArrayEquals(new int[]{1, 2, 3}, selectionValues);

        int[] insertionValues = {2, 3, 1};
        InsertionSort insertion = new InsertionSort();
        assertEquals("[postSelect 1, postWrite 1, postSwap 2 0, postWrite 2, postFinish]",
                run(insertion, () -> insertion.sort(insertionValues, recorder(InsertionSort.InsertionListener.class)), "postFinish"));
        assertArrayEquals(new int[]{1, 2, 3}, insertionValues);

        // Each merge: its range, every write as (index, value), then the copy back
        int[] mergeValues = {3, 1, 2};
        MergeSort merge = new MergeSort();
        assertEquals("[postSwap 0 1, postCompare 0 1, postCompare 1 3, postCopy, postWrite 1, postSwap 0 2, "
                        + "postCompare 0 1, postCompare 1 2, postCompare 2 3, postCopy, postWrite 2, postFinish]",
                run(merge, () -> merge.sort(mergeValues, recorder(MergeSort.MergeListener.class)), "postFinish"));
        assertArrayEquals(new int[]{1, 2, 3}, mergeValues);

        // Swaps carry the index where the pivot lands; moves onto the other pointer are not posted
        int[] quickValues = {3, 1, 4, 2};
        QuickSort quick = new QuickSort();
        assertEquals("[postWrite 1, postCompare 0 3 0, postSwap 0 3 3, postLow 1, postLow 2, postSwap 2 3 2, "
                        + "postWrite 2, postCompare 0 1 0, postSwap 0 1 1, postFinish]",
                run(quick, () -> quick.sort(quickValues, recorder(QuickSort.QuickListener.class)), "postFinish"));
        assertArrayEquals(new int[]{1, 2, 3, 4}, quickValues);
    }

    /**
     * Runs sort until its first step has been shown and resumed, then interrupts the worker; the
     * run must end without its end event.
     */
    private void assertStops(SortBase sorter, Task sort, String firstStep, String end) throws Exception {
        events.clear();
        // Counted down in finally, so the latch opens whether the sort returns or ends by an
        // exception after the interrupt.
        CountDownLatch ended = new CountDownLatch(1);
        Steps.run(sorter, () -> {
            try {
                sort.run();
            } finally {
                ended.countDown();
            }
        }, events, firstStep);
        // Reached only once Steps.run has returned on firstStep, so the interrupt lands after the
        // first step.
        sorter.workerThread.interrupt();
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // Runs whatever the worker posted before stopping, so a late end event would already be in
        // the list when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The whole event list serves as the failure message.
        assertFalse(events.toString(), events.contains(end));
    }

    @Test
    public void anInterruptedRunStopsWithoutItsEndEvent() throws Exception {
        BubbleSort bubble = new BubbleSort();
        assertStops(bubble, () -> bubble.sort(new int[]{5, 4, 3, 2, 1}, recorder(BubbleSort.BubbleListener.class)),
                "postSwap 4 3", "postFinish");
        SelectionSort selection = new SelectionSort();
        assertStops(selection, () -> selection.sort(new int[]{5, 4, 3, 2, 1}, recorder(SelectionSort.SelectionListener.class)),
                "postSwap 0 5", "postSettle");
        InsertionSort insertion = new InsertionSort();
        assertStops(insertion, () -> insertion.sort(new int[]{5, 4, 3, 2, 1}, recorder(InsertionSort.InsertionListener.class)),
                "postSwap 1 0", "postFinish");
        MergeSort merge = new MergeSort();
        assertStops(merge, () -> merge.sort(new int[]{5, 4, 3, 2, 1}, recorder(MergeSort.MergeListener.class)),
                "postSwap 0 1", "postFinish");
        QuickSort quick = new QuickSort();
        assertStops(quick, () -> quick.sort(new int[]{5, 4, 3, 2, 1}, recorder(QuickSort.QuickListener.class)),
                "postCompare 0 4 0", "postFinish");
    }
}
