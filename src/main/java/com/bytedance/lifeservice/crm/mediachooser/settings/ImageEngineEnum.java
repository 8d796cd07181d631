/*
 * Lists the image engine kinds, with FRESCO as the only constant.
 */
package com.bytedance.lifeservice.crm.mediachooser.settings;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum ImageEngineEnum {
    FRESCO;

    public static ChangeQuickRedirect changeQuickRedirect;
}
