// Stand-in for the hot-patch SDK's redirect contract (the SDK is not in the repo or a registry).
// A loaded patch implements it; the app ships none, so every changeQuickRedirect field stays null.
package com.bytedance.hotfix.base;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, String paramsDesc, Object thisObj, Object[] args,
                      boolean isStatic, int methodNumber);

    Object accessDispatch(String methodName, String paramsDesc, Object thisObj, Object[] args,
                          boolean isStatic, int methodNumber);
}
