/*
 * Two hooks, each given a scheme and a JSONObject and returning a JSONObject.
 */
package com.bytedance.ies.stark.core.jsb;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface JsbInterceptor {

    JSONObject interceptRequest(String scheme, JSONObject originParams);

    JSONObject interceptResponse(String scheme, JSONObject originResponse);
}
