/*
 * Namespace for two media enums. Each constant carries an int code that matches its declaration
 * order: 0, then 1.
 */
package com.bytedance.lifeservice.crm.multimedia_api;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public final class CommonConstant {
    public static final CommonConstant INSTANCE = new CommonConstant();

    @Metadata
    public static enum MediaSourceType {
        /**
         * getValue gives CAMERA 0 and ALBUM 1. The codes are stored in a field, so reordering the
         * constants would not change them.
         */
        CAMERA(0),
        ALBUM(1);
        
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int value;

        private MediaSourceType(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    @Metadata
    public static enum MediaType {
        IMAGE(0),
        VIDEO(1);
        
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int value;

        private MediaType(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private CommonConstant() {
    }
}
