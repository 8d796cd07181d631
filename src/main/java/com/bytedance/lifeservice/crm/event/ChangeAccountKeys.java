/*
 * Singleton holding the fixed event key "changeAccount", reached through the instance field and
 * getChangeAccountKey; the private constructor blocks other instances.
 */
package com.bytedance.lifeservice.crm.event;

import kotlin.Metadata;

@Metadata
public final class ChangeAccountKeys {
    private static final String changeAccountKey;
    public static final ChangeAccountKeys instance;

    static {
        instance = new ChangeAccountKeys();
        changeAccountKey = "changeAccount";
    }

    private ChangeAccountKeys() {
    }

    public final String getChangeAccountKey() {
        return changeAccountKey;
    }
}
