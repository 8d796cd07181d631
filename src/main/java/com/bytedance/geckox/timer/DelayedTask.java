/*
 * Base for timer work: a run body, a message type, a repeat interval and a payload.
 */
package com.bytedance.geckox.timer;

abstract public class DelayedTask<T> {
    public long delayMillis;
    public T payload;

    abstract public int getMessageType();

    public abstract void run();
}
