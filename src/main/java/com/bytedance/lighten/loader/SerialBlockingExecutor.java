/*
 * Executor built on a backing executor and a FrameBlockingQueue holding taskCapacity tasks.
 */
package com.bytedance.lighten.loader;

import java.util.concurrent.Executor;

class SerialBlockingExecutor extends com.facebook.common.executors.b_2 {

  public SerialBlockingExecutor(Executor backingExecutor, int taskCapacity) {
    super("FixSizeSerialExecutor",
        1,
        backingExecutor,
        new FrameBlockingQueue<Runnable>(taskCapacity));
  }

  @Override
  public synchronized void execute(final Runnable command) {
    super.execute(command);
  }
}
