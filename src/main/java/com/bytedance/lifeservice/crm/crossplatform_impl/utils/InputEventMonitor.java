package com.bytedance.lifeservice.crm.crossplatform_impl.utils;

import android.app.Activity;
import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.uikit.base.AbsActivity;
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.BulletUrlOpener;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InputEventMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打开deeplink
     */
    public static void openSslocal(Context activityContext, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{activityContext, params}, null, changeQuickRedirect, true, 4011).isSupported) {
            return;
        }

        try {
            Activity activity = null;
            if (activityContext instanceof Activity) {
                activity = (Activity) activityContext;
            }
            // A null or non-Activity context ends the call here; an AbsActivity that reports
            // itself inactive is also skipped, so nothing opens from it.
            if (activity == null) {
                return;
            } else if ((activity instanceof AbsActivity) && !((AbsActivity) activity).isActive()) {
                return;
            }
            String type = params.optString("type");
            if (StringUtils.isEmpty(type)) {
                return;
            } else if (type.indexOf(':') >= 0) {
                return;
            }
            UrlBuilder urlBuilder = new UrlBuilder("sslocal://" + type);
            addParams(params.optJSONObject("args"), urlBuilder);
            // Any exception on the way, such as a null params object or a JSONException from
            // addParams, is caught below and nothing is opened.
            BulletUrlOpener.openUrlOrPackage(activity, urlBuilder.build(), null);

        } catch (Exception unused) {
        }
    }

    private static void addParams(JSONObject args, UrlBuilder urlBuilder) throws JSONException {
        // Missing or empty args add nothing to the builder.
        if (PatchProxy.proxy(new Object[]{args, urlBuilder}, null, changeQuickRedirect, true, 4010).isSupported || args == null) {
            return;
        } else if (args.length() <= 0) {
            return;
        }
        // Only Integer, Long, Double and String values become parameters. Nested objects are
        // flattened into the same builder under their inner keys, so {"a":{"b":"c"}} adds b=c and
        // drops "a". Booleans, arrays and JSON null are skipped.
        Iterator keys = args.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = args.get(key);
            if (value instanceof Integer) {
                urlBuilder.addParam(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                urlBuilder.addParam(key, ((Long) value).longValue());
            } else if (value instanceof Double) {
                urlBuilder.addParam(key, ((Double) value).doubleValue());
            } else if (value instanceof String) {
                urlBuilder.addParam(key, (String) value);
            } else if (value instanceof JSONObject) {
                addParams((JSONObject) value, urlBuilder);
            }
        }
    }
}
