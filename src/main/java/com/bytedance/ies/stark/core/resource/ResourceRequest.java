/*
 * Mutable description of one resource load: the issuing sdk and tag, per-request switches for CDN,
 * builtin, offline, memory cache and CDN cache, container and group ids, a start time, extra
 * values, the URL and an optional GeckoInfo. getDataMap flattens the identifying fields, the
 * switches and the GeckoInfo details into an ordered map.
 */
package com.bytedance.ies.stark.core.resource;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class ResourceRequest {
    private String sdk;
    private String resTag;
    /**
     * The switches are boxed, so null means never set, which differs from false; getDataMap stores
     * that null unchanged.
     */
    private Boolean disableCdn;
    private Boolean disableBuiltin;
    private Boolean disableOffline;
    private Boolean enableMemoryCache;
    private Boolean enableCDNCache;
    private Boolean onlyLocal;
    private Boolean isPreload;
    private String containerId;
    private String groupId;
    /**
     * Primitive long, so it reads 0 until setStartTime is called; getDataMap leaves it out.
     */
    private long startTime;
    /**
     * Stored with a wildcard value type; getExtras returns this same map reference cast to
     * Map<String, Object>, not a copy.
     */
    private Map<String, ? extends Object> extras;
    private String url;
    private String geckoSource;
    private GeckoInfo geckoInfo;

    public final Boolean getDisableCdn() {
        return this.disableCdn;
    }

    public final void setDisableCdn(Boolean disableCdn) {
        this.disableCdn = disableCdn;
    }

    public final Boolean getDisableBuiltin() {
        return this.disableBuiltin;
    }

    public final void setDisableBuiltin(Boolean disableBuiltin) {
        this.disableBuiltin = disableBuiltin;
    }

    public final Boolean getDisableOffline() {
        return this.disableOffline;
    }

    public final void setDisableOffline(Boolean disableOffline) {
        this.disableOffline = disableOffline;
    }

    public final Boolean getEnableMemoryCache() {
        return this.enableMemoryCache;
    }

    public final void setEnableMemoryCache(Boolean enableMemoryCache) {
        this.enableMemoryCache = enableMemoryCache;
    }

    public final Boolean getEnableCDNCache() {
        return this.enableCDNCache;
    }

    public final void setEnableCDNCache(Boolean enableCDNCache) {
        this.enableCDNCache = enableCDNCache;
    }

    public final Boolean getOnlyLocal() {
        return this.onlyLocal;
    }

    public final void setOnlyLocal(Boolean onlyLocal) {
        this.onlyLocal = onlyLocal;
    }

    public final Map<String, Object> getExtras() {
        return (Map) this.extras;
    }

    public final void setExtras(Map<String, ? extends Object> extras) {
        this.extras = extras;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getGeckoSource() {
        return this.geckoSource;
    }

    public final void setGeckoSource(String geckoSource) {
        this.geckoSource = geckoSource;
    }

    public final String getSdk() {
        return this.sdk;
    }

    public final void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public final String getResTag() {
        return this.resTag;
    }

    public final void setResTag(String resTag) {
        this.resTag = resTag;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final String getContainerId() {
        return this.containerId;
    }

    public final void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    /**
     * Named isPreload instead of getPreload, and returns the boxed value, which may be null.
     */
    public final Boolean isPreload() {
        return this.isPreload;
    }

    public final void setPreload(Boolean isPreload) {
        this.isPreload = isPreload;
    }

    public final GeckoInfo getGeckoInfo() {
        return this.geckoInfo;
    }

    public final void setGeckoInfo(GeckoInfo geckoInfo) {
        this.geckoInfo = geckoInfo;
    }

    /**
     * Builds a new map on each call, and LinkedHashMap keeps insertion order, so sdk comes first
     * and the gecko keys last. url, geckoSource, startTime, onlyLocal, isPreload and extras are
     * not included.
     */
    public final Map<String, Object> getDataMap() {
        Map dataMap = (Map) (new LinkedHashMap());
        // Values are put even when null, so the nine keys from sdk through enableCDNCache are
        // always present.
        dataMap.put("sdk", this.sdk);
        dataMap.put("resTag", this.resTag);
        dataMap.put("groupId", this.groupId);
        dataMap.put("containerId", this.containerId);
        dataMap.put("disableCdn", this.disableCdn);
        dataMap.put("disableBuiltin", this.disableBuiltin);
        dataMap.put("disableOffline", this.disableOffline);
        dataMap.put("enableMemoryCache", this.enableMemoryCache);
        dataMap.put("enableCDNCache", this.enableCDNCache);
        // Gecko keys are added only when a GeckoInfo is attached: without one the map has nine
        // entries, with one it has thirteen.
        GeckoInfo info = this.geckoInfo;
        if (info != null) {
            // The ak field is published under the key accessKey. String.valueOf turns a null field
            // into the text "null", not a null value, and turns the long version into decimal
            // text, so 42 becomes "42".
            dataMap.put("accessKey", String.valueOf(info.getAk()));
            dataMap.put("channel", String.valueOf(info.getChannel()));
            dataMap.put("bundle", String.valueOf(info.getBundle()));
            dataMap.put("version", String.valueOf(info.getVersion()));
        }

        return dataMap;
    }
}
