/*
 * Process-wide switch reached through the singleton instance. The private constructor blocks other
 * instances, and setEnabled and isEnabled write and read a static flag that starts false.
 */
package com.bytedance.lifeservice.crm.qrcode_api.config;

import kotlin.Metadata;

@Metadata
public final class QRCodeScanScheme {
    public static final QRCodeScanScheme instance = new QRCodeScanScheme();
    /**
     * Static, so every holder of instance sees the same value.
     */
    private static boolean enabled = false;
    private static final String defaultScheme = "aweme://webview?hide_nav_bar=1&disable_bounces=1&url=https%3A%2F%2Fportal.example%2Fh5%2Ffulfillsettle%2Fverification%2Fenter-code%3Femp%3D%26should_full_screen%3D1%26enter_from%3Dscan_qr_code_page";
    private static String scheme = defaultScheme;

    private QRCodeScanScheme() {
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
