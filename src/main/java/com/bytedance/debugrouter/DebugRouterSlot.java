/*
 * Wraps a slot of the underlying router, built around an adapter delegate that forwards template
 * URL and message callbacks to the caller's DebugRouterSlotDelegate. Template views are fetched by
 * reflection through one helper, both when the underlying slot asks its adapter and when
 * getTemplateView is called here. The remaining methods forward straight to the wrapped slot.
 */
package com.bytedance.debugrouter;

import android.view.View;

import com.bytedance.debugrouter.log.LLog;

import java.lang.reflect.Method;
import java.util.Map;

public class DebugRouterSlot {
    /**
     * The underlying slot, created once in the constructor, receives every forwarded call.
     */
    private com.zenlafen.debugrouter.DebugRouterSlot mDebugRouterSlot;
    /**
     * Kept so that getTemplateView here can reach the caller's delegate without going through the
     * wrapped slot.
     */
    private DebugRouterSlotDelegate mExternalDebugRouterSlotDelegate;

    public DebugRouterSlot(DebugRouterSlotDelegate delegate) {
        mExternalDebugRouterSlotDelegate = delegate;
        // delegate is not null-checked: the URL and message callbacks dereference it, while the
        // template view path tolerates null.
        mDebugRouterSlot = new com.zenlafen.debugrouter.DebugRouterSlot(new com.zenlafen.debugrouter.DebugRouterSlotDelegate() {
            @Override
            public String getTemplateUrl() {
                return delegate.getTemplateUrl();
            }

            @Override
            public void onMessage(String type, String data) {
                delegate.onMessage(type, data);
            }

            public View getTemplateView() {
                return getDelegateTemplateView(delegate);
            }
        });
    }

    // getTemplateView is optional on the delegate, so it is looked up reflectively
    private View getDelegateTemplateView(DebugRouterSlotDelegate delegate) {
        if (delegate == null) {
            return null;
        }

        try {
            // getMethod finds only public methods, so a non-public getTemplateView on the delegate
            // is not found.
            Method mtd = delegate.getClass().getMethod("getTemplateView");
            return (View) mtd.invoke(delegate);
        } catch (Exception e) {
            LLog.e("DebugRouterSlot", "failed to invoke getTemplateView");
            return null;
        }
    }

    public int plug() {
        return mDebugRouterSlot.plug();
    }

    public void pull() {
        mDebugRouterSlot.pull();
    }

    public void send(String data) {
        mDebugRouterSlot.send(data);
    }

    public void sendData(String id, String data) {
        mDebugRouterSlot.sendData(id, data);
    }

    public void sendAsync(String data) {
        mDebugRouterSlot.sendAsync(data);
    }

    public void sendDataAsync(String id, String data) {
        mDebugRouterSlot.sendDataAsync(id, data);
    }

    @Deprecated
    public void sendDataAsync(String id, String data, int sessionId) {
        mDebugRouterSlot.sendDataAsync(id, data, sessionId);
    }

    public String getTemplateUrl() {
        return mDebugRouterSlot.getTemplateUrl();
    }

    public View getTemplateView() {
        return getDelegateTemplateView(mExternalDebugRouterSlotDelegate);
    }

    public void setType(String type) {
        mDebugRouterSlot.setType(type);
    }

    public String getType() {
        return mDebugRouterSlot.getType();
    }

    @Deprecated
    public void dispatchScreencastVisibilityChanged(boolean visible) {
        mDebugRouterSlot.dispatchScreencastVisibilityChanged(visible);
    }

    @Deprecated
    public void dispatchFrameNavigated(String reason) {
        mDebugRouterSlot.dispatchFrameNavigated(reason);
    }

    @Deprecated
    public void dispatchDocumentUpdated() {
        mDebugRouterSlot.dispatchDocumentUpdated();
    }

    @Deprecated
    public void sendScreenCast(String type, Map<String, Float> map) {
        mDebugRouterSlot.sendScreenCast(type, map);
    }
}
