/*
 * Java face of a native WebSocket client. The constructor obtains a native handle, and every
 * connect, send and disconnect call passes that handle to a native method. The object also
 * registers itself as the native state listener, so open, close, error and message callbacks
 * arrive here and are forwarded to at most one registered MessageTransceiverStateListener.
 */
package com.bytedance.debugrouter.net;

import com.zenlafen.debugrouter.base.MessageTransceiverStateListener;
import com.zenlafen.debugrouter.base.NativeMessageTransceiver;
import com.zenlafen.debugrouter.base.NativeStateListener;

public class WebSocketNativeClient implements NativeMessageTransceiver, NativeStateListener {
  private static final String TAG = "WebSocketNativeClient";
  /**
   * Handle returned by nativeCreateWSClient, passed to every later native call.
   */
  private final long mNativeHandle;
  private MessageTransceiverStateListener mStateListener;

  public WebSocketNativeClient(long pushHandlePoint) {
    // Passes this as the NativeStateListener, so the on* methods below receive the native
    // callbacks.
    mNativeHandle = nativeCreateWSClient(pushHandlePoint, this);
  }

  /**
   * Must succeed before the client is used; DebugRouterWebSocketServiceImpl discards the client
   * when this returns false.
   */
  public boolean init() { return nativeInitWS(mNativeHandle); }

  @Override
  public boolean connect(String wssUrl) {
    return nativeConnectWS(mNativeHandle, wssUrl);
  }

  @Override
  public void disconnect() {
    nativeDisconnectWS(mNativeHandle);
  }

  @Override
  public void send(String message) {
    nativeSend(mNativeHandle, message);
  }
  @Override
  public void wrapAndSend(String message, int containerType, String context, int messageType, boolean isCDP){
    nativeWrapAndSend(mNativeHandle, message, containerType, context, messageType, isCDP);
  };

  @Override
  public long queueSize() {
    // Always reports an empty queue.
    return 0;
  }

  @Override
  public void setStateListener(MessageTransceiverStateListener listener) {
    // Replaces any earlier listener; only one is held.
    mStateListener = listener;
  }

  @Override
  public void removeStateListener(MessageTransceiverStateListener listener) {
    // Clears the listener regardless of which listener is passed.
    mStateListener = null;
  }

  private native long nativeCreateWSClient(long pushHandlePoint, NativeStateListener listener);
  private native boolean nativeInitWS(long nativeHandle);
  private native boolean nativeConnectWS(long nativeHandle, String wssUrl);
  private native void nativeReconnectWS(long nativeHandle);
  private native void nativeDisconnectWS(long nativeHandle);
  private native void nativeSend(long nativeHandle, String message);
  private native void nativeWrapAndSend(long nativeHandle, String message,
  int containerType, String context, int messageType, boolean isCDP);

  @Override
  public void onOpen() {
    // Reads the field once into a local, so a removal between the null check and the call cannot
    // cause a NullPointerException.
    MessageTransceiverStateListener listener = mStateListener;
    if (listener != null) {
      listener.onOpen(this);
    }
  }

  @Override
  public void onClose() {
    MessageTransceiverStateListener listener = mStateListener;
    if (listener != null) {
      // Close is reported with code 0 and an empty reason.
      listener.onClose(this, 0, "");
    }
  }

  @Override
  public void onError(String error) {
    MessageTransceiverStateListener listener = mStateListener;
    if (listener != null) {
      // The native error text is wrapped in a new Exception for the listener.
      listener.onError(this, new Exception(error));
    }
  }

  @Override
  public void onMessage(String message) {
    MessageTransceiverStateListener listener = mStateListener;
    if (listener != null) {
      listener.onMessage(this, message);
    }
  }
};
