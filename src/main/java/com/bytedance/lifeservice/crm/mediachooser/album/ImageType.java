package com.bytedance.lifeservice.crm.mediachooser.album;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * UNKNOWN comes first, so its ordinal is 0 and other types follow in declaration order.
 */
public enum ImageType {
    UNKNOWN,
    JPG, /* JPEG 文件 */
    PNG, /* PNG 文件 */
    GIF; /* GIF 文件 */
    public static ChangeQuickRedirect changeQuickRedirect;
}
