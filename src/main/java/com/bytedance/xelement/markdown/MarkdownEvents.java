/*
 * Builds LynxDetailEvent objects for a markdown node and sends them through its context's event
 * emitter. Every public helper funnels into send with a fixed event name and alternating key and
 * value details.
 */
package com.bytedance.xelement.markdown;

import com.zenlafen.tasm.event.LynxDetailEvent;

/** The x-markdown element's layout and animation events, sent to the page when it binds them. */
public class MarkdownEvents {
  /** Sends name with its detail (key, value, key, value ...) when the page binds it on the node. */
  static void send(MarkdownShadowNode node, String name, Object... detail) {
    if (node == null || !node.isBindEvent(name) || node.getContext() == null) {
      return;
    }
    LynxDetailEvent event = new LynxDetailEvent(node.getSignature(), name);
    // Details are read two at a time and an odd trailing key is skipped. Example: ("url", u,
    // "content") adds only url.
    for (int i = 0; i + 1 < detail.length; i += 2) {
      // Each key must be a String, or the cast throws ClassCastException.
      event.addDetail((String) detail[i], detail[i + 1]);
    }
    node.getContext().getEventEmitter().sendCustomEvent(event);
  }

  public static void onContentChanged(MarkdownShadowNode node, String contentID) {
    send(node, "contentchange", "contentId", contentID);
  }

  public static void sendDrawEvent(MarkdownShadowNode node, String name) {
    // Sends the given name with no details.
    send(node, name);
  }

  public static void sendAnimationStepEvent(
      MarkdownShadowNode node, int step, int maxStep, int contentLength) {
    // The three counts go out as animationStep, maxAnimationStep and contentLength.
    send(node, "animationstep", "animationStep", step, "maxAnimationStep", maxStep,
        "contentLength", contentLength);
  }

  public static void sendTextOverflow(MarkdownShadowNode node, String elementId) {
    send(node, "overflow", "id", elementId);
  }
}
