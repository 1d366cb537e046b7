/*
 * Sorts an int array in place by bottom-up merging, with run lengths of 1, 2, 4 and so on. sort
 * works out each pair of adjacent runs and calls merge. merge fills a scratch array over low to
 * high, copies that range back, and reports the range, each written value and the updated array.
 * Listener calls are wrapped in Tasks for TaskExecutor.post, and sort holds this object's monitor
 * for the whole run.
 */
package com.zero.dsa.sort.algorithm;

import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;

/**
 * Bottom-up merge sort. Every write into the temporary copy is reported and followed by delay.
 */
public class MergeSort extends SortBase {

    public interface MergeListener {

        void postWrite(int[] data, int pass);

        void postSwap(int i, int j);

        void postCopy(int[] data);

        void postFinish();

        void postCompare(int i, int val);
    }

    private void postSwap(final MergeListener listener, final int i, final int j) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postSwap(i, j);
            }
        });
    }

    private void postCopy(final MergeListener listener, final int[] data) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postCopy(data);
            }
        });
    }

    private void postWrite(final MergeListener listener, final int[] data, final int pass) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postWrite(data, pass);
            }
        });
    }

    private void postCompare(final MergeListener listener, final int i, final int val) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postCompare(i, val);
            }
        });
    }

    private void postFinish(final MergeListener listener) {
        TaskExecutor.post(new Task() {
            @Override
            public void run() {
                listener.postFinish();
            }
        });
    }

    private void merge(int[] a, int low, int mid, int high, MergeListener listener) {
        // copy is sized to the whole array so that index k matches the same position in a. Only
        // low to high is filled and read back, and a new array is allocated on every call.
        int[] copy = new int[a.length];
        int i = low;
        int j = mid + 1;
        int k = low;

        // Here postSwap reports the bounds of the range being merged, not an exchange of two
        // elements.
        postSwap(listener, low, high);
        delay();

        // 比较小头，将小的加入到 copy 里
        while (i <= mid && j <= high) {
            if (a[i] <= a[j]) {
                copy[k] = a[i];
                // postCompare reports the destination index k and the value written there.
                postCompare(listener, k, a[i]);
                delay();
                ++k;
                ++i;
            } else {
                copy[k] = a[j];
                postCompare(listener, k, a[j]);
                delay();
                ++k;
                ++j;
            }
        }

        // 注意下面有且只有一个 while loop 会被执行

        // 左边有剩余的
        while (i <= mid) {
            copy[k] = a[i];
            postCompare(listener, k, a[i]);
            delay();
            ++k;
            ++i;
        }

        // 右边有剩余的
        while (j <= high) {
            copy[k] = a[j];
            postCompare(listener, k, a[j]);
            delay();
            ++k;
            ++j;
        }

        // Only the merged range is written back, so positions outside low to high keep their
        // values.
        for (int x = low; x <= high; ++x) {
            a[x] = copy[x];
        }

        postCopy(listener, a);
        delay();
    }

    public void sort(int[] values, MergeListener listener) {
        synchronized (this) {
            int pass = 1;
            workerThread = Thread.currentThread();
            // Bottom-up merge: sub-array length doubles every pass
            for (int subLen = 1; subLen <= values.length; subLen *= 2) {
                // The loop needs at least one element in the right run, so leftStart + subLen must
                // be a valid index. Example with length 5 and subLen 2: leftStart 0 merges 0..1
                // with 2..3, and leftStart 4 stops because 6 > 4.
                for (int leftStart = 0; leftStart + subLen <= values.length - 1; leftStart = leftStart + 2 * subLen) {
                    int leftEnd = leftStart + subLen - 1;
                    // rightEnd is clamped to the last index. Example with length 5 and subLen 4:
                    // 2*4+0-1 = 7 is greater than 4, so rightEnd becomes 4.
                    int rightEnd = (2 * subLen + leftStart - 1) > values.length - 1 ? values.length - 1 : 2 * subLen + leftStart - 1;

                    merge(values, leftStart, leftEnd, rightEnd, listener);
                }
                // One postWrite is sent per subLen value, with pass starting at 1. For length 4
                // the subLen 4 pass merges nothing but still posts.
                postWrite(listener, values, pass);
                pass++;
            }

            postFinish(listener);
        }
    }
}
