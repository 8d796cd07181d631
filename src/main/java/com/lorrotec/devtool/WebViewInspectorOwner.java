/*
 * Ties one WebView to a DebugRouter slot of type "web" and to a DevToolAgent. When a page finishes
 * loading, onLoadFinished records its URL, plugs the slot to get a session id and connects the
 * agent, which looks for the DevTools target whose URL matches getTemplateUrl. From then on,
 * router messages go through dispatchMessage to the agent. DevTools output comes back through
 * sendResponse as "CDP" data on the slot. Owners created with a WebView register themselves in
 * OwnerRegistry, so getInspector can find them by WebView.
 */
package com.lorrotec.devtool;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.debugrouter.DebugRouterSlot;
import com.bytedance.debugrouter.DebugRouterSlotDelegate;
import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.util.XLog;
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebViewInspectorOwner implements DebugRouterSlotDelegate {

    private final WeakReference<WebView> mWebView;

    /**
     * Zero means the slot has not been plugged yet, and attachToDebugBridge uses it as its guard.
     */
    protected int mSessionId;

    private DevToolAgent mAgent;

    private InspectorMessageListener mListener;

    private DebugRouterSlot mDebugRouterSlot;

    private String mUrl;

    private static final String TAG = "WebViewInspectorOwner";

    public static WebViewInspectorOwner getInspector(WebView webView) {
        return OwnerRegistry.findOwner(webView);
    }

    public void setListener(InspectorMessageListener listener) {
        this.mListener = listener;
    }

    public WebViewInspectorOwner(WebView webView) {
        mWebView = new WeakReference<>(webView);
        // A null WebView gives an owner that is not registered and has no URL until onLoadFinished
        // supplies one.
        if (webView != null) {
            mUrl = webView.getUrl();
            OwnerRegistry.register(this);
        }
        mSessionId = 0;
        mDebugRouterSlot = new DebugRouterSlot(this);
        mDebugRouterSlot.setType("web");
    }


    public void onLoadFinished(String url) {
        this.mUrl = url;
        // Must come first, since it creates the agent that connect is called on.
        attachToDebugBridge();
        mAgent.connect();
    }


    public void attachToDebugBridge() {
        // Runs once per owner: a non-zero session id skips both creating a new agent and a second
        // plug.
        if (mSessionId != 0) {
            return;
        }
        mAgent = new DevToolAgent(this);
        if (mDebugRouterSlot != null) {
            mSessionId = mDebugRouterSlot.plug();
        }
    }


    public void reload() {
        if (mWebView.get() != null) {
            mWebView.get().reload();
        }
    }

    public void navigate(String url) {
        if (mWebView.get() != null) {
            WebView webView = mWebView.get();
            // When the framework is enabled and WebViewMonitor does not ignore this WebView,
            // emitLoadUrl may rewrite the URL and add headers. If it added any, the load carries
            // them; otherwise the plain loadUrl below is used.
            if (Stark.INSTANCE.isStarkEnabled()) {
                if (!WebViewMonitor.INSTANCE.ignoreDebug(webView)) {
                    XLog.d("chenbo", "loadUrl: " + url);
                    Map<String, String> additionalHttpHeaders = new HashMap<>();
                    url = WebViewMonitor.INSTANCE.emitLoadUrl(webView, url, additionalHttpHeaders);
                    if (additionalHttpHeaders.size() > 0) {
                        webView.loadUrl(url, additionalHttpHeaders);
                        return;
                    }
                }
            }
            webView.loadUrl(url);
        }
    }

    public void destroy() {
        try {
            if (mAgent != null) {
                mAgent.disconnect();
                mAgent = null;
            }
            if (mDebugRouterSlot != null) {
                mDebugRouterSlot.pull();
                mDebugRouterSlot = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public WebView getWebView() {
        return mWebView.get();
    }

    public void sendResponse(String message) {
        if (mDebugRouterSlot != null) {
            mDebugRouterSlot.sendDataAsync("CDP", message);
        }
    }

    public int getSessionID() {
        return mSessionId;
    }

    public void dispatchScreencastVisibilityChanged(boolean screencastVisible) {
        if (mDebugRouterSlot != null) {
            mDebugRouterSlot.dispatchScreencastVisibilityChanged(screencastVisible);
        }
    }


    public void dispatchMessage(String message) {
        if (mAgent != null) {
            mAgent.sendMessage(message);
        }
    }


    public void onWebViewConnected() {
        Log.i(TAG, String.format("onWebViewConnected [url:%s]", mUrl));
    }

    public View getTemplateView() {
        return mWebView.get();
    }

    @Override
    public String getTemplateUrl() {
        // Returns an empty string instead of null, so DevToolAgent goes on to compare and matches
        // only a target whose url is also empty.
        return mUrl == null ? "" : mUrl;
    }


    @Override
    public void onMessage(String sessionID, String message) {
        // The listener sees each router message before it is forwarded to the agent's socket.
        if (mListener != null) {
            mListener.onInspectorMessage(sessionID, message);
        }
        dispatchMessage(message);
    }

    public interface InspectorMessageListener {
        void onInspectorMessage(String sessionID, String message);
    }

    /**
     * Both connection callbacks have empty bodies here.
     */
    public void OnConnectionOpen() {
    }

    public void onConnectionClose() {
    }


}
