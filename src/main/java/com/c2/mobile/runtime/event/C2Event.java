package com.c2.mobile.runtime.event;

import com.c2.mobile.log.C2Log;

import java.util.Map;
import java.util.concurrent.FutureTask;

public final class C2Event {

  public static void event(String action) {
    event(action,null);
  }

  /**
   * Has an empty body, so event(String) has no effect either.
   */
  public static void event(String action, Map params) {
  }

  /**
   * This catch sees only scheduling failures. The task runs later on a pool thread.
   */
  public static void crash(String action) {
    try {
      EventTask eventTask = new EventTask(action, null);
      PoolExecutor.getInstance().execute(new FutureTask<>(eventTask, null));
    } catch (Exception e) {
      e.printStackTrace();
      C2Log.e("event error " + e.getMessage());
    }
  }
}
