/*
 * Six constants name workflow stages; declaration order fixes each ordinal, so reordering changes
 * ordinal() values.
 */
package com.ss.android.ugc.aweme.tools.extension;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * 请求出现的业务场景
 */
public enum Scene {
    RECORD,
    CUT,
    EDIT,
    DRAFT,
    PUBLISH,
    SEND_REQUEST;

    public static ChangeQuickRedirect changeQuickRedirect;
}
