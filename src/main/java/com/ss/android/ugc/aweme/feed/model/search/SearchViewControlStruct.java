/*
 * Carries two display flags from search JSON, "hide_all_anchor" and "hide_mix_bar". Each is read
 * and written through a plain getter/setter pair.
 */
package com.ss.android.ugc.aweme.feed.model.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class SearchViewControlStruct implements Serializable {
    /**
     * Primitive booleans default to false, so JSON that omits either key reads as false for that
     * flag.
     */
    @SerializedName("hide_all_anchor")
    private boolean hideAllAnchor;
    @SerializedName("hide_mix_bar")
    private boolean hideMixBar;

    public final boolean getHideAllAnchor() {
        return this.hideAllAnchor;
    }

    public final void setHideAllAnchor(boolean hideAllAnchor) {
        this.hideAllAnchor = hideAllAnchor;
    }

    public final boolean getHideMixBar() {
        return this.hideMixBar;
    }

    public final void setHideMixBar(boolean hideMixBar) {
        this.hideMixBar = hideMixBar;
    }
}
