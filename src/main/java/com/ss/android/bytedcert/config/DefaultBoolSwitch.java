/*
 * Switch that reports enabled on every call, backing BoolSwitch.DEFAULT.
 */
package com.ss.android.bytedcert.config;

public class DefaultBoolSwitch implements BoolSwitch {
    @Override // com.ss.android.bytedcert.config.BoolSwitch
    public boolean isEnabled() {
        return true;
    }
}
