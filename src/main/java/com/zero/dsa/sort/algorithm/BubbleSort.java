/*
 * Sorts an int array in place by moving smaller values toward the front, and turns every
 * comparison into a listener event. Each post helper wraps one listener call in a Task handed to
 * TaskExecutor.post instead of calling the listener from inside the sorting loop. sort sets
 * workerThread to the current thread before the first step.
 */
package com.zero.dsa.sort.algorithm;

import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;

/**
 * Bubble sort that reports each step to a listener and calls delay between steps. The whole
 * sort runs while holding this object's monitor.
 */
public class BubbleSort extends SortBase {
    
    public interface BubbleListener {

        void postWrite(int[] data, int pass);

        void postSwap(int x, int y);

        void postCompare(int x, int y);

        void postFinish();
    }
    
    /**
     * data is the same array that the sort keeps modifying, not a snapshot of it.
     */
    private void postWrite(final BubbleListener listener, final int[] data, final int pass) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postWrite(data, pass);
            }
        });
    }

    private void postSwap(final BubbleListener listener, final int x, final int y) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postSwap(x, y);
            }
        });
    }

    private void postCompare(final BubbleListener listener, final int i, final int j) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postCompare(i, j);
            }
        });
    }

    private void postFinish(final BubbleListener listener) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postFinish();
            }
        });
    }

    public void sort(int[] values, BubbleListener listener) {
        synchronized (this) {
            int count = values.length;
            int swaps = 0;
            workerThread = Thread.currentThread();

            for (int traversalOutIndex = 0; traversalOutIndex < count; ++traversalOutIndex) {
                // The inner loop walks from the end down to traversalOutIndex + 1. Example with
                // [3,1,2]: pass 0 gives [1,3,2], pass 1 gives [1,2,3], and pass 2 runs no inner
                // steps.
                for (int traversalInIndex = count - 1; traversalInIndex > traversalOutIndex; --traversalInIndex) {
                    // Interruption is checked before each comparison. Returning here skips
                    // postFinish and releases the monitor as the synchronized block is left.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    if (values[traversalInIndex] < values[traversalInIndex - 1]) {
                        swaps++;
                        swap(values, traversalInIndex, traversalInIndex - 1);
                        postSwap(listener, traversalInIndex, traversalInIndex - 1);
                    } else {
                        postCompare(listener, traversalInIndex, traversalInIndex - 1);
                    }
                    delay();
                }
                // Posted once per outer pass, including the last pass, where the inner loop runs
                // zero times.
                postWrite(listener, values, traversalOutIndex);
            }

            postFinish(listener);
        }
    }
}
