/*
 * Holds the display settings of a music tag, which Gson maps from JSON: a title, a type and colour
 * strings. Each colour has a plain variant and a light variant for the tag, its title and its
 * border. The getters and setters only read or write the fields, and no colour is parsed or
 * validated.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class MusicTag implements Serializable {
    public final String getTagColor() {
        return tagColor;
    }

    public final void setTagColor(final String val) {
        this.tagColor = val;
    }

    public final String getTagTitleColor() {
        return tagTitleColor;
    }

    public final void setTagTitleColor(final String val) {
        tagTitleColor = val;
    }

    public final String getTagTitle() {
        return tagTitle;
    }

    public final void setTagTitle(final String val) {
        tagTitle = val;
    }

    public final String getTagBorderColor() {
        return tagBorderColor;
    }

    public final void setTagBorderColor(final String val) {
        tagBorderColor = val;
    }

    public final String getTagType() {
        return tagType;
    }

    public final void setTagType(final String val) {
        tagType = val;
    }

    public final String getTagColorLight() {
        return tagColorLight;
    }

    public final void setTagColorLight(final String val) {
        tagColorLight = val;
    }

    public final String getTagTitleColorLight() {
        return tagTitleColorLight;
    }

    public final void setTagTitleColorLight(final String val) {
        tagTitleColorLight = val;
    }

    public final String getTagBorderColorLight() {
        return tagBorderColorLight;
    }

    public final void setTagBorderColorLight(final String val) {
        tagBorderColorLight = val;
    }

    /**
     * Colour values stay as the raw strings from JSON, and each is null when its key is absent.
     */
    @SerializedName("tag_color")
    private String tagColor;

    @SerializedName("tag_title_color")
    private String tagTitleColor;

    @SerializedName("tag_title")
    private String tagTitle;

    @SerializedName("tag_border_color")
    private String tagBorderColor;

    /**
     * The tag type is a string, not an int like the type fields in the sibling models.
     */
    @SerializedName("tag_type")
    private String tagType;

    /**
     * The JSON keys put light before the part, as in tag_light_color, while the Java names put
     * Light last, as in tagColorLight.
     */
    @SerializedName("tag_light_color")
    private String tagColorLight;

    /**
     * tag_border_light_color maps to tagBorderColorLight and tag_title_light_color maps to
     * tagTitleColorLight. Keep keys and fields paired when editing.
     */
    @SerializedName("tag_border_light_color")
    private String tagBorderColorLight;

    @SerializedName("tag_title_light_color")
    private String tagTitleColorLight;
}
