/*
 * Wraps a protocol message held as a Java string, as a native object reached through a long
 * handle, or both, and converts lazily between the two. Queries that need native parsing create
 * the native object from the string on first use, while getStringValue fetches the string from the
 * native side once and caches it. release frees the native object and resets the handle to -1, and
 * cloneSelf duplicates whichever form exists.
 */
package com.bytedance.debugrouter;

import com.bytedance.debugrouter.log.LLog;

public class ProtocolMessage {

  private static final String TAG = "ProtocolMessage";

  private static final int STATUS_UNINITIALIZED = -1;

  /**
   * -1 marks that no native object exists yet.
   */
  private long mNativeHandler = STATUS_UNINITIALIZED;

  private String mContent = null;

  // 当前消息不包含事件开关消息
  public static final int NOT_DEBUG_ACTIVE_MESSAGE = -1;
  // 当前消息为开启事件
  public static final int DEBUG_SET_ACTIVE_TRUE_MESSAGE = 1;
  // 当前消息为关闭事件
  public static final int DEBUG_SET_ACTIVE_FALSE_MESSAGE = 0;

  public ProtocolMessage(long nativeHandler) {
    this.mNativeHandler = nativeHandler;
  }

  public ProtocolMessage(String content) {
    this.mContent = content;
  }

  public long getNativeHandler() {
    checkNativeInit();
    return mNativeHandler;
  }

  /**
   * Creates the native object from mContent at most once, until release or resetNativeHandler puts
   * the handle back to -1. A null content is logged but still passed on.
   */
  private void checkNativeInit() {
    if (mNativeHandler == STATUS_UNINITIALIZED) {
      if (mContent == null) {
        LLog.e(TAG, "getNativeHandler: content_ == null");
      }
      mNativeHandler = initNativeProtocolMessage(mContent);
    }
  }

  /**
   * The cached string wins. Otherwise the native value is fetched once and stored, and null is
   * returned when neither form exists.
   */
  public String getStringValue() {
      if (mContent != null) {
          return mContent;
      }
    if (mNativeHandler == STATUS_UNINITIALIZED) {
      LLog.e(TAG, "nativeHandler == STATUS_UNINITIALIZED");
      return null;
    }
    mContent = getStringValueInternal(mNativeHandler);
    return mContent;
  }

  public boolean isContainsSessionId() {
    checkNativeInit();
    return isContainsSessionIdInternal(mNativeHandler);
  }

  public int getDebugActiveStatus() {
    checkNativeInit();
    return getDebugActiveStatusInternal(mNativeHandler);
  }

  public boolean isScreencastFrameAck() {
    checkNativeInit();
    return isScreencastFrameAckInternal(mNativeHandler);
  }

  public void resetNativeHandler() {
    mNativeHandler = -1;
  }

  public void release() {
    if (mNativeHandler != STATUS_UNINITIALIZED) {
      releaseInternal(mNativeHandler);
      resetNativeHandler();
    }
  }

  /**
   * A native clone is registered with native code and keeps the cached string. A string-only
   * message gives a copy sharing that string, and a message with neither form gives null.
   */
  public ProtocolMessage cloneSelf() {
    if (mNativeHandler != STATUS_UNINITIALIZED) {
      ProtocolMessage message = new ProtocolMessage(cloneNativeProtocolMessage(mNativeHandler));
      message.registerSelfToNative(message.mNativeHandler);
      message.mContent = this.mContent;
      return message;
    } else if (mContent != null) {
      return new ProtocolMessage(mContent);
    } else {
      LLog.e(TAG, "clone failed: status is illegal");
      return null;
    }
  }

  // jni函数
  private native long initNativeProtocolMessage(String content);

  private native long cloneNativeProtocolMessage(long handler);

  private native String getStringValueInternal(long handler);

  private native boolean isContainsSessionIdInternal(long handler);

  private native int getDebugActiveStatusInternal(long handler);

  private native boolean isScreencastFrameAckInternal(long handler);

  private native void registerSelfToNative(long handler);

  private native void releaseInternal(long handler);
}
