/*
 * Defines int codes 0 to 4 for kinds of relevance, with UNKNOWN as 0; the private constructor
 * leaves the single shared INSTANCE as the only object.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import kotlin.Metadata;

@Metadata
public final class RelavantType {
    public static final RelavantType INSTANCE;
    public static final int ECOM = 2;
    public static final int ECOM_HIGHLIGHT = 3;
    public static final int HIGHLIGHT = 4;
    public static final int RELEVANT_ROOM = 1;
    public static final int UNKNOWN = 0;

    private RelavantType() {
    }

    static {
        INSTANCE = new RelavantType();
    }
}
