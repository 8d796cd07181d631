/*
 * Serializable model that Gson fills from the JSON keys icon_day_url, icon_night_url, schema, text
 * and url. It exposes getters but no setters.
 */
package com.bytedance.lifeservice.crm.mediachooser.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FetchTips implements Serializable {
    /**
     * Separate icons for day and night display.
     */
    @SerializedName("icon_day_url")
    private String iconDayUrl;
    @SerializedName("icon_night_url")
    private String iconNightUrl;
    @SerializedName("schema")
    private String schema;
    @SerializedName("text")
    private String text;
    @SerializedName("url")
    private String url;

    public String getIconDayUrl() {
        return this.iconDayUrl;
    }

    public String getIconNightUrl() {
        return this.iconNightUrl;
    }

    public String getSchema() {
        return this.schema;
    }

    public String getText() {
        return this.text;
    }

    public String getUrl() {
        return this.url;
    }
}
