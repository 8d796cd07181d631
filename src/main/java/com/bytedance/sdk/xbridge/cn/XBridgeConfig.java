/*
 * Mutable settings holder for the bridge: an enabled switch, a debug flag, a log sink, a lifecycle
 * handler, a dispatcher, a protocol and an event listener. Callers change the enabled switch and
 * the lifecycle handler through setters and read every value through getters, with no validation
 * in between.
 */
package com.bytedance.sdk.xbridge.cn;

import com.bytedance.sdk.xbridge.cn.listener.EventListener;
import com.bytedance.sdk.xbridge.cn.protocol.BridgeProtocol;
import com.bytedance.sdk.xbridge.cn.utils.DefaultLogger;
import com.bytedance.sdk.xbridge.cn.utils.BridgeLogSink;

import kotlin.Metadata;

@Metadata
public final class XBridgeConfig {
    private boolean debug;
    /**
     * Assigned only in the constructor to a DefaultLogger, so getLogger never returns null.
     */
    private BridgeLogSink logger;
    private BridgeLifecycleHandler lifecycleHandler;
    /**
     * Dispatcher, protocol and event listener have no setter in this class, so on a new instance
     * they read as null.
     */
    private BridgeDispatcher dispatcher;
    private BridgeProtocol<Object, Object> protocol;
    private EventListener eventListener;
    private boolean enabled;

    /**
     * Starts enabled with a default logger; dispatcher, protocol, event listener and lifecycle handler stay
     * null until assigned, so callers must handle null.
     */
    public XBridgeConfig() {
        this.enabled = true;
        this.logger = new DefaultLogger();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean isDebug() {
        return debug;
    }

    public final BridgeLogSink getLogger() {
        return logger;
    }

    public final void setLifecycleHandler(BridgeLifecycleHandler handler) {
        lifecycleHandler = handler;
    }

    public final BridgeLifecycleHandler getLifecycleHandler() {
        return lifecycleHandler;
    }

    public final BridgeDispatcher getDispatcher() {
        return dispatcher;
    }

    public final BridgeProtocol<Object, Object> getProtocol() {
        return protocol;
    }

    public final EventListener getEventListener() {
        return eventListener;
    }
}
