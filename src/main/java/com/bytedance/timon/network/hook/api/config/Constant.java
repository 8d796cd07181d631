/*
 * Holds a singleton with a private constructor and the HookType enum. HookType names the three
 * hooked network stacks, each with a lowercase type name string.
 */
package com.bytedance.timon.network.hook.api.config;

public final class Constant {
    private Constant () {
    }

    public static final Constant INSTANCE = new Constant();

    public enum HookType {
        MELVEREN("melveren"),
        OKHTTP("okhttp"),
        URL_CONNECTION("url_connection");

        public final String getTypeName() {
            return typeName;
        }

        private final String typeName;

        HookType(String typeName) {
            this.typeName = typeName;
        }
    }
}
