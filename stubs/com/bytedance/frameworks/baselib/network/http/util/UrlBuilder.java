// Stands in for the network library's UrlBuilder: a base url plus query parameters, built on the
// repo's AccountUrlBuilder (same query building), with the number overloads and build() its callers use.
package com.bytedance.frameworks.baselib.network.http.util;

import com.bytedance.sdk.account.utils.AccountUrlBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class UrlBuilder extends AccountUrlBuilder {
    private final Map<String, String> added = new LinkedHashMap<>();

    public UrlBuilder(String baseUrl) {
        super(baseUrl);
    }

    public void addParam(String key, long value) {
        addParam(key, String.valueOf(value));
    }

    public void addParam(String key, double value) {
        addParam(key, String.valueOf(value));
    }

    @Override
    public void addParam(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    @Override
    public void addParam(String key, String value) {
        super.addParam(key, value);
        added.put(key, value);
    }

    /** The query parameters added so far. */
    public Map<String, String> getParams() {
        return added;
    }

    public String build() {
        return buildUrl();
    }
}
