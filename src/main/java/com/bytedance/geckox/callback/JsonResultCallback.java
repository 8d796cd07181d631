package com.bytedance.geckox.callback;

import org.json.JSONObject;

/**
 * 结果回调
 */
public interface JsonResultCallback {
    /**
     * 结果回调
     * @param result 结果json
     */
    void onResult(String code, JSONObject result);
}
