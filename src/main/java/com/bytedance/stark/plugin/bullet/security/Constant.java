/*
 * Holds the string keys under which security debug switches are stored, each naming a check to
 * turn off or a config source to use; INSTANCE is the only instance.
 */
package com.bytedance.stark.plugin.bullet.security;

import kotlin.Metadata;

@Metadata
public final class Constant {
    public static final Constant INSTANCE = new Constant();

    public static final String KEY_GET_ARGUS_CONFIG_FROM_DEV_SERVER = "security_get_argus_config_from_dev_server";

    public static final String KEY_DISABLE_PREFETCH_VERIFY = "security_disable_prefetch_verify";

    public static final String KEY_DISABLE_LYNX_SIGN_VERIFY = "security_disable_lynx_sign_verify";

    public static final String KEY_DISABLE_LYNX_JSB_AUTH = "security_disable_lynx_jsb_auth";

    private Constant() {
    }
}
