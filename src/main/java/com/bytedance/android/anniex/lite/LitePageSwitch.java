package com.bytedance.android.anniex.lite;

import kotlin.Metadata;

/**
 * Lite 页面开关
 */
@Metadata
public final class LitePageSwitch {
    public static final LitePageSwitch INSTANCE = new LitePageSwitch();
    /**
     * Set by the debug tool's AnnieX Switch panel (by reflection); off until then.
     */
    private static boolean HDT_ANNIEX_LITE_PAGE_DISENABLE = false;

    private LitePageSwitch() {
    }

    /**
     * Whether the debug tool switched the lite page off.
     */
    public final boolean isHDTLitePageDisabled$anniex_release() {
        return HDT_ANNIEX_LITE_PAGE_DISENABLE;
    }
}
