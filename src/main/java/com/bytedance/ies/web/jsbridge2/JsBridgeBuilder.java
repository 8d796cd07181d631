/*
 * Collects a bridge's settings through chained setters and passes the whole builder to the manager
 * on build. Permission checks start on, and the host name starts as "host".
 */
package com.bytedance.ies.web.jsbridge2;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The config a {@link JsBridgeManager2} is built from: its view or bridge, permission check, hosts. */
public class JsBridgeBuilder {
    WebView webView;
    AbstractBridge bridge;
    boolean enablePermissionCheck = true;
    boolean cloned;
    boolean debug;
    String configKey;
    String host = "host";
    OnReleaseListener releaseListener;
    Map<String, Object> options = new HashMap<>();
    final Set<String> privateHosts = new HashSet<>();

    JsBridgeBuilder(WebView webView) {
        this.webView = webView;
    }

    /**
     * Copies every setting except cloned, which stays false in the copy. Options and private hosts
     * go into new collections, so later changes on the copy leave the original alone, while the
     * view, bridge and release listener are shared.
     */
    JsBridgeBuilder(JsBridgeBuilder other) {
        this.webView = other.webView;
        this.bridge = other.bridge;
        this.enablePermissionCheck = other.enablePermissionCheck;
        this.debug = other.debug;
        this.configKey = other.configKey;
        this.host = other.host;
        this.releaseListener = other.releaseListener;
        this.options = new HashMap<>(other.options);
        this.privateHosts.addAll(other.privateHosts);
    }

    public JsBridgeBuilder disablePermissionCheck() {
        enablePermissionCheck = false;
        return this;
    }

    public JsBridgeBuilder addPrivateHost(String host) {
        privateHosts.add(host);
        return this;
    }

    public JsBridgeManager2 build() {
        return new JsBridgeManager2(this);
    }
}
