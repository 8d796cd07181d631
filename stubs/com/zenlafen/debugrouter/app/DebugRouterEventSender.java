// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.app;

import com.zenlafen.debugrouter.DebugRouter;

public final class DebugRouterEventSender {
    private DebugRouterEventSender() {
    }

    public static void send(String type, MessageHandleResult result) {
        DebugRouter.getInstance().sendDataAsync(type, -1, result == null ? null : result.toJson());
    }
}
