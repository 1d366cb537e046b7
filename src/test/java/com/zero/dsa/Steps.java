/*
 * A test helper for an algorithm that runs on a worker thread and blocks between steps. run starts
 * the task and then polls: it idles the main looper so posted reports land in events, and each
 * time the list grows it notifies the algorithm's monitor so the worker goes on. It returns when
 * the last event equals lastEvent and fails after 10 seconds, showing the events seen.
 */
package com.zero.dsa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zero.dsa.async.task.Task;
import com.zero.dsa.async.task.TaskExecutor;

import java.util.List;

/**
 * Runs a stepwise algorithm as its screens do: on a worker thread, resumed by a notify on the
 * algorithm once each reported step has arrived, until the last event is lastEvent.
 */
public final class Steps {

    public static void run(Object algorithm, Task run, List<String> events, String lastEvent) throws Exception {
        TaskExecutor.execute(run);
        long end = System.currentTimeMillis() + 10000;
        int seen = 0;
        while (events.isEmpty() || !events.get(events.size() - 1).equals(lastEvent)) {
            assertTrue("timed out after " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            if (events.size() > seen) {
                seen = events.size();
                synchronized (algorithm) {
                    algorithm.notify();
                }
            }
            Thread.sleep(1);
        }
    }
}
