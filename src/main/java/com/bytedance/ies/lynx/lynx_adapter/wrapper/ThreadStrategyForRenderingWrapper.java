/*
 * Rendering thread strategies, each carrying a fixed int id from 0 to 3 that id() returns.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper;

import kotlin.Metadata;

@Metadata
public enum ThreadStrategyForRenderingWrapper {
    ALL_ON_UI(0),
    MOST_ON_TASM(1),
    PART_ON_LAYOUT(2),
    MULTI_THREADS(3),
    ;

    private final int mId;

    ThreadStrategyForRenderingWrapper(int id) {
        mId = id;
    }

    public final int id() {
        return mId;
    }
}
