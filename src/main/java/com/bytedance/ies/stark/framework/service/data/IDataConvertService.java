/*
 * Converts between JSONObject and an untyped data object, and reads or writes a keyed value on
 * such an object.
 */
package com.bytedance.ies.stark.framework.service.data;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface IDataConvertService {
    JSONObject toJSONObject(Object data);

    Object fromJSONObject(JSONObject jsonObject);

    Object get(Object data, String key);

    void put(Object data, String key, Object value);
}
