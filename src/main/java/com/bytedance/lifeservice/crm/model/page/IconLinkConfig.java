/*
 * Gson model pairing an icon URL with a link, read from the JSON keys icon_url and link; either
 * stays null when absent.
 */
package com.bytedance.lifeservice.crm.model.page;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class IconLinkConfig {
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("link")
    private String link;

    public final String getLink() {
        return this.link;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }
}
