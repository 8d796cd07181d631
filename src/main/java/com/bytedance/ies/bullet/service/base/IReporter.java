/*
 * Deprecated report callback taking a key, an integer code, and duration and params JSON; its
 * annotation names monitorConfig.intercept as the replacement.
 */
package com.bytedance.ies.bullet.service.base;

import kotlin.ReplaceWith;

import org.json.JSONObject;

@kotlin.Deprecated(message = "Monitor SDK已内置，无需注入", replaceWith = @ReplaceWith(expression = "monitorConfig.intercept", imports = {}))
public interface IReporter {

    void report(String key, int code, JSONObject duration, JSONObject params);
}
