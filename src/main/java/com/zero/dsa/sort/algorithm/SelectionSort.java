/*
 * Sorts an int array in place by selection: for each position it scans the rest of the array for
 * the smallest value and swaps that value forward. Scan events tell the listener which index
 * became the running minimum and which indices were only examined. Each outer pass ends by
 * reporting either the swap or that the position already held the minimum. Listener calls are
 * wrapped in Tasks for TaskExecutor.post, sort holds this object's monitor, and postSettle is the
 * final event.
 */
package com.zero.dsa.sort.algorithm;

import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;

/**
 * Selection sort that reports the search for each minimum and calls delay after each reported
 * step.
 */
public class SelectionSort extends SortBase {
    public interface SelectionListener {

        void postSwap(int x, int y);

        void postWrite(int[] data, int pass);

        void postCompare(int x, int y);

        void postHighlight(int i);

        void postFinish();

        void postSettle();
    }

    private void postSwap(final SelectionListener listener, final int x, final int y) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postSwap(x, y);
            }
        });
    }

    private void postWrite(final SelectionListener listener, final int[] data, final int pass) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postWrite(data, pass);
            }
        });
    }

    private void postCompare(final SelectionListener listener, final int i, final int j) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postCompare(i, j);
            }
        });
    }

    private void postHighlight(final SelectionListener listener, final int i) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postHighlight(i);
            }
        });
    }

    private void postSettle(final SelectionListener listener) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postSettle();
            }
        });
    }

    private void postFinish(final SelectionListener listener) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postFinish();
            }
        });
    }

    public void sort(int[] values, SelectionListener listener) {
        synchronized (this) {
            int count = values.length;
            int swaps = 0;
            workerThread = Thread.currentThread();
            for (int traversalOutIndex = 0; traversalOutIndex < count; ++traversalOutIndex) {

                // Here postSwap carries an index and the value at that index, not two indices, and
                // it marks the start of the scan from traversalOutIndex.
                postSwap(listener, traversalOutIndex, values[traversalOutIndex]);
                delay();

                int innerMinIndex = traversalOutIndex;
                for (int traversalInIndex = traversalOutIndex + 1; traversalInIndex < count; ++traversalInIndex) {
                    // Returning here skips the remaining events, including postSettle.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // Strict > keeps the earliest index among equal minimum values.
                    if (values[innerMinIndex] > values[traversalInIndex]) {
                        innerMinIndex = traversalInIndex;

                        // Same postSwap form as above: the index of the new running minimum and
                        // its value.
                        postSwap(listener, traversalInIndex, values[traversalInIndex]);
                    } else {
                        postHighlight(listener, traversalInIndex);
                    }

                    delay();
                }

                // Example with [4,2,3] at position 0: index 1 becomes the minimum, index 2 is only
                // highlighted, then positions 0 and 1 swap to give [2,4,3].
                if (innerMinIndex != traversalOutIndex) {
                    swap(values, traversalOutIndex, innerMinIndex);
                    postCompare(listener, traversalOutIndex, innerMinIndex);
                } else {
                    // postFinish is sent for every pass whose position already held the minimum,
                    // including the last pass, where the scan is empty.
                    postFinish(listener);
                }
                delay();
                postWrite(listener, values, traversalOutIndex);
            }

            postSettle(listener);
        }
    }
}
