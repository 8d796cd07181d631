/*
 * Read-only Gson model for text-copy settings: a flag, button text read from the "botton_text"
 * key, and a show delay.
 */
package com.ss.android.ugc.aweme.feed.model.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class SearchTextCopyParams implements Serializable {
    /**
     * Boxed types stay null when their keys are absent, so callers must check for null before
     * unboxing. The class has no setters, so values arrive only through deserialization.
     */
    @SerializedName("has_copy_write")
    private Boolean hasTextCopy;
    @SerializedName("botton_text")
    private String buttonText;
    @SerializedName("show_delay")
    private Integer showDelay;

    public final Boolean getHasTextCopy() {
        return this.hasTextCopy;
    }

    public final Integer getShowDelay() {
        return this.showDelay;
    }

    public final String getButtonText() {
        return this.buttonText;
    }
}
