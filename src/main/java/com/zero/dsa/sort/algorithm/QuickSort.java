/*
 * Sorts an int array in place with recursive quick sort, using the first element of each range as
 * the pivot. sort resets the shared pass counter and calls sortRange, which partitions the range
 * and recurses on both sides of the returned index. partition moves a high pointer left and a low
 * pointer right, swaps after each scan, and posts every pointer move and swap. Listener calls are
 * wrapped in Tasks for TaskExecutor.post, and sort holds this object's monitor for the whole run.
 */
package com.zero.dsa.sort.algorithm;

import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;

/**
 * Quick sort that reports pointer moves and swaps, calling delay after each reported step.
 */
public class QuickSort extends SortBase {

    public interface QuickListener {

        void postWrite(int[] data, int pass);

        void postSwap(int pivot, int a, int b);

        void postHigh(int i);

        void postCompare(int curr, int high, int pivot);

        void postLow(int i);

        void postFinish();
    }

    /**
     * Because it is static, all QuickSort instances share this counter. sort resets it to 0, and
     * partition increments it for each range with more than one element.
     */
    private static int passCount = 0;

    private void postWrite(final QuickListener listener, final int[] data, final int pass) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postWrite(data, pass);
            }
        });
    }

    private void postCompare(final QuickListener listener, final int pivot, final int i, final int j) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postCompare(pivot, i, j);
            }
        });
    }

    private void postSwap(final QuickListener listener, final int i, final int pivot, final int x) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postSwap(i, pivot, x);
            }
        });
    }

    private void postLow(final QuickListener listener, final int i) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postLow(i);
            }
        });
    }

    private void postHigh(final QuickListener listener, final int i) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postHigh(i);
            }
        });
    }

    private void postFinish(final QuickListener listener) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postFinish();
            }
        });
    }

    /**
     * The pivot value is kept in a local, while the swaps move its slot back and forth until begin
     * meets end, and that index is returned. Example with [3,1,4,2]: the first swap gives
     * [2,1,4,3], the low scan stops at index 2, the next swap gives [2,1,3,4], and the result is
     * 2.
     */
    private int partition(int[] values, int low, int high, QuickListener listener) {
        int begin = low,
                end = high,
                pivot = values[low],
                x = begin;

        // A one-element range skips the pass count and the opening events.
        if (begin != end) {
            passCount++;
            postWrite(listener, values, passCount);
            postCompare(listener, begin, end, begin);
            delay();
        }

        while (begin < end) {
            // Values equal to the pivot stay on the right during this scan, and the low scan's <=
            // keeps equal values on the left.
            while (begin < end && (values[end] >= pivot)) {
                --end;
                // A pointer move that lands on the other pointer is not posted, so the pointers
                // meeting produces no event.
                if (begin != end) {
                    postHigh(listener, end);
                    delay();
                }
            }
            // x records the pointer that just stopped, and it is passed as the third argument to
            // postSwap.
            x = end;
            swap(values, begin, end);
            if (begin != end) {
                postSwap(listener, begin, end, x);
                delay();
            }
            while (begin < end && (values[begin] <= pivot)) {
                ++begin;
                if (begin != end) {
                    postLow(listener, begin);
                    delay();
                }
            }
            x = begin;
            swap(values, begin, end);
            if (begin != end) {
                postSwap(listener, begin, end, x);
                delay();
            }
        }

        return begin;
    }

    private void sortRange(int[] values, int low, int high, QuickListener listener) {
        // Empty ranges end the recursion here. A one-element range still calls partition, which
        // returns low without posting any events.
        if (low > high) {
            return;
        }

        int split = partition(values, low, high, listener);
        sortRange(values, low, split - 1, listener);
        sortRange(values, split + 1, high, listener);
    }

    public void sort(int[] values, QuickListener listener) {
        synchronized (this) {
            passCount = 0;
            workerThread = Thread.currentThread();
            int low = 0;
            // For an empty array high is -1, so sortRange returns at once and only postFinish is
            // sent.
            int high = values.length - 1;
            sortRange(values, low, high, listener);
            postFinish(listener);
        }
    }

}
