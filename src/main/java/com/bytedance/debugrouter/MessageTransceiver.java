/*
 * Contract for message transports: connect, disconnect, send text, and report events to one state
 * listener.
 */
package com.bytedance.debugrouter;

/** 接口类，定义所有与被调试端通讯的方式 */
public interface MessageTransceiver {

  /**
   * 与被调试端进行连接
   *
   * @param account 被调试端账号
   * @return connect result
   */
  boolean connect(final String account);

  /** 断开与被调试端的连接 */
  void disconnect();

  /**
   * 向被调试端发送消息
   *
   * @param msg 要发送的消息
   */
  void send(final String msg);

  /**
   * 设置当前类消息方式下的事件监听者 {@link MessageTransceiverStateListener}
   *
   * @param listener listener
   */
  void setStateListener(MessageTransceiverStateListener listener);

  /**
   * AdbTransceiver always returns 0 here.
   */
  long queueSize();
}
