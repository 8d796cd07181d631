// Stand-in for the hot-patch SDK's entry point. A method asks it first; with no patch loaded
// (redirect null or not supporting the method) the result is unsupported and the original code runs.
package com.bytedance.hotfix;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static boolean isSupport(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber) {
        return redirect != null && redirect.isSupport(null, null, thisObj, args, isStatic, methodNumber);
    }

    public static PatchProxyResult proxy(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, thisObj, redirect, isStatic, methodNumber)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(null, null, thisObj, args, isStatic, methodNumber);
        }
        return result;
    }
}
