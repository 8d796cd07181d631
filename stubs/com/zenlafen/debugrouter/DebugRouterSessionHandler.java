// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter;

public interface DebugRouterSessionHandler {
    void onSessionCreate(int sessionId, String url);

    void onSessionDestroy(int sessionId);

    void onMessage(String message, String type, int sessionId);
}
