/*
 * One on/off flag; DEFAULT is a DefaultBoolSwitch, which is always enabled.
 */
package com.ss.android.bytedcert.config;

public interface BoolSwitch {
    public static final BoolSwitch DEFAULT = new DefaultBoolSwitch();

    boolean isEnabled();
}
