/*
 * ApiResult that also carries the raw JSON data of a reply.
 */
package com.bytedance.sdk.account.api;

import org.json.JSONObject;

public class JsonApiResult extends ApiResult {
    public JSONObject jsonData;

    public JsonApiResult(int errorCode) {
        super(errorCode);
    }
}
