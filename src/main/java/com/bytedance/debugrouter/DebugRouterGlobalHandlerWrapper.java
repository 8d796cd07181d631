/*
 * Fans debug-router callbacks out to a list of registered global handlers and to per-session slots
 * held by the DebugRouter singleton. It also forwards room, app-info and send requests to that
 * singleton. Registering handlers and dispatching messages are synchronized on this wrapper.
 */
package com.bytedance.debugrouter;

import com.bytedance.debugrouter.log.LLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugRouterGlobalHandlerWrapper implements DebugRouterGlobalHandler {

  private static final String TAG = "DebugRouter";

  private List<DebugRouterGlobalHandler> mHandlers = new ArrayList<>();

  /**
   * A handler already present (by equals) is ignored, so it is never called twice for one event.
   */
  public synchronized void addGlobalHandler(DebugRouterGlobalHandler handler) {
    if (!mHandlers.contains(handler)) {
      mHandlers.add(handler);
    }
  }

  public String getRoomId() {
    return DebugRouter.getInstance().getRoomId();
  }

  public String getAppInfo() {
    return DebugRouter.getInstance().getAppInfo();
  }

  /**
   * Builds a JSON object keyed by slot id whose values are the text of a {type, url} object, not
   * nested objects. On a JSON error, whatever was built so far is returned.
   */
  public String getSessionList() {
    Map<Integer, DebugRouterSlot> slots = DebugRouter.getInstance().getSlots();
    JSONObject debugSlots = new JSONObject();
    if (slots != null) {
      try {
        for (Integer key : slots.keySet()) {
          JSONObject item = new JSONObject();
          item.put("type", slots.get(key).getType());
          item.put("url", slots.get(key).getTemplateUrl());
          debugSlots.put(String.valueOf(key), item.toString());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return debugSlots.toString();
  }

  @Override
  public synchronized void openCard(String templateUrl) {
    LLog.i(TAG, "openCard: " + templateUrl);
    for (DebugRouterGlobalHandler handler : mHandlers) {
      handler.openCard(templateUrl);
    }
  }

  @Override
  public synchronized void onMessage(String type, int sessionId, String message) {
    if (sessionId < 0) {
      // 分发给所有handler
      for (DebugRouterGlobalHandler globalHandler : mHandlers) {
        globalHandler.onMessage(type, sessionId, message);
      }
      return;
    }

    // 分发给具体的某个session handler
    Map<Integer, DebugRouterSlot> slots = DebugRouter.getInstance().getSlots();
    if (slots != null) {
      for (Integer key : slots.keySet()) {
        if (sessionId == key.intValue()) {
          slots.get(key).onMessage(type, message);
          return;
        }
      }
    }
  }

  /**
   * Same routing, except that global handlers receive the message's string form while the matching
   * slot receives the ProtocolMessage itself.
   */
  public synchronized void onMessage(String type, int sessionId, ProtocolMessage message) {
    if (sessionId < 0) {
      // 分发给所有handler
      for (DebugRouterGlobalHandler globalHandler : mHandlers) {
        globalHandler.onMessage(type, sessionId, message.getStringValue());
      }
      return;
    }

    // 分发给具体的某个session handler
    Map<Integer, DebugRouterSlot> slots = DebugRouter.getInstance().getSlots();
    if (slots != null) {
      for (Integer key : slots.keySet()) {
        if (sessionId == key.intValue()) {
          slots.get(key).onMessage(type, message);
          return;
        }
      }
    }
  }

  public void sendMessage(String message) {
    DebugRouter.getInstance().sendAsync(message);
  }

  public void changeRoomServer(String roomId, String server) {
    DebugRouter.getInstance().connectAsync(roomId, server);
  }
}
