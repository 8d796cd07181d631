/*
 * Wraps a com.zenlafen MessageHandleResult built from the same constructor arguments. Code and
 * message are read from this object's own fields, but data and both JSON forms come from the
 * wrapped object.
 */
package com.bytedance.debugrouter.app;

import java.util.Map;

import org.json.JSONObject;

public class MessageHandleResult {
  public static final int CODE_HANDLE_SUCCESSFULLY = 0;
  public static final int CODE_HANDLE_FAILED = -1;
  public static final int CODE_NOT_IMPLEMENTED = -2;

  private String mMessage;
  private int mCode;
  private Map<String, Object> mData;
  /**
   * Built in every constructor, so getData, toJsonString and toJson never see a null mirror.
   */
  private com.zenlafen.debugrouter.app.MessageHandleResult mMessageHandleResult;

  public int getCode() { return this.mCode; }

  public String getMessage() {
    return this.mMessage;
  }

  public Map<String, Object> getData() {
    // Reads from the mirror, not mData, so it returns whatever the wrapped object holds for the
    // data passed in.
    return mMessageHandleResult.getData();
  }

  public MessageHandleResult(int code, String message) {
    this.mCode = code;
    this.mMessage = message;
    mMessageHandleResult = new com.zenlafen.debugrouter.app.MessageHandleResult(code, message);
  }

  /**
   * Leaves mCode at 0, equal to CODE_HANDLE_SUCCESSFULLY, and mMessage null.
   */
  public MessageHandleResult(Map<String, Object> data) {
    this.mData = data;
    mMessageHandleResult = new com.zenlafen.debugrouter.app.MessageHandleResult(data);
  }

  /**
   * Local code defaults to 0 and message to null.
   */
  public MessageHandleResult() {
    mMessageHandleResult = new com.zenlafen.debugrouter.app.MessageHandleResult();
  }

  public MessageHandleResult(int code, String message, Map<String, Object> data) {
    this.mCode = code;
    this.mMessage = message;
    this.mData = data;
    mMessageHandleResult = new com.zenlafen.debugrouter.app.MessageHandleResult(
        code, message, data);
  }
  public String toJsonString() {
    return mMessageHandleResult.toJsonString();
  }

  public JSONObject toJson() {
    return mMessageHandleResult.toJson();
  }
}
