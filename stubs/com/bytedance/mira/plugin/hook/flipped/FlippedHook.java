// Stand-in for the plugin framework's hidden-API exemption hook (absent here): this host enforces no
// hidden-API restrictions, so there is nothing to lift.
package com.bytedance.mira.plugin.hook.flipped;

public final class FlippedHook {
    private FlippedHook() {
    }

    public static void invokeHiddenApiRestrictions() {
    }
}
