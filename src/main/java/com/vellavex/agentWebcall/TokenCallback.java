/*
 * Receives the host's token result: a sign with its timestamp, or an error message.
 */
package com.vellavex.agentWebcall;

public interface TokenCallback {
    void onTokenReceived(String sign, long ts); // 成功回调
    void onTokenError(String errorMessage);     // 错误回调
}
