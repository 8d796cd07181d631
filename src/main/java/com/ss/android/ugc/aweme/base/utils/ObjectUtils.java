/*
 * Null-safe hash and equality helpers. hash delegates to Arrays.hashCode over the varargs array,
 * so argument order changes the result, and a null array hashes to 0. isEqual counts two nulls as
 * equal and a null against a non-null as unequal.
 */
package com.ss.android.ugc.aweme.base.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Arrays;

public class ObjectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int hash(Object... values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{values}, (Object)null, changeQuickRedirect, true, 25338);
        return result.isSupported ? (Integer)result.result : Arrays.hashCode(values);
    }

    public static boolean isEqual(Object first, Object second) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, (Object)null, changeQuickRedirect, true, 25337);
        return result.isSupported ? (Boolean)result.result : first == second || first != null && first.equals(second);
    }
}
