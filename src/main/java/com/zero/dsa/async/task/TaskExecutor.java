/*
 * Sends tasks either to the main looper, in order and optionally after a delay, or to a shared
 * pool of worker threads; runInBackground is the same as execute.
 */
package com.zero.dsa.async.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on the main thread (post, runDelayed) or on worker threads (execute,
 * runInBackground).
 */
public class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cached pool starts a thread when none is idle and reuses idle ones, so a long wait in
     * one task never holds up another.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static void post(Task task) {
        MAIN.post(task);
    }

    public static void runDelayed(long delayMillis, Task task) {
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * A task that throws, such as an algorithm stopped by an interrupt, just ends.
     */
    public static void execute(Task task) {
        WORKERS.submit(task);
    }

    public static void runInBackground(Task task) {
        execute(task);
    }
}
