/*
 * Enumerates the two login kinds, BD and OUTER, tagged with codes 0 and 1.
 */
package com.bytedance.lifeservice.crm.account_impl.model;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum LoginType {
    BD(0),
    OUTER(1);
    
    public static ChangeQuickRedirect changeQuickRedirect;

    LoginType(int code) {
    }
}
