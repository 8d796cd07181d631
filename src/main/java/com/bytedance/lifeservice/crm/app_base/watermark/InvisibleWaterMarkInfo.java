/*
 * Holds the url read from the JSON key url; the class has no setter, so url stays null unless
 * deserialization fills it.
 */
package com.bytedance.lifeservice.crm.app_base.watermark;

import com.google.gson.annotations.SerializedName;

public final class InvisibleWaterMarkInfo {
    @SerializedName("url")
    private String url;

    public final String getUrl() {
        return this.url;
    }
}
