/*
 * Lists three album item icon modes, each carrying a fixed int from 0 to 2 that getValue returns;
 * each value equals its ordinal.
 */
package com.ss.android.ugc.aweme.album;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum AlbumItemIconMode {
    MODE_ICON_TICK(0),
    MODE_ICON_NUMBER(1),
    MODE_ICON_REPEAT(2);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private AlbumItemIconMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
