package com.bytedance.debugrouter;

/** 这里定义所有与Transport基本的事件的处理 */
public interface MessageTransceiverStateListener {

  // 当Socket连接上
  void onOpen(MessageTransceiver connection);

  // 当收到消息
  void onMessage(MessageTransceiver connection, final String msg);

  // 当正在断开连接
  void onClose(MessageTransceiver connection, int code, final String reason);

  // 当连接出错
  void onError(MessageTransceiver connection, final Throwable throwable);
}
