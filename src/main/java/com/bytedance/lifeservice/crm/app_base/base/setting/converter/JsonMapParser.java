package com.bytedance.lifeservice.crm.app_base.base.setting.converter;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.utils.json.JsonExtKt;

import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;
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
        Object outcome;
        try {
            Result.Companion companion = Result.Companion;
            // A null, empty or non-object string makes the JSONObject constructor throw, which
            // lands in the failure branch.
            outcome = Result.constructor_impl(JsonExtKt.toMap(new JSONObject(str)));
        } catch (Throwable throwable) {
            Result.Companion companion = Result.Companion;
            // Catching Throwable means any error from toMap also becomes a failure rather than
            // propagating.
            outcome = Result.constructor_impl(ResultKt.createFailure(throwable));
        }
        // Invalid JSON yields an empty map instead of an error
        if (Result.exceptionOrNull_impl(outcome) != null) {
            outcome = MapsKt.emptyMap();
        }
        // On success this is the map from toMap; on failure it is the immutable empty map, so
        // callers must not mutate it.
        return (Map) outcome;
    }
}
