/*
 * Subclasses get the raw JSONObject and may throw from invoke; no typed conversion happens here.
 */
package com.bytedance.ies.web.jsbridge2;

import org.json.JSONObject;

/** A bridge method that takes the page's JSON params as they come. */
public abstract class BaseRawMethod {
    public abstract void invoke(JSONObject params, CallContext context) throws Exception;
}
