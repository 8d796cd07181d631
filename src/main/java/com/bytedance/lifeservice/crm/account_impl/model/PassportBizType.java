/*
 * Enumerates passport business types, each carrying a fixed integer code from 0 to 3 that getType
 * returns; each code equals the constant's ordinal.
 */
package com.bytedance.lifeservice.crm.account_impl.model;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum PassportBizType {
    BD(0),
    LIFE_PARTNER(1),
    TAKEAWAY_AGENT(2),
    UNKNOWN(3);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int type;

    PassportBizType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
