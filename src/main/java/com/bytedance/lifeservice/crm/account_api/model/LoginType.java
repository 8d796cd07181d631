/*
 * Enumerates four login kinds, each holding an int type code equal to its declaration position, 0
 * through 3, returned by getType.
 */
package com.bytedance.lifeservice.crm.account_api.model;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum LoginType {
    BD(0),
    LIFE_PARTNER(1),
    TAKEAWAY_AGENT(2),
    UNKNOWN(3);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int type;

    private LoginType(int i) {
        this.type = i;
    }

    public final int getType() {
        return this.type;
    }
}
