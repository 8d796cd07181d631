// Stands in for the network library's UrlBuilder: a base url plus query parameters, built on the
// repo's UrlBuilder2 (same query building), with the number overloads and build() its callers use.
package com.bytedance.frameworks.baselib.network.http.util;

import com.bytedance.sdk.account.utils.UrlBuilder2;

public class UrlBuilder extends UrlBuilder2 {
    public UrlBuilder(String baseUrl) {
        super(baseUrl);
    }

    public void addParam(String key, long value) {
        addParam(key, String.valueOf(value));
    }

    public void addParam(String key, double value) {
        addParam(key, String.valueOf(value));
    }

    public String build() {
        return buildUrl();
    }
}
