// Stand-in for the crash-reporting SDK's crash kinds.
package com.bytedance.crash;

public enum CrashType {
    JAVA, LAUNCH, NATIVE, ANR, ALL
}
