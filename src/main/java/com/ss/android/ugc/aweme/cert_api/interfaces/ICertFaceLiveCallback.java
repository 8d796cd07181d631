/*
 * Receives whether offline liveness detection succeeded, along with a JSON message.
 */
package com.ss.android.ugc.aweme.cert_api.interfaces;

import org.json.JSONObject;

public interface ICertFaceLiveCallback {

    /**
     * 提供离线活体检测结果
     */
    void onFaceLiveFinish(boolean succ, JSONObject msg);
}
