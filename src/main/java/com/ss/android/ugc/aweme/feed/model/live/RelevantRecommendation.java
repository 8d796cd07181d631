/*
 * Describes a recommendation bar that Gson fills from JSON: a relevance code, a bottom bar
 * category, an icon, and the bar text, which is split into a prefix and a postfix. It can also
 * nest a VsInfo object that carries a list of related episodes. The numeric fields are boxed
 * Integers, so an absent key reads as null and not 0.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class RelevantRecommendation implements Serializable {
    /**
     * The code is stored as an Integer, so it can also hold values outside the RelavantType
     * constants.
     */
    @SerializedName("relevant_type")
    private Integer relevantType;
    /**
     * The JSON key "bottom_bar_category" is mapped to a field named bottomBarType.
     */
    @SerializedName("bottom_bar_category")
    private Integer bottomBarType;
    @SerializedName("icon")
    private UrlModel icon;
    /**
     * "bar_text_prefix" and "bar_text_postfix" give the text on either side of the bar content.
     */
    @SerializedName("bar_text_prefix")
    private String preText;
    @SerializedName("bar_text_postfix")
    private String nextText;
    /**
     * Nested block whose episodes list is exposed through VsInfo.getEpisodes.
     */
    @SerializedName("vs_info")
    private VsInfo vsInfo;

    public final Integer getRelevantType() {
        return this.relevantType;
    }

    public final void setRelevantType(Integer relevantType) {
        this.relevantType = relevantType;
    }

    public final Integer getBottomBarType() {
        return this.bottomBarType;
    }

    public final void setBottomBarType(Integer bottomBarType) {
        this.bottomBarType = bottomBarType;
    }

    public final UrlModel getIcon() {
        return this.icon;
    }

    public final void setIcon(UrlModel icon) {
        this.icon = icon;
    }

    public final String getPreText() {
        return this.preText;
    }

    public final void setPreText(String preText) {
        this.preText = preText;
    }

    public final String getNextText() {
        return this.nextText;
    }

    public final void setNextText(String nextText) {
        this.nextText = nextText;
    }

    public final VsInfo getVsInfo() {
        return this.vsInfo;
    }

    public final void setVsInfo(VsInfo vsInfo) {
        this.vsInfo = vsInfo;
    }
}
