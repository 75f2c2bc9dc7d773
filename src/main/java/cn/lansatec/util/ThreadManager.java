/*
 * Shares one scheduled executor with a single core thread, so tasks passed to execute run one at a
 * time in submission order.
 */
package cn.lansatec.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 线程池管理
 */

public class ThreadManager {

    public static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);

    public static void execute(Runnable command) {
        executor.execute(command);
    }
}
