/*
 * Converts an integer code to a share content type: 0 gives TEXT, 1 gives IMAGE and 2 gives H5.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.share;

import com.bytedance.ug.sdk.share.api.entity.ShareContentType;

public final class ShareContentTypeMapper {
    public static final ShareContentTypeMapper INSTANCE = new ShareContentTypeMapper();

    private ShareContentTypeMapper() {
    }

    public final ShareContentType toShareContentType(int type) {
        if (type == 0) {
            return ShareContentType.TEXT;
        }
        if (type == 1) {
            return ShareContentType.IMAGE;
        }
        // Any other value, such as -1 or 3, returns null, so callers must handle a null content
        // type.
        if (type != 2) {
            return null;
        }
        return ShareContentType.H5;
    }
}
