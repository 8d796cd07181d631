package com.bytedance.ies.ugc.aweme.network.lib;

/**
 * Global constants
 */
public final class R {

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131820727;

    }

}
