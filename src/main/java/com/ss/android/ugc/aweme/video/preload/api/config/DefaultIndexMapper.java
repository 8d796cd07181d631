/*
 * Identity IIndexMapper singleton: map returns the index unchanged, so 5 maps to 5.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import com.ss.android.ugc.aweme.video.preload.api.IIndexMapper;

public final class DefaultIndexMapper implements IIndexMapper {
    private DefaultIndexMapper() {}

    public static final DefaultIndexMapper INSTANCE = new DefaultIndexMapper();

    @Override
    public Integer map(int index) {
        // Delegates to the primitive mapIndex and autoboxes the result into an Integer, which is
        // never null.
        return mapIndex(index);
    }

    // Identity mapping
    public int mapIndex(int index) {
        return index;
    }
}
