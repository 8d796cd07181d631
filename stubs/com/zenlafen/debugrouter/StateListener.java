// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter;

public interface StateListener {
    void onOpen(ConnectionType type);

    void onClose(int code, String reason);

    void onMessage(String message);

    void onError(String errorMessage);
}
