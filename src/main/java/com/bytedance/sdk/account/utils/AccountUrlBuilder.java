/*
 * Builds request URLs by appending URL-encoded key=value pairs to an optional base URL. Callers
 * add parameters with addParam, which stores each value as a string in an ordered map. They then
 * call buildUrl (or toString), which asks the static buildQuery to join the pairs with & and
 * attaches them with ? or &, depending on whether the base already has a query. buildQuery works
 * on any map, and each key and value goes through urlEncode, which wraps the platform URLEncoder.
 */
package com.bytedance.sdk.account.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用于api请求中拼装url
 */
public class AccountUrlBuilder {
    /**
     * Stays null with the no-argument constructor; once parameters exist, buildUrl treats null and
     * empty alike.
     */
    private String baseUrl = null;
    /**
     * LinkedHashMap keeps parameters in insertion order in the built query; adding a key again
     * replaces its value in its original position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public AccountUrlBuilder() {}

    /**
     * @param baseUrl 基础url
     */
    public AccountUrlBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void addParam(String key, int value) {
        // Ints are stored in decimal, so addParam("n", -5) ends up as n=-5 after encoding.
        params.put(key, String.valueOf(value));
    }

    public void addParam(String key, String value) {
        // A null value is kept here and later written with an empty value, for example "k=".
        params.put(key, value);
    }

    /**
     * 返回url
     */
    public String buildUrl() {
        // With no parameters the base URL is returned as given, even if null.
        if (params.isEmpty()) {
            return baseUrl;
        }
        String paramStr = buildQuery(params, "UTF-8");
        // With no base, only the query comes back, for example "x=1&y=2".
        if (baseUrl == null || baseUrl.length() == 0) {
            return paramStr;
        }
        // Appends with & when the base already has a query, for example "a?x=1" plus y=2 gives
        // "a?x=1&y=2".
        if (baseUrl.indexOf('?') >= 0) {
            return baseUrl + "&" + paramStr;
        } else {
            return baseUrl + "?" + paramStr;
        }
    }

    /**
     * 将参数拼装为 query 字符串
     */
    public static String buildQuery(Map<String, String> params, String encoding) {
        StringBuilder paramBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String key = AccountUrlBuilder.urlEncode(entry.getKey(), encoding);
            String value = entry.getValue();
            // Null values encode to an empty string, so the pair still appears as "key=".
            String encodedValue = "";
            if (value != null) {
                encodedValue = AccountUrlBuilder.urlEncode(value, encoding);
            }
            if (!TextUtils.isEmpty(encodedValue)) {
                // URLEncoder encodes spaces as +; this turns them into %20 in values only, not
                // keys.
                encodedValue = encodedValue.replace("+", "%20");
            }

            // The separator goes before every pair except the first.
            if (paramBuilder.length() > 0) {
                paramBuilder.append("&");
            }
            paramBuilder.append(key);
            paramBuilder.append("=");
            paramBuilder.append(encodedValue);
        }
        return paramBuilder.toString();
    }

    /**
     * like URLEncoder.encode
     */
    private static String urlEncode(String data, String enc) {
        try {
            // A null encoding falls back to ISO-8859-1; an unsupported one becomes an unchecked
            // exception.
            return URLEncoder.encode(data, enc == null ? "ISO-8859-1" : enc);
        } catch (UnsupportedEncodingException uee) {
            throw new IllegalArgumentException(uee);
        }
    }

    /* 返回url
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return this.buildUrl();
    }
}
