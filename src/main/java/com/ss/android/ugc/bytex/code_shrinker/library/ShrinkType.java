/*
 * Lists three shrink modes and parses them from their exact constant names, with INVOKE as the
 * default.
 */
package com.ss.android.ugc.bytex.code_shrinker.library;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum ShrinkType {
    INVOKE,DEFINE,INVOKE_AND_DEFINE;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ShrinkType DEFAULT = INVOKE;

    /**
     * Matching is case-sensitive: "DEFINE" yields DEFINE, while "define" throws
     * IllegalArgumentException with the input as its message.
     */
    public static ShrinkType parseShrinkType(String type) throws IllegalArgumentException{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 39506);
        if (result.isSupported) {
            return (ShrinkType) result.result;
        }
        // A null type throws NullPointerException from equals, not IllegalArgumentException.
        if(type.equals(INVOKE.name())){
            return INVOKE;
        }else if(type.equals(DEFINE.name())){
            return DEFINE;
        }else if(type.equals(INVOKE_AND_DEFINE.name())){
            return INVOKE_AND_DEFINE;
        }else{
            throw new IllegalArgumentException(type);
        }
    }
}
