/*
 * Thread pool for the event tasks, created once through getInstance; tasks the pool turns away are
 * logged and dropped.
 */
package com.c2.mobile.runtime.event;

import com.alibaba.android.arouter.thread.DefaultThreadFactory;
import com.c2.mobile.log.C2Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PoolExecutor extends ThreadPoolExecutor {
  /**
   * Must stay declared before instance: static fields initialise in order, and getInstance reads
   * this value while instance is being set up.
   */
  public final static int maxPoolSize = Runtime.getRuntime().availableProcessors() + 1;
  public static PoolExecutor instance = getInstance();

  public PoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
      BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory,
        new RejectedExecutionHandler() {
          @Override public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // A rejected task is logged and never run.
            C2Log.e("JJEvent-->", "Task rejected, too many task!");
          }
        });
  }

  public static PoolExecutor getInstance() {
    if (instance == null) {
      synchronized (PoolExecutor.class) {
        if (instance == null) {
          // Two core threads, a 30 second keep-alive, and a LinkedBlockingQueue with no capacity
          // bound, so tasks wait in the queue while the threads are busy.
          instance = new PoolExecutor(2, maxPoolSize, 30, TimeUnit.SECONDS,
              new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory());
          // Idle core threads also end after the keep-alive, so the pool holds no threads when no
          // events arrive.
          instance.allowCoreThreadTimeOut(true);
        }
      }
    }
    return instance;
  }
}
