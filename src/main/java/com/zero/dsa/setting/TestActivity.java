/*
 * Debug screen that plays the quick sort visualization step by step. onInit loads an example array
 * into both the sort view and a QuickSort, and the first button hands sortTask to
 * TaskExecutor.execute, where sort runs while holding the sorter's monitor. Listener callbacks
 * update the view. Both finished view animations and the 800 ms delayed handler messages after
 * pointer moves call resumeSort, which notifies on that same monitor.
 */
package com.zero.dsa.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.base.BaseActivity;
import com.zero.dsa.list.widget.AnimEndListener;
import com.zero.dsa.sort.algorithm.QuickSort;
import com.zero.dsa.sort.activity.QuickSortSimulatorActivity;
import com.zero.dsa.sort.widget.ZQuickSortView;
import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;

public class TestActivity extends BaseActivity implements View.OnClickListener, AnimEndListener, QuickSort.QuickListener {

    private ZQuickSortView sortView;
    private QuickSort sorter;

    /**
     * The same array is passed to sortView.setData and later sorted in place by sortTask.
     */
    private int[] data;

    /**
     * Every message resumes the sort, whatever its what value; postHigh and postLow send what 1
     * after 800 ms.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resumeSort();
        }
    };

    // Wakes the sorting thread that waits on the sorter's monitor
    private void resumeSort() {
        // notify must be called while holding sorter's monitor, or Java throws
        // IllegalMonitorStateException.
        synchronized (sorter) {
            sorter.notify();
        }
    }

    private Task sortTask = new Task() {
        @Override
        public void run() {
            sorter.sort(data, TestActivity.this);
        }
    };

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setTitle("Test");

        this.findViewById(R.id.btn_clear_bitree_history)
                .setOnClickListener(this);
        this.findViewById(R.id.btn_add)
                .setOnClickListener(this);

        sortView = this.findViewById(R.id.zquick_sort_view);
        sortView.setAnimEndListener(this);

        // sorter has to exist before any button tap, because sortTask and resumeSort both use it.
        sorter = new QuickSort();
        data = getResources().getIntArray(
                R.array.quick_sort_example);
        sortView.setData(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear_bitree_history:
                TaskExecutor.execute(sortTask);
                break;
            case R.id.btn_add:
                this.startActivity(new Intent(this, QuickSortSimulatorActivity.class));
            default:
                break;
        }
    }

    /**
     * Each finished view animation releases one waiting step of the sort.
     */
    @Override
    public void animEnd(View view) {
        resumeSort();
    }

    @Override
    public void postWrite(int[] data, int pass) {

    }

    @Override
    public void postSwap(int a, int b, int pivot) {
        sortView.showSwap(a, b, pivot);
    }

    @Override
    public void postHigh(int index) {
        sortView.setHigh(index);
        uiHandler.sendEmptyMessageDelayed(1, 800);
    }

    @Override
    public void postCompare(int curr, int high, int pivot) {
        sortView.showCompare(curr, high, pivot);
    }

    @Override
    public void postLow(int index) {
        sortView.setLow(index);
        uiHandler.sendEmptyMessageDelayed(1, 800);
    }

    @Override
    public void postFinish() {
        sortView.showFinish();
    }
}
