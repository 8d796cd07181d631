/*
 * Implements the a_2 check by returning true for any Context, without reading it.
 */
package com.bytedance.lifeservice.crm.app_base.ability.account;

import android.content.Context;

import kotlin.Metadata;

@Metadata
public final class AccountAvailabilityChecker implements com.ss.android.account.c.a_2 {
    @Override // com.ss.android.account.c.a_2
    public boolean a(Context context) {
        return true;
    }
}
