package com.ss.android.cert.manager.utils.url;

import android.net.Uri;

/** Splits an absolute url into its base (scheme://host[:port]/) for a service bound to that host. */
public class UrlParser {
    private final String url;
    private String baseUrl;

    public UrlParser(String url) {
        this.url = url;
    }

    public void parse() {
        Uri uri = Uri.parse(url);
        baseUrl = uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
