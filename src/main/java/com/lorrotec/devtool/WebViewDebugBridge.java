/*
 * Singleton that registers itself as a global handler with DebugRouter. It answers schema and
 * connection-state queries by delegating to the router, and passes every incoming router message
 * to an AgentDispatcher built without a WebView.
 */
package com.lorrotec.devtool;

import android.webkit.WebView;

import com.bytedance.debugrouter.ConnectionState;
import com.bytedance.debugrouter.DebugRouter;
import com.bytedance.debugrouter.DebugRouterGlobalHandler;

public class WebViewDebugBridge implements DebugRouterGlobalHandler {

    private static final String TAG = "WGDB";

    /**
     * The holder class makes creation lazy and thread-safe through class initialization.
     */
    public static WebViewDebugBridge getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private WebViewDebugBridge() {
        DebugRouter.getInstance().addGlobalHandler(this);
    }

    /*
     * return true if current schema need to be handled;
     */
    public boolean shouldPrepareRemoteDebug(String reference) {
        return DebugRouter.getInstance().isValidSchema(reference);
    }

    public boolean prepareRemoteDebug(String reference) {
        return DebugRouter.getInstance().handleSchema(reference);
    }

    public boolean isEnabled() {
        return DebugRouter.getInstance().getConnectionState() == ConnectionState.CONNECTED;
    }


    @Override
    public void onMessage(String type, int sessionId, String message) {
        if (mAgentDispatcher != null) {
            mAgentDispatcher.dispatchMessage(message);
        }
    }

    @Override
    public void openCard(String schema) {

    }

    /**
     * Instance field initializers run before the constructor body, so this field is already set
     * when the constructor registers the handler and messages can arrive.
     */
    private AgentDispatcher mAgentDispatcher = new AgentDispatcher(null);

    private static class SingletonHolder {
        private static final WebViewDebugBridge INSTANCE = new WebViewDebugBridge();
    }

    private static class AgentDispatcher extends WebViewInspectorOwner {

        public AgentDispatcher(WebView webView) {
            super(webView);
        }

    }
}
