// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
// A slot is one debuggable page; plugging it gives it a session id from the router.
package com.zenlafen.debugrouter;

import java.util.Map;

public class DebugRouterSlot {
    private final DebugRouterSlotDelegate delegate;
    private String type = "";
    private int sessionId;

    public DebugRouterSlot(DebugRouterSlotDelegate delegate) {
        this.delegate = delegate;
    }

    public int plug() {
        pull();
        sessionId = DebugRouter.getInstance().plug(this);
        return sessionId;
    }

    public void pull() {
        if (sessionId > 0) DebugRouter.getInstance().pull(sessionId);
        sessionId = 0;
    }

    public void send(String data) { sendData(type, data); }

    public void sendData(String id, String data) { DebugRouter.getInstance().sendData(id, sessionId, data); }

    public void sendAsync(String data) { sendDataAsync(type, data); }

    public void sendDataAsync(String id, String data) { DebugRouter.getInstance().sendDataAsync(id, sessionId, data); }

    public void sendDataAsync(String id, String data, int sessionId) { DebugRouter.getInstance().sendDataAsync(id, sessionId, data); }

    public String getTemplateUrl() { return delegate == null ? "" : delegate.getTemplateUrl(); }

    void onMessage(String type, String data) {
        if (delegate != null) delegate.onMessage(type, data);
    }

    public void setType(String type) { this.type = type; }

    public String getType() { return type; }

    public void dispatchScreencastVisibilityChanged(boolean visible) { }

    public void dispatchFrameNavigated(String reason) { }

    public void dispatchDocumentUpdated() { }

    public void sendScreenCast(String type, Map<String, Float> map) { }
}
