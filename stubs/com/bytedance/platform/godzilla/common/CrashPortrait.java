// Stand-in for the crash-protection SDK's crash portrait: which crash to catch; empty fields and zeros match anything.
package com.bytedance.platform.godzilla.common;

public class CrashPortrait {
    public String processName;
    public String className;
    public String methodName;
    public String threadName;
    public String appVersion;
    public int updateVersion;
    public String detailMessage;
    public String throwableClassName;
    public int osVersion;

    @Override
    public String toString() {
        return "CrashPortrait{" + throwableClassName + " " + className + "." + methodName + " thread=" + threadName + "}";
    }
}
