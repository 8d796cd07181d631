// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.base;

public interface MessageTransceiverStateListener {
    void onOpen(NativeMessageTransceiver transceiver);

    void onMessage(NativeMessageTransceiver transceiver, String message);

    void onClose(NativeMessageTransceiver transceiver, int code, String reason);

    void onError(NativeMessageTransceiver transceiver, Throwable error);
}
