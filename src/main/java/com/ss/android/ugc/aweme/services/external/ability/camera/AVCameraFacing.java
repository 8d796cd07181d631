/*
 * Lists the three camera lenses a caller can choose: back, front and ultra-wide.
 */
package com.ss.android.ugc.aweme.services.external.ability.camera;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum AVCameraFacing {
    /**
     * 后置
     */
    BACK,
    /**
     * 前置
     */
    FRONT,
    /**
     * 超广角
     */
    WIDE;
    public static ChangeQuickRedirect changeQuickRedirect;
}
