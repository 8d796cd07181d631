/*
 * Declares the network client the player calls for plain URL requests, requests with headers and
 * JSON posts with a timeout. Each request reports back through NetCallback, which declares no
 * methods here; release ends use of the client.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import java.util.Map;

import org.json.JSONObject;

public interface INetClient {
  public interface NetCallback {
  }

  /**
   * Extends Error rather than Exception, so it is unchecked and need not be declared; it carries a
   * numeric code beside the message and cause.
   */
  class NetError extends Error {
    public int code;

    public NetError(int code, String message, Throwable cause) {
      super(message, cause);
      this.code = code;
    }
  }

  void request(String url, NetCallback netCallback);
  void requestWithHeaders(
      String url,
      Map<String, String> headers,
      NetCallback netCallback);

  void postJson(
      String url,
      Map<String, String> headers,
      JSONObject data,
      int timeout,
      NetCallback netCallback);

  void release();

  /**
   * Returns null by default, so implementations that add no per-URL headers need not override it.
   */
  default Map<String, String> getHeader(String url) {
    return null;
  }
}
