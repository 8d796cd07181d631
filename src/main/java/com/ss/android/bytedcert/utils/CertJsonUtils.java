/*
 * jsonToMap first lets the patch proxy answer; otherwise it walks the object's keys once and
 * builds a new HashMap from them.
 */
package com.ss.android.bytedcert.utils;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Flattens a JSONObject into string pairs and drops every entry whose string form is empty.
 */
public class CertJsonUtils {

    public static ChangeQuickRedirect patchRedirect;

    public static Map<String, String> jsonToMap(JSONObject jsonObject) {
        // The target is null because the method is static, and a supported patch's result is
        // returned directly as the map.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, null, patchRedirect, true, 12047);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        Map<String, String> params = new HashMap<String, String>();
        // jsonObject must not be null, since keys() is called on it directly.
        Iterator<String> keyIter = jsonObject.keys();
        String key;
        String value;
        while (keyIter.hasNext()) {
            key = keyIter.next();
            // optString turns numbers, booleans and nested values into their string form, so the
            // map always holds strings.
            value = jsonObject.optString(key);
            // Keys whose string form is empty are left out, so the map can have fewer entries than
            // the object.
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
        return params;
    }

}
