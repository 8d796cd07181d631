/*
 * Push message kinds, each pairing a numeric type code with a card-type string.
 */
package com.bytedance.lifeservice.crm.model.push;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum MessageType {
    /**
     * The numeric codes are not consecutive: BD_SYSTEM is 1 and PARTNER_SYSTEM is 3. Use getType
     * to get the code, not ordinal(), which gives 0 and 1.
     */
    BD_SYSTEM(1, "crm_feedback"),
    PARTNER_SYSTEM(3, "partner_push");
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String cardType;
    private final int type;

    private MessageType(int i, String str) {
        this.type = i;
        this.cardType = str;
    }

    public final String getCardType() {
        return this.cardType;
    }

    public final int getType() {
        return this.type;
    }
}
