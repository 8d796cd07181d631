package com.bytedance.android.anniex.lite;

import kotlin.Metadata;

/**
 * Lite 页面开关
 */
@Metadata
public final class LitePageSwitch {
    public static final LitePageSwitch INSTANCE = new LitePageSwitch();
    /**
     * Compile-time constant, so the lite page is never disabled in this build.
     */
    private static final boolean HDT_ANNIEX_LITE_PAGE_DISENABLE = false;

    private LitePageSwitch() {
    }

    /**
     * Always returns false while the constant above stays false.
     */
    public final boolean isHDTLitePageDisabled$anniex_release() {
        return HDT_ANNIEX_LITE_PAGE_DISENABLE;
    }
}
