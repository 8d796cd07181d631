package com.bytedance.xelement.markdown;

import com.zenlafen.tasm.event.LynxDetailEvent;

import java.util.HashMap;
import java.util.Map;

/** The x-markdown element's layout and animation events, sent to the page when it binds them. */
public class MarkdownEvents {
  static void send(MarkdownShadowNode node, String name, Map<String, Object> detail) {
    if (node != null && node.isBindEvent(name) && node.getContext() != null) {
      LynxDetailEvent event = new LynxDetailEvent(node.getSignature(), name);
      for (Map.Entry<String, Object> entry : detail.entrySet()) {
        event.addDetail(entry.getKey(), entry.getValue());
      }
      node.getContext().getEventEmitter().sendCustomEvent(event);
    }
  }

  public static void onContentChanged(MarkdownShadowNode node, String contentID) {
    Map<String, Object> detail = new HashMap<>();
    detail.put("contentId", contentID);
    send(node, "contentchange", detail);
  }

  public static void sendDrawEvent(MarkdownShadowNode node, String name) {
    send(node, name, new HashMap<>());
  }

  public static void sendAnimationStepEvent(
      MarkdownShadowNode node, int step, int maxStep, int contentLength) {
    Map<String, Object> detail = new HashMap<>();
    detail.put("animationStep", step);
    detail.put("maxAnimationStep", maxStep);
    detail.put("contentLength", contentLength);
    send(node, "animationstep", detail);
  }

  public static void sendTextOverflow(MarkdownShadowNode node, String elementId) {
    Map<String, Object> detail = new HashMap<>();
    detail.put("id", elementId);
    send(node, "overflow", detail);
  }
}
