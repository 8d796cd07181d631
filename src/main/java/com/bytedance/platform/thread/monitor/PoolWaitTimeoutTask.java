/*
 * Fires on the monitor handler after the wait delay and reports the pool's name, its toString
 * state and the waiting task as a pool-wait-timeout JSON event.
 */
package com.bytedance.platform.thread.monitor;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolWaitTimeoutTask implements Runnable {
  private Runnable task;
  private ThreadPoolExecutor pool;

  public PoolWaitTimeoutTask(ThreadPoolExecutor pool, Runnable task) {
    this.task = task;
    this.pool = pool;
  }

  @Override
  public void run() {
    JSONObject jsonObject = new JSONObject();
    try {
      // The cast needs a NamedThreadPool; any other executor throws ClassCastException here.
      jsonObject.put("poolName", ((com.bytedance.platform.thread.NamedThreadPool) pool).getPoolName());
      jsonObject.put("poolInfo", pool.toString());
      jsonObject.put("task", task.toString());

    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Reached even after a JSONException, so a partly filled object can be reported.
    PoolMonitor.report("pool-wait-timeout", jsonObject);
  }
}
