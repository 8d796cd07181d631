/*
 * Remote messaging service with a debug router, connected by url and watched through state
 * listeners, and a server connection driven by connect, joinRoom, leaveRoom and disconnect.
 * Messages go out by type, globally or for one Lynx view, and arrive through typed listeners,
 * per-view subscriptions and registered handlers. Views and integer session ids can be looked up
 * from each other; getName keeps the base default of null.
 */
package com.bytedance.ies.stark.framework.service.remote;

import android.view.View;

import com.bytedance.ies.stark.framework.service.IAutoService;

import java.util.Map;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface IRemoteService extends IAutoService {

    String getDebugRouterServerUrl();

    boolean connectDebugRouter(String url);

    boolean debugRouterConnected();

    void addDebugRouterStateListener(IRemoteMessageListener listener);

    void removeDebugRouterStateListener(IRemoteMessageListener listener);

    void setDebugRouterInfo(Map<String, String> map);

    void addMessageHandler(IRemoteMessageHandler handler);

    boolean sendMessage(String type, Object data);

    boolean sendXDBMessage(String type, Object data);

    void sendGlobalMessage(String type, JSONObject message);

    void sendInstanceMessage(String type, String content, View lynxView);

    void sendInstanceMessage(String type, JSONObject message, View lynxView);

    /**
     * Per-view subscriptions are keyed by view and type; the three unsubscribe calls drop one
     * listener, every listener of a type, or every listener of a view.
     */
    void subscribeInstanceMessage(View lynxView, String type, IRemoteMessageListener listener);

    void unsubscribeInstanceMessage(View lynxView, String type, IRemoteMessageListener listener);

    void unsubscribeInstanceMessages(View lynxView, String type);

    void unsubscribeAllInstanceMessages(View lynxView);

    /**
     * The overload without the flag takes only a type and a JSON message.
     */
    boolean sendData(String type, JSONObject message, boolean global);

    boolean sendData(String type, JSONObject message);

    void addMessageListener(String type, IRemoteMessageListener listener);

    void removeMessageListener(String type, IRemoteMessageListener listener);

    void connect();

    void disconnect();

    boolean connected();

    void joinRoom();

    void leaveRoom();

    boolean isRoomEmpty();

    String getServerUrl();

    /**
     * The reverse of getSessionIdByView: an int session id gives back its view.
     */
    View getViewBySessionId(int sessionId);

    int getSessionIdByView(View lynxView);

    AppInfo getAppInfo();

    @Metadata
    final class DefaultImpls {
        public static String getName(IRemoteService service) {
            return IAutoService.DefaultImpls.getName(service);
        }
    }
}
