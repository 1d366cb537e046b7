/*
 * Merges two polynomials held as term lists sorted by ascending exponent, one visible step at a
 * time. merge keeps comparing the two list heads, takes the smaller exponent or sums equal ones,
 * then reports the step to a MergeListener and pauses through delay. Leftover terms of one list
 * are appended in a single final step before onFinished. The caller's lists are consumed as their
 * heads are taken.
 */
package com.zero.dsa.list.polynomial;

import com.zero.dsa.base.AlgorithmBase;
import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;

import java.util.LinkedList;

/**
 * 多项式合并算法。
 */
public class TermMerger extends AlgorithmBase {

    /**
     * Each callback names the step just performed and is posted as a Task through
     * TaskExecutor.runInBackground rather than called directly from the merge loop.
     */
    public interface MergeListener {
        /**
         * 左指针的项被放入新链表。
         */
        void onLeftTaken();

        /**
         * 右指针的项被放入新链表。
         */
        void onRightTaken();

        /**
         * 相同指数的左右指针的项被合并。
         */
        void onCombined();

        /**
         * 左链表剩余项被合入。
         */
        void onLeftRemaining();

        /**
         * 右链表剩余项被合入。
         */
        void onRightRemaining();

        /**
         * 合并完成。
         */
        void onFinished();
    }

    private void notifyLeftTaken(final MergeListener listener) {
        TaskExecutor.runInBackground(new Task() {
            @Override
            public void run() {
                listener.onLeftTaken();
            }
        });
    }

    private void notifyRightTaken(final MergeListener listener) {
        TaskExecutor.runInBackground(new Task() {
            @Override
            public void run() {
                listener.onRightTaken();
            }
        });
    }

    private void notifyCombined(final MergeListener listener) {
        TaskExecutor.runInBackground(new Task() {
            @Override
            public void run() {
                listener.onCombined();
            }
        });
    }

    private void notifyLeftRemaining(final MergeListener listener) {
        TaskExecutor.runInBackground(new Task() {
            @Override
            public void run() {
                listener.onLeftRemaining();
            }
        });
    }

    private void notifyRightRemaining(final MergeListener listener) {
        TaskExecutor.runInBackground(new Task() {
            @Override
            public void run() {
                listener.onRightRemaining();
            }
        });
    }

    private void notifyFinished(final MergeListener listener) {
        TaskExecutor.runInBackground(new Task() {
            @Override
            public void run() {
                listener.onFinished();
            }
        });
    }

    public void merge(LinkedList<Term> leftList, LinkedList<Term> rightList, MergeListener listener) {
        // Holding the instance lock lets only one merge run per TermMerger at a time. workerThread
        // records the running thread, and the interrupt check on each step lets the merge stop
        // early, in which case onFinished is never reported.
        synchronized (this) {
            LinkedList<Term> result = new LinkedList<>();
            workerThread = Thread.currentThread();
            while (leftList.peekFirst() != null && rightList.peekFirst() != null) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                Term leftTerm = leftList.peekFirst();
                Term rightTerm = rightList.peekFirst();
                // Example with left (0,2),(2,3) and right (1,4),(2,-3): exponent 0 is taken from
                // the left and 1 from the right, then the two exponent-2 terms sum to zero and are
                // dropped, leaving 2 + 4x.
                if (leftTerm.exponent < rightTerm.exponent) {
                    // left < right
                    result.add(leftTerm);
                    // Heads are removed from the caller's lists, so both inputs are emptied step
                    // by step.
                    leftList.pollFirst();
                    notifyLeftTaken(listener);
                } else if (leftTerm.exponent > rightTerm.exponent) {
                    // left > right
                    result.add(rightTerm);
                    rightList.pollFirst();
                    notifyRightTaken(listener);
                } else {
                    // left = right, add two terms
                    Term term = new Term();
                    term.coefficient = leftTerm.coefficient + rightTerm.coefficient;
                    term.exponent = leftTerm.exponent;
                    // A zero sum is left out, but both heads are still removed and onCombined
                    // still fires.
                    if (term.coefficient != 0) { // cannot be zero
                        result.add(term);
                    }
                    leftList.pollFirst();
                    rightList.pollFirst();
                    notifyCombined(listener);
                }
                delay();
            }
            // At most one list still has terms here. Its whole remainder is appended in one step
            // with a single callback and delay, since it is already in ascending order.
            if (leftList.peekFirst() != null) {
                // right is empty
                result.addAll(leftList);
                notifyLeftRemaining(listener);
                delay();
            }
            if (rightList.peekFirst() != null) {
                // left is empty
                result.addAll(rightList);
                notifyRightRemaining(listener);
                delay();
            }
            notifyFinished(listener);
        }
    }
}
