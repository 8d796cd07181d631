/*
 * Integer close codes passed to the listener's onClose; 1001 is the WebSocket going-away code.
 */
package com.bytedance.debugrouter;

public final class ErrorCodes {

  /** The connection was closed manually. */
  static final int CLOSE_MANUALLY = 1111;

  /**
   * The endpoint is "going away", such as a server going down or a browser having navigated away
   * from a page.
   */
  static final int CLOSE_CLIENT_GOING_AWAY = 1001;
}
