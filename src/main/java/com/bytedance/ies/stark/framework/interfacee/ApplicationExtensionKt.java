/*
 * Holds the extra-map key under which the init-by-user flag is stored.
 */
package com.bytedance.ies.stark.framework.interfacee;

import kotlin.Metadata;

@Metadata
public final class ApplicationExtensionKt {
    public static final String KEY_INIT_BY_USER = "init_by_user";
}
