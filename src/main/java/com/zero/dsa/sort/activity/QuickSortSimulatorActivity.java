/*
 * The start button runs sortTask on a worker thread, where QuickSort calls the QuickListener
 * methods here for each step. postHigh and postLow call stepShown directly, and the view's animEnd
 * also reaches stepShown. stepShown then either posts resumeTask after the pace or arms the
 * next-step button. resumeTask wakes the sort by notifying on the sorter, and postFinish unlocks
 * the controls.
 */
package com.zero.dsa.sort.activity;

import android.view.View;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;
import com.zero.dsa.base.SpeedPopupActivity;
import com.zero.dsa.base.SpeedSettings;
import com.zero.dsa.list.widget.AnimEndListener;
import com.zero.dsa.sort.algorithm.QuickSort;
import com.zero.dsa.sort.widget.ZQuickSortView;

/**
 * Plays QuickSort over the example array on the quick sort view. Each step is resumed after the
 * pace of the chosen speed, or by the next-step button in manual mode.
 */
public class QuickSortSimulatorActivity extends SpeedPopupActivity implements AnimEndListener,
        QuickSort.QuickListener {

    /**
     * The key under which SpeedSettings keeps this screen's speed.
     */
    private static final int SPEED_TYPE = 13;

    private ZQuickSortView sortView;
    private View startView;
    private QuickSort sorter;
    private int[] data;
    private boolean sorting;
    // In manual mode, true while a shown step waits for the next-step button
    private boolean stepReady;

    private Task sortTask = new Task() {
        @Override
        public void run() {
            sorter.sort(data, QuickSortSimulatorActivity.this);
        }
    };

    private Task resumeTask = new Task() {
        @Override
        public void run() {
            // notify needs the sorter's monitor, which the waiting sort released by waiting.
            synchronized (sorter) {
                sorter.notify();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_sort_simulator;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.quick_sort_simulator);
        sortView = (ZQuickSortView) findView(R.id.zquick_sort_view);
        sortView.setAnimEndListener(this);
        startView = findView(R.id.btn_start);
        startView.setOnClickListener(this);

        sorter = new QuickSort();
        sortView.setData(getResources().getIntArray(R.array.quick_sort_example));

        updateSpeed(SpeedSettings.getInstance().getSpeed(SPEED_TYPE));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                startSort();
                break;
            case R.id.tv_next_step:
                // The flag makes one tap release one step; taps before a step is shown do nothing.
                if (stepReady) {
                    stepReady = false;
                    resumeTask.run();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    // Sorts a fresh copy of the example; the speed stays fixed until the sort ends.
    private void startSort() {
        data = getResources().getIntArray(R.array.quick_sort_example);
        sortView.setData(data);
        sorting = true;
        locked = true;
        setControlsEnabled(false);
        startView.setEnabled(false);
        // The sort runs off the main thread, so its waits between steps never block the screen.
        TaskExecutor.execute(sortTask);
    }

    // Called once a step has been shown
    private void stepShown() {
        if (speed == 4) {
            stepReady = true;
        } else {
            // Speed 1 waits 1500 ms, speed 3 waits 300 ms, and speed 2 waits 800 ms before
            // resuming.
            TaskExecutor.runDelayed(speed == 1 ? 1500 : speed == 3 ? 300 : 800, resumeTask);
        }
    }

    @Override
    protected void onSpeedChanged(int speed) {
        SpeedSettings.getInstance().setSpeed(SPEED_TYPE, speed);
    }

    @Override
    public void animEnd(View view) {
        stepShown();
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
        stepShown();
    }

    @Override
    public void postCompare(int curr, int high, int pivot) {
        sortView.showCompare(curr, high, pivot);
    }

    @Override
    public void postLow(int index) {
        sortView.setLow(index);
        stepShown();
    }

    @Override
    public void postFinish() {
        sortView.showFinish();
        sorting = false;
        locked = false;
        setControlsEnabled(true);
        // The start button stays disabled from startSort until here, so only one sort runs at a
        // time.
        startView.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sorting) {
            // An interrupt is how a waiting run is ended; only a sort still running is
            // interrupted.
            sorter.workerThread.interrupt();
        }
    }
}
