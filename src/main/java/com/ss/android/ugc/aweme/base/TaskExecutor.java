/*
 * submit and commit do the same thing. The callable runs on ThreadPoolHelper's IO executor, and
 * its return value or thrown exception becomes the obj of one message sent to the handler, so the
 * handler must tell the two apart with instanceof Exception.
 */
package com.ss.android.ugc.aweme.base;

import android.os.Handler;
import android.os.Message;

import com.ss.android.ugc.aweme.thread.ThreadPoolHelper;

import java.util.concurrent.Callable;

/**
 * Runs a task off the main thread and posts its outcome to a handler: a message with the given
 * what whose obj is the task's result, or the exception it threw.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void submit(Handler handler, Callable<?> callable, int what) {
        commit(handler, callable, what);
    }

    public void commit(final Handler handler, final Callable<?> callable, final int what) {
        ThreadPoolHelper.getIOExecutor().execute(() -> {
            Object result;
            try {
                result = callable.call();
            } catch (Exception e) {
                result = e;
            }
            // With a null handler the task still runs, but its outcome is not reported anywhere.
            if (handler != null) {
                Message message = handler.obtainMessage(what);
                message.obj = result;
                handler.sendMessage(message);
            }
        });
    }
}
