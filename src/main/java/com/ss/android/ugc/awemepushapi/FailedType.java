/*
 * Enumerates the reasons a dynamic permission request can fail: an empty response body or count
 * limits.
 */
package com.ss.android.ugc.awemepushapi;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

/**
 * @Description: 动态获取权限失败的type
 **/
@Metadata
public enum FailedType {

    // 接口返回data为空
    EMPTY_DATA,
    // 次数控制
    TIMES_CONTROL;

    public static ChangeQuickRedirect changeQuickRedirect;

}
