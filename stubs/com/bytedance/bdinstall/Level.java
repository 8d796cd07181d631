// Stand-in for the device-registration SDK's parameter levels.
package com.bytedance.bdinstall;

public enum Level {
    L0, L1
}
