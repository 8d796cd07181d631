/*
 * Maps three upload token modes to fixed integer types from 0 to 2.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.multimedia;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum UseUploadTokenEnum {
    VIDEO_ONLY(0),
    IMAGE_ONLY(1),
    VIDEO_AND_IMAGE(2);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set explicitly in each constant, so reordering the constants does not change the numbers.
     */
    private final int type;

    private UseUploadTokenEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
