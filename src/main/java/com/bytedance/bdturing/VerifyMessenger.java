/*
 * Singleton owning one background HandlerThread whose handler runs verification work off the
 * caller's thread. start must run before the send and post methods do anything; until then they
 * drop work silently. A message with what 1 releases a dialog's resources, 2 passes a bridge
 * message to VerifyTaskProcessor, and 3 runs its pending queue.
 */
package com.bytedance.bdturing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.bdturing.bridge.JsBridgeMessage;

public class VerifyMessenger {
    private HandlerThread thread;
    private MessageHandler2 handler;

    private static class InstanceHolder {
        private static VerifyMessenger instance = new VerifyMessenger();
    }

    public static VerifyMessenger getInstance() {
        return InstanceHolder.instance;
    }

    private VerifyMessenger() {
    }

    public void start() {
        if (thread == null) {
            // Double-checked under the class lock, so concurrent start calls create just one
            // thread and handler.
            synchronized (VerifyMessenger.class) {
                if (thread == null) {
                    thread = new HandlerThread("TuringVerifyThread");
                    thread.start();
                    handler = new MessageHandler2(thread.getLooper());
                }
            }
        }
    }

    /**
     * Throws NullPointerException if start has not run, since thread is still null.
     */
    public Looper getLooper() {
        return thread.getLooper();
    }

    public void sendMessage(int what, Object object) {
        if (handler != null) {
            // obtainMessage takes a Message from the pool with what and obj already set.
            Message message = handler.obtainMessage(what, object);
            handler.sendMessage(message);
        }
    }

    public void sendMessageDelayed(int what, Object object, long delay) {
        if (handler != null) {
            Message message = handler.obtainMessage(what, object);
            handler.sendMessageDelayed(message, delay);
        }
    }

    public void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    private class MessageHandler2 extends Handler {
        private MessageHandler2(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other what value falls through and is ignored.
            switch (msg.what) {
                case 1: {
                    clearDialogResource(msg);
                    break;
                }
                case 2: {
                    VerifyTaskProcessor.processMessage((JsBridgeMessage) msg.obj);
                    break;
                }
                case 3: {
                    VerifyTaskProcessor.processPending();
                    break;
                }
            }
        }
    }

    private void clearDialogResource(Message msg) {
        // A null obj is skipped, so sending what 1 without a dialog is harmless.
        if (msg.obj != null) {
            VerifyDialog verifyDialog = (VerifyDialog) msg.obj;
            verifyDialog.clearResource();
        }
    }
}
