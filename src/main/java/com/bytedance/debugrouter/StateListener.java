/*
 * Callback interface through which the debug router reports its connection's life cycle and its
 * incoming messages.
 */
package com.bytedance.debugrouter;

/** Told about the router's connection: opened (and how), closed, a message, an error. */
public interface StateListener {
    void onOpen(ConnectionType type);

    void onClose(int code, String reason);

    void onMessage(String message);

    void onError(String errorMessage);
}
