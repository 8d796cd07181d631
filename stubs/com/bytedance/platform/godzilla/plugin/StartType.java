// Stand-in for the crash-protection SDK's plugin start types (when the manager starts its plugins).
package com.bytedance.platform.godzilla.plugin;

public enum StartType {
    REGISTER_EXCEPTION
}
