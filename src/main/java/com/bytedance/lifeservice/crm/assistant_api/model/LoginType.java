/*
 * Login kinds, each carrying an int code read back through getType: BD is 1 and LIFE_PARTNER is 2.
 */
package com.bytedance.lifeservice.crm.assistant_api.model;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum LoginType {
    BD(1),
    LIFE_PARTNER(2);

    public static ChangeQuickRedirect changeQuickRedirect;
    private final int type;

    LoginType(int i) {
        this.type = i;
    }

    public final int getType() {
        return this.type;
    }
}
