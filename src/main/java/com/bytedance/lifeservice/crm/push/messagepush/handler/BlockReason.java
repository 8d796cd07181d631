/*
 * Lists the reasons a push message may be blocked, pairing each constant with an int type code
 * that runs from 0 for NO_BLOCK to 7 for NOT_IN_FOREGROUND.
 */
package com.bytedance.lifeservice.crm.push.messagepush.handler;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum BlockReason {
    NO_BLOCK(0),
    NOT_SUPPORT_TYPE(1),
    NOT_VALID_MESSAGE(2),
    NOT_ALLOWED_MESSAGE(3),
    NOT_NEW_IS_NOTIFY_MESSAGE(4),
    NOT_IN_APPROPRIATE_PAGE(5),
    NOT_IN_VALID_ACCOUNT(6),
    NOT_IN_FOREGROUND(7);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The codes follow declaration order, so getType currently equals the ordinal for every
     * constant. A new constant needs its own explicit code.
     */
    private final int type;

    BlockReason(int i) {
        this.type = i;
    }

    public final int getType() {
        return this.type;
    }
}
