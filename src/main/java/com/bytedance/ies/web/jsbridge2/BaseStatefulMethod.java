/*
 * invoke starts the work, and a later finishWithResult hands the result to the callback set by
 * setCallback. With no callback set, the result is dropped.
 */
package com.bytedance.ies.web.jsbridge2;

/** A bridge method that may answer later: it finishes through {@link #finishWithResult}. */
public abstract class BaseStatefulMethod<P, R> {
    private Callback<R> callback;

    public interface Callback<R> {
        void onResult(R result);
    }

    public abstract void invoke(P params, CallContext context) throws Exception;

    public void setCallback(Callback<R> callback) {
        this.callback = callback;
    }

    protected final void finishWithResult(R result) {
        if (callback != null) callback.onResult(result);
    }
}
