/*
 * Lists album selection limits, each tied to an int that getValue returns. The ints do not follow
 * declaration order, so use getValue rather than ordinal(): ONLY_MULTI_PHOTO has ordinal 1 but
 * value 2.
 */
package com.ss.android.ugc.aweme.album;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum AlbumSelectState {
    DEFAULT(10),
    ONLY_MULTI_PHOTO(2),
    ONLY_SINGLE_PHOTO(1),
    ONLY_MULTI_VIDEO(8),
    ONLY_SINGLE_VIDEO(4),
    SINGLE_PHOTO_AND_VIDEO(5);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private AlbumSelectState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
