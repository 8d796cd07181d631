/*
 * Lets old-style IJavaMethod handlers be registered on both the legacy IESJsBridge and the new
 * bridge of a JsBridgeManager2. On the new side, each handler is wrapped in an IESSupportRawMethod
 * and registered with the bridge's call handler. On the legacy side, the name is mapped to a
 * shared LegacyMethodForwarder rather than to the handler. Legacy calls are therefore rerouted
 * into the new bridge and run the same wrapped handler.
 */
package com.bytedance.ies.web.jsbridge2;

import android.webkit.WebView;

import com.bytedance.ies.web.jsbridge.IESJsBridge;
import com.bytedance.ies.web.jsbridge.IJavaMethod;
import com.bytedance.ies.web.jsbridge.JsBridgeRegistry;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class LegacyBridgeAdapter implements JsBridgeRegistry {

    private final JsBridgeManager2 manager;
    private final AbstractBridge bridge;
    private final IESJsBridge jsBridge;
    private final Map<String, BaseRawMethod> registeredMethods = new ConcurrentHashMap<>();
    private final Set<String> registeredNames = new CopyOnWriteArraySet<>();

    private final LegacyMethodForwarder forwarder;

    private LegacyBridgeAdapter(WebView webView, JsBridgeManager2 manager) {
        this.manager = manager;
        this.bridge = manager.getBridge();
        // The legacy bridge is created with its own permission check turned off.
        this.jsBridge = IESJsBridge.create(webView).disablePermissionCheck();
        // Forwarding needs a WebViewBridge. For any other bridge type the forwarder is null and
        // methods are registered on the new side only.
        if (bridge instanceof WebViewBridge) {
            // registeredNames is shared with the forwarder, which rejects legacy calls for any
            // name in the set.
            forwarder = new LegacyMethodForwarder((WebViewBridge) bridge, registeredNames);
        } else {
            forwarder = null;
        }
    }

    public static LegacyBridgeAdapter create(WebView webView, JsBridgeManager2 manager) {
        return new LegacyBridgeAdapter(webView, manager);
    }

    @Deprecated
    public LegacyBridgeAdapter registerMethod(String name, IJavaMethod javaMethod) {
        //向旧版注册
        if (forwarder != null) {
            jsBridge.registerJavaMethod(name, forwarder);
        }

        //向新版注册
        IESSupportRawMethod rawMethod = new IESSupportRawMethod(javaMethod);
        bridge.callHandler.registerRawMethod(name, rawMethod);
        // Keyed by name, so registering the same name again replaces the earlier entry here.
        registeredMethods.put(name, rawMethod);
        return this;
    }

    @Deprecated
    public LegacyBridgeAdapter registerMethodWithPermission(String name, IJavaMethod method, PermissionGroup permission) {

        //向旧版注册
        if (forwarder != null) {
            jsBridge.registerJavaMethod(name, forwarder);
        }

        //向新版注册
        BaseRawMethod rawMethod = new IESSupportRawMethod(method);
        // The group is set before registration, so it is already in place when the call handler
        // receives the method.
        rawMethod.permissionGroup = permission;
        bridge.callHandler.registerRawMethod(name, rawMethod);
        registeredMethods.put(name, rawMethod);
        return this;
    }

    @Deprecated
    public IESJsBridge getJsBridge() {
        return jsBridge;
    }
}
