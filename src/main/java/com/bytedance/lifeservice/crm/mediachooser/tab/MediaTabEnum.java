/*
 * Names the four media-chooser tabs, each with a stable string key and a Chinese user-facing
 * label.
 */
package com.bytedance.lifeservice.crm.mediachooser.tab;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum MediaTabEnum {
    CONTENT_IMAGE {
        @Override
        public String getKey() {
            return "content";
        }

        @Override
        public String getText() {
            return "文中图片";
        }
    },
    LOCAL_IMAGE {
        @Override
        public String getKey() {
            return "album";
        }

        @Override
        public String getText() {
            return "手机相册";
        }
    },
    MATERIAL_LIBRARY {
        @Override
        public String getKey() {
            return "material_library";
        }

        @Override
        public String getText() {
            return "我的素材";
        }
    },
    LEGAL_GALLERY {
        @Override
        public String getKey() {
            return "gallery";
        }

        @Override
        public String getText() {
            return "免费图库";
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * MediaSettings builds its tab list from these keys, so changing a key string changes what
     * that list holds, e.g. CONTENT_IMAGE contributes "content" first.
     */
    public abstract String getKey();
    public abstract String getText();
}
