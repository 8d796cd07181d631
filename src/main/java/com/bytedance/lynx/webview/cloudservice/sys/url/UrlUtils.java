/*
 * Static helpers for the cloud check. They parse scheme and host with Uri, strip the trailing
 * slash used to key check tasks, wrap a network body as an HTML response, and turn a check's JSON
 * into an SccResult while reporting it.
 */
package com.bytedance.lynx.webview.cloudservice.sys.url;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bytedance.lynx.webview.cloudservice.CloudServiceReporter;
import com.bytedance.lynx.webview.cloudservice.sys.SccResult;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.util.net.NetResponse;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

public class UrlUtils {
    public static String logTag = "scc_sdk";

    /**
     * Compares the parsed scheme exactly against lowercase "http" and "https"; a null or empty URL
     * gives false.
     */
    public static boolean isHttpUrl(String url) {
        String scheme = getScheme2(url);
        if (null == scheme) {
            return false;
        }

        return scheme.equals("http") || scheme.equals("https");
    }

    public static String getScheme2(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        return uri.getScheme();
    }

    public static String getHost2(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        return uri.getHost();
    }

    public static String getHostAndPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);

        return uri.getHost() + uri.getPath();
    }

    public static String stripTrailingSlash(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        return url.charAt(url.length()-1) == '/' ?
                url.substring(0, url.length()-1) :
                url;
    }

    public static WebResourceResponse buildResponse(NetResponse data) {
        if (data == null) {
            return null;
        }
        // The body is always labeled text/html in UTF-8, whatever the server sent.
        return new WebResourceResponse("text/html", "UTF-8", new ByteArrayInputStream(data.body));
    }

    /**
     * Missing code or score become -1. A label of "black" blocks when block_style is empty or
     * "forbid"; for example, "black" with "warn" sets block to false. If there is no "data"
     * object, the exception returns a fresh SccResult with its defaults (block true, code -1, null
     * url) and nothing is reported.
     */
    public static SccResult parseResult(String url, JSONObject jsonObject) {
        SccResult result = new SccResult();

        try {
            result.url = url;
            result.rawData = jsonObject;
            result.code = jsonObject.optInt("code", -1);
            result.message = jsonObject.optString("message", "");

            JSONObject data = jsonObject.getJSONObject("data");
            result.score = data.optInt("score", -1);
            result.label = data.optString("label", "");
            result.blockStyle = data.optString("block_style", "");

            // label == "black" with an empty or "forbid" block_style means block
            result.block = result.label.equals("black") && (TextUtils.isEmpty(result.blockStyle) || result.blockStyle.equals("forbid"));

            result.reason = jsonObject.optString("scc_reason", "");
            result.passedTime = jsonObject.optInt("scc_passed_time", -1);
            result.logId = jsonObject.optString("scc_logid", "");

            // Reported only after every field has been parsed.
            CloudServiceReporter.report(EventType.SCC_CLOUD_SERVICE_SYS_SAFEBROWSING, result);

            return result;
        } catch (Exception e) {
            return new SccResult();
        }
    }
}
