/*
 * Lets an algorithm pause on its own monitor between steps and be stopped from another thread.
 */
package com.zero.dsa.base;

import java.util.concurrent.CancellationException;

/**
 * Base of the stepwise algorithms. Each run holds the algorithm's monitor; after each reported
 * step it waits until the caller notifies the algorithm. Interrupting workerThread ends the run.
 */
public abstract class AlgorithmBase {
    /**
     * Volatile, so a thread that interrupts the run sees the value set by the thread doing the
     * run.
     */
    public volatile Thread workerThread;

    /**
     * Waits for the caller's notify. An interrupt keeps the thread's flag set and unwinds the run.
     */
    protected void delay() {
        try {
            // wait() needs the caller to hold this object's monitor, so delay may only be called
            // inside a synchronized run.
            wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CancellationException("algorithm stopped");
        }
    }
}
