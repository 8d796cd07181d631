/*
 * Groups the extra data that Gson attaches to a search result: a tag string, a music-intention
 * flag, shop, live-product and anchor sections, header, body and footer dynamic sections,
 * impression logging data, view-control flags and POI info. The class holds no logic. Every member
 * is a getter/setter pair, and any section whose key is absent stays null.
 */
package com.ss.android.ugc.aweme.feed.model.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class SearchExtraStruct implements Serializable {
    @SerializedName("search_tag")
    private String searchTag;
    /**
     * Several keys use camel-case names that differ from the field names; for example,
     * "videoFooterStruct" fills searchAnchorStruct and "liveProductStruct" fills searchLiveStruct.
     * Renaming a field must keep its SerializedName value, or parsing breaks.
     */
    @SerializedName("searchShopStruct")
    private SearchShopStruct searchShopStruct;
    /**
     * A primitive boolean, so a missing "is_music_intention" key reads as false rather than null.
     */
    @SerializedName("is_music_intention")
    private boolean musicIntention;
    @SerializedName("videoFooterStruct")
    private SearchAnchorStruct searchAnchorStruct;
    @SerializedName("liveProductStruct")
    private SearchLiveCommdityStruct searchLiveStruct;
    /**
     * Header and body share the base dynamic type, while the footer uses the subclass that adds
     * clearFootCorner, so only footer JSON keeps that extra flag.
     */
    @SerializedName("dynamic_header")
    private SearchExtraDynamicStruct dynamicHeader;
    @SerializedName("dynamic_body")
    private SearchExtraDynamicStruct dynamicBody;
    @SerializedName("dynamic_footer")
    private SearchExtraDynamicFooterStruct dynamicFooter;
    @SerializedName("logImpressionStruct")
    private SearchLogImpressionStruct searchLogImpressionStruct;
    /**
     * Null when the "viewControlStruct" key is absent, so callers must check for null before
     * reading the hide flags.
     */
    @SerializedName("viewControlStruct")
    private SearchViewControlStruct searchViewControlStruct;
    @SerializedName("poi_info")
    private PoiInfo poiInfo;

    public final SearchShopStruct getSearchShopStruct() {
        return this.searchShopStruct;
    }

    public final void setSearchShopStruct(SearchShopStruct searchShopStruct) {
        this.searchShopStruct = searchShopStruct;
    }

    public final SearchLiveCommdityStruct getSearchLiveStruct() {
        return this.searchLiveStruct;
    }

    public final void setSearchLiveStruct(SearchLiveCommdityStruct searchLiveCommdityStruct) {
        this.searchLiveStruct = searchLiveCommdityStruct;
    }

    public final SearchAnchorStruct getSearchAnchorStruct() {
        return this.searchAnchorStruct;
    }

    public final void setSearchAnchorStruct(SearchAnchorStruct searchAnchorStruct) {
        this.searchAnchorStruct = searchAnchorStruct;
    }

    /**
     * The header and body getters return the base type, so code that needs clearFootCorner must go
     * through getDynamicFooter.
     */
    public final SearchExtraDynamicStruct getDynamicHeader() {
        return this.dynamicHeader;
    }

    public final void setDynamicHeader(SearchExtraDynamicStruct searchExtraDynamicStruct) {
        this.dynamicHeader = searchExtraDynamicStruct;
    }

    public final SearchExtraDynamicStruct getDynamicBody() {
        return this.dynamicBody;
    }

    public final void setDynamicBody(SearchExtraDynamicStruct searchExtraDynamicStruct) {
        this.dynamicBody = searchExtraDynamicStruct;
    }

    public final SearchExtraDynamicFooterStruct getDynamicFooter() {
        return this.dynamicFooter;
    }

    public final void setDynamicFooter(SearchExtraDynamicFooterStruct searchExtraDynamicFooterStruct) {
        this.dynamicFooter = searchExtraDynamicFooterStruct;
    }

    public final SearchLogImpressionStruct getSearchLogImpressionStruct() {
        return this.searchLogImpressionStruct;
    }

    public final void setSearchLogImpressionStruct(SearchLogImpressionStruct searchLogImpressionStruct) {
        this.searchLogImpressionStruct = searchLogImpressionStruct;
    }

    public final SearchViewControlStruct getSearchViewControlStruct() {
        return this.searchViewControlStruct;
    }

    public final void setSearchViewControlStruct(SearchViewControlStruct searchViewControlStruct) {
        this.searchViewControlStruct = searchViewControlStruct;
    }

    public final String getSearchTag() {
        return this.searchTag;
    }

    public final void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public final PoiInfo getPoiInfo() {
        return this.poiInfo;
    }

    public final void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    /**
     * Gson reads and writes the field directly rather than through accessors, so renaming this
     * getter does not affect parsing.
     */
    public final boolean getMusicIntention() {
        return this.musicIntention;
    }

    public final void setMusicIntention(boolean musicIntention) {
        this.musicIntention = musicIntention;
    }
}
