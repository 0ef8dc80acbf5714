/*
 * Runs print tasks on one process-wide single-thread executor, so tasks run one at a time in
 * submission order.
 */
package com.lorrelin.printlibrary.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打印任务单线程顺序执行
 */
public class PrintThreadPoolManager {
    private static final PrintThreadPoolManager instance = new PrintThreadPoolManager();
    /**
     * PrintNet.send queues every network print job here.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static PrintThreadPoolManager getInstance() {
        return instance;
    }

    public void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
