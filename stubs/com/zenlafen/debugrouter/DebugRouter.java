// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
// This host has no debugging server: the router keeps its app info, handlers, slots and sessions,
// accepts a schema that names a ws/wss server, and stays DISCONNECTED, so outgoing data is dropped.
package com.zenlafen.debugrouter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import com.zenlafen.debugrouter.app.MessageHandler;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public class DebugRouter {
    private static final String TAG = "DebugRouter";
    private static final int USB_PORT = 8901;
    private static volatile DebugRouter sInstance;

    private final Map<String, String> appInfo = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<DebugRouterGlobalHandler> globalHandlers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DebugRouterSessionHandler> sessionHandlers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final Map<String, MessageHandler> messageHandlers = new ConcurrentHashMap<>();
    private final Map<Integer, DebugRouterSlot> slots = new ConcurrentHashMap<>();
    private final Map<Integer, WeakReference<View>> views = new ConcurrentHashMap<>();
    private final AtomicInteger nextSessionId = new AtomicInteger(1);
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private volatile String serverUrl = "";

    public static DebugRouter getInstance() {
        if (sInstance == null) {
            synchronized (DebugRouter.class) {
                if (sInstance == null) sInstance = new DebugRouter();
            }
        }
        return sInstance;
    }

    public static int getUSBPort() {
        return USB_PORT;
    }

    public void setAppInfo(Map<String, String> info) {
        if (info != null) appInfo.putAll(info);
    }

    public void setAppInfo(Context context, Map<String, String> info) {
        setAppInfo(info);
    }

    public String getAppInfoByKey(String key) {
        return key == null ? null : appInfo.get(key);
    }

    public ConnectionState getConnectionState() {
        return state;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getVersion() {
        return "stand-in";
    }

    public void addGlobalHandler(DebugRouterGlobalHandler handler) {
        if (handler != null) globalHandlers.addIfAbsent(handler);
    }

    public boolean removeGlobalHandler(DebugRouterGlobalHandler handler) {
        return globalHandlers.remove(handler);
    }

    public void addSessionHandler(DebugRouterSessionHandler handler) {
        if (handler != null) sessionHandlers.addIfAbsent(handler);
    }

    public boolean removeSessionHandler(DebugRouterSessionHandler handler) {
        return sessionHandlers.remove(handler);
    }

    /**
     * Listeners are kept but never called, since the state in this stub never leaves DISCONNECTED;
     * the library's router tells them when its connection opens or closes.
     */
    public void addStateListener(StateListener listener) {
        if (listener != null) stateListeners.add(listener);
    }

    public void addMessageHandler(MessageHandler handler) {
        if (handler != null && handler.getName() != null) messageHandlers.put(handler.getName(), handler);
    }

    int plug(DebugRouterSlot slot) {
        int id = nextSessionId.getAndIncrement();
        slots.put(id, slot);
        for (DebugRouterSessionHandler h : sessionHandlers) h.onSessionCreate(id, slot.getTemplateUrl());
        return id;
    }

    void pull(int sessionId) {
        if (slots.remove(sessionId) != null) {
            views.remove(sessionId);
            for (DebugRouterSessionHandler h : sessionHandlers) h.onSessionDestroy(sessionId);
        }
    }

    public void sendData(String type, int sessionId, String data) {
        if (state != ConnectionState.CONNECTED) {
            Log.d(TAG, "not connected, dropped " + type + " for session " + sessionId);
        }
    }

    public void sendAsync(String message) {
        sendData(null, -1, message);
    }

    public void sendDataAsync(String type, int sessionId, String data) {
        sendData(type, sessionId, data);
    }

    public void sendDataAsync(String type, int sessionId, JSONObject data) {
        sendData(type, sessionId, data == null ? null : data.toString());
    }

    public int getSessionIdByView(View view) {
        for (Map.Entry<Integer, WeakReference<View>> e : views.entrySet()) {
            if (e.getValue().get() == view) return e.getKey();
        }
        return 0;
    }

    public View getViewBySessionId(int sessionId) {
        WeakReference<View> ref = views.get(sessionId);
        return ref == null ? null : ref.get();
    }

    public void setSessionIdOfView(View view, int sessionId) {
        if (view != null) views.put(sessionId, new WeakReference<>(view));
    }

    /** A schema is valid when it carries the server address (ws or wss) in its "url" parameter. */
    public boolean isValidSchema(String schema) {
        return serverOf(schema) != null;
    }

    /**
     * Only records the server address. No connection is opened and no listener is told, whereas
     * the library's router goes on to connect to that server.
     */
    public boolean handleSchema(String schema) {
        String url = serverOf(schema);
        if (url == null) return false;
        serverUrl = url;
        return true;
    }

    private static String serverOf(String schema) {
        if (schema == null || schema.isEmpty()) return null;
        try {
            String url = Uri.parse(schema).getQueryParameter("url");
            if (url == null) return null;
            String scheme = Uri.parse(url).getScheme();
            return "ws".equals(scheme) || "wss".equals(scheme) ? url : null;
        } catch (Exception e) {
            return null;
        }
    }
}
