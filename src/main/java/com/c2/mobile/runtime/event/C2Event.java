package com.c2.mobile.runtime.event;

import com.c2.mobile.log.C2Log;

import java.util.Map;
import java.util.concurrent.FutureTask;

public final class C2Event {

  public static void event(String action) {
    event(action,null);
  }

  /**
   * Sends the event on the pool, as crash does (its body was empty, so no event was ever sent).
   */
  public static void event(String action, Map params) {
    try {
      PoolExecutor.getInstance().execute(new FutureTask<>(new EventTask(action, params), null));
    } catch (Exception e) {
      C2Log.e("event error " + e.getMessage());
    }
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
