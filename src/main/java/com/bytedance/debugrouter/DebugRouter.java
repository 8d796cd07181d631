/*
 * Exposes a process-wide facade over the DebugRouter of the underlying package, forwarding nearly
 * every call to that router's own singleton. The first time the facade instance is obtained, it
 * registers the report and USB hijack service implementations with DebugRouterServiceCenter and
 * then initializes the underlying router. Listener and message handler types of this package are
 * wrapped in adapters that translate enums and result objects on each callback. Global and session
 * handlers pass through unchanged because their interfaces extend the underlying ones. A few
 * deprecated methods return fixed empty values.
 */
package com.bytedance.debugrouter;

import android.content.Context;
import android.view.View;

import com.bytedance.debugrouter.report.DebugRouterReportServiceImpl;
import com.bytedance.debugrouter.usb.USBHijackServiceImpl;
import com.zenlafen.debugrouter.app.MessageHandleResult;
import com.zenlafen.debugrouter.base.report.IDebugRouterReportService;
import com.zenlafen.debugrouter.base.service.DebugRouterServiceCenter;
import com.zenlafen.debugrouter.base.usb.IUSBHijackService;
import com.bytedance.debugrouter.log.LLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DebugRouter {
    /**
     * Declared volatile so that the double-checked lazy init in getInstance publishes a fully
     * constructed router to other threads.
     */
    private static volatile DebugRouter sInstance;

    public static DebugRouter getInstance() {
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two instances and registering the services twice.
            synchronized (DebugRouter.class) {
                if (sInstance == null) {
                    sInstance = new DebugRouter();
                }
            }
        }
        return sInstance;
    }

    private DebugRouter() {
        LLog.i("com.bytedance.DebugRouter", "DebugRouter register Service.");
        // Both services are registered before the underlying router is first obtained below, so
        // they are already in the service center when it starts.
        DebugRouterServiceCenter.instance().registerService(IDebugRouterReportService.class, new DebugRouterReportServiceImpl());
        DebugRouterServiceCenter.instance().registerService(IUSBHijackService.class, new USBHijackServiceImpl());

        LLog.i("com.bytedance.DebugRouter", "DebugRouter init");
        com.zenlafen.debugrouter.DebugRouter.getInstance();
    }

    public void setAppInfo(Map<String, String> appInfo){
        com.zenlafen.debugrouter.DebugRouter.getInstance().setAppInfo(appInfo);
    }

    public void setAppInfo(Context context, Map<String, String> appInfo) {
        com.zenlafen.debugrouter.DebugRouter.getInstance().setAppInfo(context, appInfo);
    }

    public String getAppInfoByKey(String key) {
        return com.zenlafen.debugrouter.DebugRouter.getInstance().getAppInfoByKey(key);
    }

    @Deprecated
    public String getAppInfo() {
        // Always returns an empty string; getAppInfoByKey reads actual values from the underlying
        // router.
        return "";
    }

    @Deprecated
    public Map<Integer, DebugRouterSlot> getSlots() {
        // Returns a new empty map on every call; this class tracks no slots.
        return new HashMap<>();
    }

    @Deprecated
    public ConnectionState getConnectionState() {
        com.zenlafen.debugrouter.ConnectionState state = com.zenlafen.debugrouter.DebugRouter.getInstance().getConnectionState();
        // States are compared by identity, and any state not matched here, including CONNECTED and
        // null, comes back as CONNECTED.
        if (state == com.zenlafen.debugrouter.ConnectionState.DISCONNECTED) {
            return ConnectionState.DISCONNECTED;
        } else if (state == com.zenlafen.debugrouter.ConnectionState.DISCONNECTING) {
            return ConnectionState.DISCONNECTING;
        } else if (state == com.zenlafen.debugrouter.ConnectionState.CONNECTING) {
            return ConnectionState.CONNECTING;
        } else {
            return ConnectionState.CONNECTED;
        }
    }

    public String getServerUrl() {
        return com.zenlafen.debugrouter.DebugRouter.getInstance().getServerUrl();
    }

    public String getVersion() {
        // This is the wrapper's own BuildConfig version, which can differ from the value
        // getInternalVersion reads from the underlying router.
        return BuildConfig.DEBUGROUTER_VERSION;
    }

    public String getInternalVersion() {
        return com.zenlafen.debugrouter.DebugRouter.getInstance().getVersion();
    }

    public void addGlobalHandler(DebugRouterGlobalHandler handler) {
        // A null handler is ignored, and removeGlobalHandler likewise returns false for null
        // without calling the router.
        if (handler == null) return;
        com.zenlafen.debugrouter.DebugRouter.getInstance().addGlobalHandler(handler);
    }

    public boolean removeGlobalHandler(DebugRouterGlobalHandler handler) {
        if (handler == null) return false;
        return com.zenlafen.debugrouter.DebugRouter.getInstance().removeGlobalHandler(handler);
    }

    public void sendData(String type, int sessionId, String data) {
        com.zenlafen.debugrouter.DebugRouter.getInstance().sendData(type, sessionId, data);
    }

    public void sendAsync(String message) {
        com.zenlafen.debugrouter.DebugRouter.getInstance().sendAsync(message);
    }

    public void sendDataAsync(String type, int sessionId, String data) {
        com.zenlafen.debugrouter.DebugRouter.getInstance().sendDataAsync(type, sessionId, data);
    }

    public void sendDataAsync(String type,int sessionId, JSONObject data){
        com.zenlafen.debugrouter.DebugRouter.getInstance().sendDataAsync(type, sessionId, data);
    }

    public int getSessionIdByView(View view) {
        return com.zenlafen.debugrouter.DebugRouter.getInstance().getSessionIdByView(view);
    }

    public View getViewBySessionId(int sessionId) {
        return com.zenlafen.debugrouter.DebugRouter.getInstance().getViewBySessionId(sessionId);
    }

    public void setSessionIdOfView(View view, int sessionId) {
        com.zenlafen.debugrouter.DebugRouter.getInstance().setSessionIdOfView(view, sessionId);
    }

    public void addStateListener(StateListener stateListener) {
        // Each call registers a new adapter around stateListener, which is not null-checked, so a
        // null listener fails only when a callback fires.
        com.zenlafen.debugrouter.DebugRouter.getInstance().addStateListener(new com.zenlafen.debugrouter.StateListener() {
            @Override
            public void onOpen(com.zenlafen.debugrouter.ConnectionType type) {
                // Any type other than USB, including null, is reported as WebSocket.
                if (type == com.zenlafen.debugrouter.ConnectionType.USB) {
                    stateListener.onOpen(ConnectionType.USB);
                } else {
                    stateListener.onOpen(ConnectionType.WebSocket);
                }
            }

            @Override
            public void onClose(int code, String reason) {
                stateListener.onClose(code, reason);
            }

            @Override
            public void onMessage(String message) {
                stateListener.onMessage(message);
            }

            @Override
            public void onError(String errorMessage) {
                stateListener.onError(errorMessage);
            }
        });
    }

    public void addMessageHandler(com.bytedance.debugrouter.app.MessageHandler handler) {
        if (handler == null) return;
        // The adapter copies code, message and data into a new result on every message, so the
        // wrapped handler must return a non-null MessageHandleResult.
        com.zenlafen.debugrouter.DebugRouter.getInstance().addMessageHandler(new com.zenlafen.debugrouter.app.MessageHandler() {
            public MessageHandleResult handle(Map<String, String> parameters) {
                com.bytedance.debugrouter.app.MessageHandleResult handleResult = handler.handle(parameters);
                return new MessageHandleResult(
                        handleResult.getCode(),
                        handleResult.getMessage(),
                        handleResult.getData());
            }

            public String getName() {
                return handler.getName();
            }
        });
    }

    public void addSessionHandler(DebugRouterSessionHandler handler) {
        // As with global handlers, null is ignored here and removeSessionHandler returns false for
        // null.
        if (handler == null) return;
        com.zenlafen.debugrouter.DebugRouter.getInstance().addSessionHandler(handler);
    }

    public boolean removeSessionHandler(DebugRouterSessionHandler handler) {
        if (handler == null) return false;
        return com.zenlafen.debugrouter.DebugRouter.getInstance().removeSessionHandler(handler);
    }

    public boolean isValidSchema(String schema){
        return com.zenlafen.debugrouter.DebugRouter.getInstance().isValidSchema(schema);
    }

    public boolean handleSchema(String schema){
        return com.zenlafen.debugrouter.DebugRouter.getInstance().handleSchema(schema);
    }

    public static int getUSBPort() {
        // The underlying singleton is obtained first so that it is set up before its static port
        // is read; this path does not create the wrapper instance, so it does not register the
        // services.
        com.zenlafen.debugrouter.DebugRouter.getInstance();
        return com.zenlafen.debugrouter.DebugRouter.getUSBPort();
    }
}
