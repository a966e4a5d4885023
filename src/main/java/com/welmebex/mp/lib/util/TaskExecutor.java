/*
 * Holds one process-wide pool, created when the class loads and sized at four threads per
 * available processor; execute hands the runnable to that pool and returns without waiting.
 */
package com.welmebex.mp.lib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executes runnables in background on a shared fixed-size thread pool.
 */
public class TaskExecutor {
    private static TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * On 8 processors this gives 32 threads, and tasks beyond those wait in the pool's unbounded
     * queue.
     */
    private ExecutorService executor = Executors
            .newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 4);

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
