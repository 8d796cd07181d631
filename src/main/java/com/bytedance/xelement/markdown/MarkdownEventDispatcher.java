package com.bytedance.xelement.markdown;

import java.util.HashMap;
import java.util.Map;

/** The x-markdown element's touch events (link and image taps, selection), sent to the page when it binds them. */
public class MarkdownEventDispatcher {
  public static boolean hasEventListener(MarkdownShadowNode node, String name) {
    return node != null && node.isBindEvent(name);
  }

  public static void sendLinkClickEvent(MarkdownShadowNode node, String url, String content) {
    Map<String, Object> detail = new HashMap<>();
    detail.put("url", url);
    detail.put("content", content);
    MarkdownEvents.send(node, "link", detail);
  }

  public static void sendImageClickEvent(MarkdownShadowNode node, String url) {
    Map<String, Object> detail = new HashMap<>();
    detail.put("url", url);
    MarkdownEvents.send(node, "imageTap", detail);
  }

  public static void sendSelectionChangeEvent(
      MarkdownShadowNode node, int start, int end, boolean forward) {
    Map<String, Object> detail = new HashMap<>();
    detail.put("start", start);
    detail.put("end", end);
    detail.put("direction", forward ? "forward" : "backward");
    MarkdownEvents.send(node, "selectionchange", detail);
  }
}
