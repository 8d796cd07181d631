/*
 * Gson model for a commodity tag with an id, a type, label text, an icon and a size. The long
 * fields stay 0 when their keys are absent, and no accessors are declared.
 */
package com.ss.android.ugc.aweme.feed.model.search;

import com.google.gson.annotations.SerializedName;

public class SearchCommodityTagInfo {
    @SerializedName("height")
    private long height;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private long id;
    @SerializedName("text")
    private String labelName;
    @SerializedName("type")
    private long type;
    @SerializedName("width")
    private long width;
}
