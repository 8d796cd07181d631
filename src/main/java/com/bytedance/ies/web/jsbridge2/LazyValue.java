/*
 * Holds a value that is either stored with set or built once by create on the first get. A stored
 * value always takes precedence.
 */
package com.bytedance.ies.web.jsbridge2;

public abstract class LazyValue<T> {
    private T value;
    private volatile boolean hasValue = false;
    private volatile boolean computed = false;

    public T get() {
        // hasValue lets an explicit set of null stick instead of falling through to create.
        if (value != null || hasValue) {
            return value;
        }

        return compute();
    }

    public void set(T value) {
        this.value = value;
        this.hasValue = true;
    }

    public boolean isSet() {
        return hasValue;
    }

    protected abstract T create();

    private T compute() {
        // computed records that create has run, so a null result is cached too. The synchronized
        // re-check limits create to one call across threads.
        if (computed) {
            return value;
        }
        synchronized (this) {
            if (computed) {
                return value;
            }
            value = create();
            computed = true;
            return value;
        }
    }
}
