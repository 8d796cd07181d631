// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.base;

public interface NativeStateListener {
    void onOpen();

    void onClose();

    void onError(String error);

    void onMessage(String message);
}
