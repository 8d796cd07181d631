/*
 * Holds a value created on demand by the overridable initialValue() and passed to the overridable
 * config() hook when configuration is required. get() first obtains the value, either from set()
 * or from initialValue(), and runs setConfig() only when that value is non-null. Each step uses
 * double-checked locking on this with a volatile flag, so initialValue() runs at most once and
 * config() is skipped once it has completed.
 */
package com.bytedance.router.util;

public class Lazy<T> {
    private T value;
    private volatile boolean hasInitialized = false;
    private volatile boolean hasSetInitialValue = false;
    private final ThreadLocal<Boolean> inSetConfig = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };
    private volatile boolean hasSetConfig;

    public Lazy(boolean needConfig) {
        // Passing needConfig as false marks configuration as already done, so config() is never
        // called.
        hasSetConfig = !needConfig;
    }

    public Lazy() {
        this(false);
    }

    public T get() {
        if (value != null || setInitialValue() != null) {
            setConfig();
        }
        return value;
    }

    public void set(T value) {
        this.value = value;
        hasInitialized = true;
    }

    public boolean hasInitialized() {
        return hasInitialized;
    }

    protected T initialValue() {
        return null;
    }

    protected void config(T value) {
        // empty
    }

    private T setInitialValue() {
        T value;
        if (hasSetInitialValue) {
            return this.value;
        }
        synchronized (this) {
            if (hasSetInitialValue) {
                return this.value;
            }
            value = initialValue();
            this.value = value;
            hasSetInitialValue = true;
            return value;
        }
    }

    private void setConfig() {
        if (hasSetConfig) {
            return;
        }
        synchronized (this) {
            if (hasSetConfig) {
                return;
            }

            // guards against re-entrant configuration from within config()
            if (inSetConfig.get() == Boolean.TRUE) {
                return;
            }
            // The flag is set before config() because a get() made from inside config() re-enters
            // this monitor on the same thread, and it must stop at the check above.
            inSetConfig.set(true);

            config(value);
            hasSetConfig = true;

            inSetConfig.set(false);
        }
    }
}
