package com.bytedance.lifeservice.crm.app_base.base.setting.converter;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.utils.json.JsonExtKt;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.json.JSONObject;

public final class JsonMapParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parses a JSON object string into a map and never throws for bad input.
     */
    public Map<String, Object> parseToMap(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 773);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A null, empty or non-object string makes the JSONObject constructor throw; any failure,
        // also from toMap, yields the immutable empty map, so callers must not mutate the result.
        try {
            return JsonExtKt.toMap(new JSONObject(str));
        } catch (Throwable throwable) {
            return MapsKt.emptyMap();
        }
    }
}
