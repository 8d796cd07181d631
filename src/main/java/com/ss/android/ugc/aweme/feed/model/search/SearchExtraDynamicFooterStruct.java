/*
 * Extends the shared dynamic section type with a single flag read from "clear_foot_corner", which
 * stays false when the key is missing. SearchExtraStruct uses this type for its footer.
 */
package com.ss.android.ugc.aweme.feed.model.search;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class SearchExtraDynamicFooterStruct extends SearchExtraDynamicStruct {
    @SerializedName("clear_foot_corner")
    private boolean clearFootCorner;

    public final boolean getClearFootCorner() {
        return this.clearFootCorner;
    }

    public final void setClearFootCorner(boolean clearFootCorner) {
        this.clearFootCorner = clearFootCorner;
    }
}
