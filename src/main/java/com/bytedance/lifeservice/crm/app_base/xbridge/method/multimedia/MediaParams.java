/*
 * Mutable holder for one media item's attributes, filled field by field through setters, with
 * getters for some of them.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.multimedia;

public final class MediaParams {
    private String cover;
    private String name;
    /**
     * Latitude and longitude are boxed Doubles, so null means no coordinate was given, unlike 0.0.
     */
    private Double latitude;
    private Double longitude;
    private String path;
    /**
     * Starts at -1 and keeps that value until setMediaType runs, so -1 stands for a type that was
     * never set.
     */
    private int mediaType = -1;
    private String token;
    private String url;

    public final int getMediaType() {
        return this.mediaType;
    }

    public final void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getCover() {
        return this.cover;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }
}
