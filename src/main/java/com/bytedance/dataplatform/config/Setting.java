/*
 * Exposes one shared Setting, built with false, through INSTANCE.
 */
package com.bytedance.dataplatform.config;

public final class Setting extends SettingInternal {
    public static final Setting INSTANCE = new Setting();

    private Setting() {
        super(false);
    }
}
