/*
 * Contract for objects that can expose their contents as an org.json JSONObject.
 */
package com.bytedance.lifeservice.crm.model.json;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface JsonSource {
    JSONObject getJsonObject();
}
