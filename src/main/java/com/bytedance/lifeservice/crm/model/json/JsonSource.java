package com.bytedance.lifeservice.crm.model.json;

import kotlin.i;

import org.json.JSONObject;

/**
 * Anything that can present itself as a JSONObject for serialization.
 */
@i
public interface JsonSource {
    JSONObject getJsonObject();
}
