/*
 * Sorts an int array in place by insertion, working from index 1 upward. An element that is not
 * smaller than its left neighbour gets postSelect. Otherwise it is shifted left into place, and a
 * single postSwap reports its old and new index. Listener calls are wrapped in Tasks for
 * TaskExecutor.post, and sort holds this object's monitor for the whole run.
 */
package com.zero.dsa.sort.algorithm;

import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;

/**
 * Insertion sort that reports one event per element and calls delay after each one.
 */
public class InsertionSort extends SortBase {
    public interface InsertionListener {

        void postWrite(int[] data, int pass);

        void postSwap(int x, int y);

        void postSelect(int i);

        void postFinish();
    }
    
    private void postWrite(final InsertionListener listener, final int[] data, final int pass) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postWrite(data, pass);
            }
        });
    }

    private void postSwap(final InsertionListener listener, final int x, final int y) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postSwap(x, y);
            }
        });
    }

    private void postSelect(final InsertionListener listener, final int index) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postSelect(index);
            }
        });
    }

    private void postFinish(final InsertionListener listener) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postFinish();
            }
        });
    }

    public void sort(int[] values, InsertionListener listener) {
        synchronized (this) {
            int count = values.length;
            int swaps = 0;
            workerThread = Thread.currentThread();
            for (int traversalIndex = 1; traversalIndex < count; ++traversalIndex) {
                // The interrupt check runs once per outer element. Returning here skips
                // postFinish.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // An element equal to its left neighbour takes the else branch, so equal values
                // keep their order.
                if (values[traversalIndex] < values[traversalIndex - 1]) {
                    int temp = values[traversalIndex];
                    int innerIndex = traversalIndex - 1;

                    // Shift larger elements right to make room for temp
                    while (innerIndex >= 0 && values[innerIndex] > temp) {
                        ++swaps;
                        values[innerIndex + 1] = values[innerIndex];
                        --innerIndex;
                    }

                    // innerIndex stops one position left of the free slot. Example with [2,5,1] at
                    // index 2: 5 and 2 shift right, innerIndex ends at -1, and 1 lands at index 0,
                    // giving [1,2,5].
                    values[innerIndex + 1] = temp;

                    // Reports traversalIndex as the origin and innerIndex + 1 as the final slot.
                    // The individual shifts are not posted.
                    postSwap(listener, traversalIndex, innerIndex + 1);
                    delay();
                } else {
                    postSelect(listener, traversalIndex);
                    delay();
                }
                // pass equals the index of the element just handled, starting at 1.
                postWrite(listener, values, traversalIndex);
            }

            postFinish(listener);
        }
    }
}
