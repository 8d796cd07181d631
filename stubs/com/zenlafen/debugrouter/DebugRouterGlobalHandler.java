// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter;

public interface DebugRouterGlobalHandler {
    void openCard(String url);

    void onMessage(String type, int sessionId, String message);
}
