/*
 * Delivers messages on the given looper to a listener held only through a WeakReference, so the
 * handler does not keep the listener alive.
 */
package com.bytedance.sdk.account.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有的MessageHandler，空的Message不会分发给{@link MessageListener#onMessage}
 */
public class WeakMessageHandler extends Handler {
    public interface MessageListener {
        void onMessage(Message msg);
    }

    WeakReference<MessageListener> listenerRef;

    public WeakMessageHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the listener has been garbage-collected, every message arriving afterwards is
        // silently dropped.
        MessageListener listener = listenerRef.get();
        if (listener != null) {
            if (msg == null) {
                return;
            }
            listener.onMessage(msg);
        }
    }
}
