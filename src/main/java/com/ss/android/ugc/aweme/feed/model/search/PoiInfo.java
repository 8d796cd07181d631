/*
 * Holds a point-of-interest block that Gson parses from search JSON: a cover image, a link read
 * from the "schema" key, a name, a description and three icon lists. Every member is a plain
 * getter/setter pair with no validation, so a field stays null when its key is absent.
 */
package com.ss.android.ugc.aweme.feed.model.search;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;
import java.util.List;

import kotlin.Metadata;

@Metadata
public final class PoiInfo implements Serializable {
    @SerializedName("cover")
    private UrlModel cover;
    @SerializedName("schema")
    private String url;
    @SerializedName("poi_name")
    private String poiName;
    @SerializedName("poi_description")
    private String poiDesc;
    @SerializedName("icon_list")
    private List<? extends UrlModel> images;
    @SerializedName("icon_list_light")
    private List<? extends UrlModel> imagesLight;
    @SerializedName("icon_list_list")
    private List<? extends UrlModel> lightImages;

    public final UrlModel getCover() {
        return this.cover;
    }

    public final void setCover(UrlModel cover) {
        this.cover = cover;
    }

    public final String getPoiName() {
        return this.poiName;
    }

    public final void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public final String getPoiDesc() {
        return this.poiDesc;
    }

    public final void setPoiDesc(String poiDesc) {
        this.poiDesc = poiDesc;
    }

    /**
     * Returns the stored list itself, not a copy, cast to List<UrlModel>. The cast is unchecked,
     * so no elements are converted.
     */
    public final List<UrlModel> getImages() {
        return (List<UrlModel>) this.images;
    }

    public final void setImages(List<? extends UrlModel> images) {
        this.images = images;
    }

    public final List<UrlModel> getImagesLight() {
        return (List<UrlModel>) this.imagesLight;
    }

    public final void setImagesLight(List<? extends UrlModel> imagesLight) {
        this.imagesLight = imagesLight;
    }

    public final List<UrlModel> getLightImages() {
        return (List<UrlModel>) this.lightImages;
    }

    public final void setLightImages(List<? extends UrlModel> lightImages) {
        this.lightImages = lightImages;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
