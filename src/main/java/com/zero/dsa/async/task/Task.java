package com.zero.dsa.async.task;

/**
 * A piece of work that TaskExecutor runs on the main thread or on a worker thread.
 */
public interface Task extends Runnable {
}
