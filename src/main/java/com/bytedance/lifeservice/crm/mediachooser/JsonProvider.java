/*
 * Declares one contract: any implementor can turn itself into an org.json JSONObject.
 */
package com.bytedance.lifeservice.crm.mediachooser;

import org.json.JSONObject;

/**
 * 任意能生成Json对象的对象
 */
public interface JsonProvider {
    JSONObject toJson();
}
