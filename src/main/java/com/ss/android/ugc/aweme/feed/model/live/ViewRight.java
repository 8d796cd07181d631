/*
 * Defines long codes for viewing rights: 0 means no right, 1 means a right, and 2 is a separate
 * user case.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import kotlin.Metadata;

@Metadata
public final class ViewRight {
    public static final ViewRight INSTANCE;
    public static final long WITHOUT_RIGHT = 0L;
    public static final long WITH_RIGHT = 1L;
    public static final long WITHE_USER = 2L;

    private ViewRight() {
    }

    static {
        INSTANCE = new ViewRight();
    }
}
