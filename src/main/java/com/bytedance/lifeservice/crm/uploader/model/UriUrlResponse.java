/*
 * Gson model for a URI-to-URL lookup reply, exposing the uri_url_map object nested under "data" as
 * a Map of string keys to string values.
 */
package com.bytedance.lifeservice.crm.uploader.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class UriUrlResponse {
    @SerializedName("data")
    private UriUrlData data;

    @Metadata
    public static final class UriUrlData {
        @SerializedName("uri_url_map")
        private Map<String, String> uriUrlMap;

        public final Map<String, String> getUriUrlMap() {
            return this.uriUrlMap;
        }
    }

    public final UriUrlData getData() {
        return this.data;
    }
}
