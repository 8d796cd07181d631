/*
 * Holds one process-wide stop-at-entry flag that the devtool side reads or sets through
 * debug-router messages. GetStopAtEntry replies with the current flag, SetStopAtEntry stores the
 * sent value and echoes the message back, and worker inspectors read the flag when they are
 * created.
 */
package com.bytedance.vmsdk.devtool;

import android.util.Log;

import com.zenlafen.debugrouter.DebugRouter;
import com.zenlafen.debugrouter.DebugRouterGlobalHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalMessageHandler implements DebugRouterGlobalHandler {
  private static final String TAG = "GlobalMessageHandler";
  private static final String KEY_TYPE = "type";
  private static final String KEY_VALUE = "value";
  private static final String KEY_DEFAULT = "DEFAULT";
  private static final String GET_STOP_AT_ENTRY = "GetStopAtEntry";
  private static final String SET_STOP_AT_ENTRY = "SetStopAtEntry";
  private boolean mStopAtEntry = false;

  private GlobalMessageHandler() {
    DebugRouter.getInstance().addGlobalHandler(this);
  }

  /**
   * The holder class delays construction, and with it registration with the router, until the
   * first getInstance call, and class initialization makes that happen once.
   */
  private static class SingletonHolder {
    private static final GlobalMessageHandler INSTANCE = new GlobalMessageHandler();
  }

  public static GlobalMessageHandler getInstance() {
    return SingletonHolder.INSTANCE;
  }

  @Override
  public void onMessage(String type, int sessionId, String message) {
    if (!GET_STOP_AT_ENTRY.equals(type) && !SET_STOP_AT_ENTRY.equals(type)) {
      return;
    }

    try {
      JSONObject messageJson = new JSONObject(message);
      String debugType = messageJson.getString(KEY_TYPE);
      // Only messages whose type field is DEFAULT are handled; any other type is ignored and gets
      // no reply.
      if (!KEY_DEFAULT.equals(debugType)) {
        return;
      }

      if (type.equals(GET_STOP_AT_ENTRY)) {
        messageJson.put(KEY_VALUE, mStopAtEntry);
      } else {
        // A missing or non-boolean value throws, which leaves the flag unchanged and sends no
        // reply.
        mStopAtEntry = messageJson.getBoolean(KEY_VALUE);
      }

      // To Devtool
      DebugRouter.getInstance().sendDataAsync(type, -1, messageJson.toString());
    } catch (JSONException e) {
      Log.e(
          TAG,
          String.format(
              "handleStopAtEntry error! message: %s, type: %s, description: %s",
              message, type, e.getMessage()));
    }
  }

  @Override
  public void openCard(String type) {
    // do nothing
  }

  boolean shouldStopAtEntry() {
    return mStopAtEntry;
  };
}
