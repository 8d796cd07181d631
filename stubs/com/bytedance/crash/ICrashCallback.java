// Stand-in for the crash-reporting SDK's crash listener.
package com.bytedance.crash;

public interface ICrashCallback {
    void onCrash(CrashType type, String crashDetail, Thread thread);
}
