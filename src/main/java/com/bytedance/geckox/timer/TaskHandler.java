/*
 * Runs DelayedTask objects on a dedicated HandlerThread, using each task's message type as the
 * Message what. enqueue stores the repeat interval in the task's delayMillis field and sends a
 * delayed message. handleMessage runs the task and, when that interval is above zero, reposts it
 * with the interval as the delay. removeMessages cancels every pending message of a type, which
 * also ends a repeating chain between runs.
 */
package com.bytedance.geckox.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class TaskHandler {

    private HandlerThread handlerThread;
    private Handler handler;
    private final String threadName;
    private final int priority;

    public TaskHandler(String threadName, int priority) {
        this.threadName = threadName;
        this.priority = priority;
        ensureLooperThread();
    }

    public void postDelayed(DelayedTask task, long delayMillis) {
        // A negative delay is dropped silently and no task is posted.
        if (delayMillis < 0) {
            return;
        }
        enqueue(task, delayMillis, 0);
    }

    public void postRepeating(DelayedTask task, long delayMillis, long intervalMillis) {
        enqueue(task, delayMillis, intervalMillis);
    }

    public void removeMessages(int messageTYpe) {
        if (handler == null) {
            return;
        }
        handler.removeMessages(messageTYpe);
    }


    private void enqueue(DelayedTask task, long delay, long loop) {
        ensureLooperThread();
        int messageType = task.getMessageType();
        // The interval is stored on the task object, so posting the same task again overwrites the
        // interval of any chain it is already in.
        task.delayMillis = loop;
        Message message = handler.obtainMessage(messageType);
        message.obj = task;
        message.what = messageType;
        handler.sendMessageDelayed(message, delay);
    }

    private void ensureLooperThread() {
        // The thread is created on construction and recreated when its looper is gone.
        if (handler == null || handlerThread.getLooper() == null) {
            handlerThread = new HandlerThread(threadName, priority);
            handlerThread.start();
            handler = new TaskMessageHandler(handlerThread.getLooper());
        }
    }

    private class TaskMessageHandler extends Handler {
        public TaskMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            final DelayedTask task = (DelayedTask) msg.obj;
            task.run();
            if (task.delayMillis > 0) {
                int messageType = msg.what;
                Message newMessage = handler.obtainMessage(messageType);
                newMessage.obj = task;
                handler.sendMessageDelayed(newMessage, task.delayMillis);
            }
        }
    }

}
