// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.base;

public interface NativeMessageTransceiver {
    boolean connect(String url);

    void disconnect();

    void send(String message);

    void wrapAndSend(String message, int containerType, String context, int messageType, boolean isCDP);

    long queueSize();

    void setStateListener(MessageTransceiverStateListener listener);

    void removeStateListener(MessageTransceiverStateListener listener);
}
