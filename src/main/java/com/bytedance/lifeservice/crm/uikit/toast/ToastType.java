/*
 * Lists the three toast kinds: plain, loading and error.
 */
package com.bytedance.lifeservice.crm.uikit.toast;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum ToastType {
    NORMAL,
    LOADING,
    ERROR;
    public static ChangeQuickRedirect changeQuickRedirect;
}
