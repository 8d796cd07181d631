/*
 * A static, thread-safe map from flow id to bridge host, shared by the whole process.
 */
package com.ss.android.cert.manager.web;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridge hosts of the running cert web pages, keyed by flow id: the flow registers its host before
 * it starts the page, the page looks it up by the flow id, the host unregisters on destroy.
 */
public class WebRegistry {
    private static final ConcurrentHashMap<String, WebBridgeHost> HOSTS = new ConcurrentHashMap<>();

    public static void register(String flowId, WebBridgeHost host) {
        // Null ids and hosts are ignored, since ConcurrentHashMap rejects nulls; a repeated id
        // replaces the earlier host.
        if (flowId != null && host != null) {
            HOSTS.put(flowId, host);
        }
    }

    public static WebBridgeHost get(String flowId) {
        // A null id gives null instead of throwing.
        return flowId == null ? null : HOSTS.get(flowId);
    }

    public static void unregister(String flowId) {
        if (flowId != null) {
            HOSTS.remove(flowId);
        }
    }
}
