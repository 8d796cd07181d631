/*
 * Gson-mapped, serializable holder for one piece of text split around a single link: the text
 * before it, the link's own text, the text after it, and the URL the link points to. Any key
 * missing from the JSON leaves its field null.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRipEntryStruct implements Serializable {

    /**
     * The fields are package-private, so code in the same package can read and write them without
     * the accessors.
     */
    @SerializedName("text_before_link")
    String textBeforeLink;

    @SerializedName("text_after_link")
    String textAfterLink;

    @SerializedName("text_link")
    String textLink;

    @SerializedName("link_url")
    String linkUrl;

    public String getTextBeforeLink() {
        return textBeforeLink;
    }

    public void setTextBeforeLink(String textBeforeLink) {
        this.textBeforeLink = textBeforeLink;
    }

    public String getTextAfterLink() {
        return textAfterLink;
    }

    public void setTextAfterLink(String textAfterLink) {
        this.textAfterLink = textAfterLink;
    }

    public String getTextLink() {
        return textLink;
    }

    public void setTextLink(String textLink) {
        this.textLink = textLink;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
