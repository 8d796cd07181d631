/*
 * Mutable event handed to XEventListener.onEvent. It names a sender and a receiver and carries a
 * JSONObject payload, an arbitrary in-process object, a weak reference to a target and a caching
 * flag.
 */
package com.bytedance.ies.stark.framework.bus;

import java.lang.ref.WeakReference;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public class XEvent {
    private String from;
    private String to;
    private JSONObject data;
    /**
     * Unlike data, this can be any object, not only JSON.
     */
    private Object localData;
    /**
     * Held weakly, so the target may be garbage collected and get() can then return null; readers
     * must check for that.
     */
    private WeakReference<?> targetRef;
    /**
     * Defaults to false until setNeedCache is called.
     */
    private boolean needCache;

    public final String getFrom() {
        return this.from;
    }

    public final void setFrom(String from) {
        this.from = from;
    }

    public final String getTo() {
        return this.to;
    }

    public final void setTo(String to) {
        this.to = to;
    }

    public final JSONObject getData() {
        return this.data;
    }

    public final void setData(JSONObject data) {
        this.data = data;
    }

    public final Object getLocalData() {
        return this.localData;
    }

    public final void setLocalData(Object localData) {
        this.localData = localData;
    }

    public final WeakReference<?> getTargetRef() {
        return this.targetRef;
    }

    public final void setTargetRef(WeakReference<?> targetRef) {
        this.targetRef = targetRef;
    }

    public final boolean getNeedCache() {
        return this.needCache;
    }

    public final void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }
}
