/*
 * Turns link taps, image taps and selection changes into named events with key and value details.
 * All of them go through MarkdownEvents.send, which drops an event when the node has no binding
 * for it.
 */
package com.bytedance.xelement.markdown;

/** The x-markdown element's touch events (link and image taps, selection), sent to the page when it binds them. */
public class MarkdownEventDispatcher {
  public static boolean hasEventListener(MarkdownShadowNode node, String name) {
    // A null node counts as having no listener.
    return node != null && node.isBindEvent(name);
  }

  public static void sendLinkClickEvent(MarkdownShadowNode node, String url, String content) {
    MarkdownEvents.send(node, "link", "url", url, "content", content);
  }

  public static void sendImageClickEvent(MarkdownShadowNode node, String url) {
    MarkdownEvents.send(node, "imageTap", "url", url);
  }

  public static void sendSelectionChangeEvent(
      MarkdownShadowNode node, int start, int end, boolean forward) {
    // forward true gives direction "forward" and false gives "backward"; start and end are sent
    // unchanged.
    MarkdownEvents.send(node, "selectionchange", "start", start, "end", end,
        "direction", forward ? "forward" : "backward");
  }
}
