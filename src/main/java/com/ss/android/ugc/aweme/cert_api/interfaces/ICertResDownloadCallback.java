/*
 * Receives whether resources are ready, together with a JSON message.
 */
package com.ss.android.ugc.aweme.cert_api.interfaces;

import org.json.JSONObject;

public interface ICertResDownloadCallback {

    /**
     * 提供res是否ready的结果
     */
    void onFinish(boolean isReady, JSONObject msg);
}
