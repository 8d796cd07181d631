/*
 * Reaches app resources through the application context from AppContextManager, so lookups use the
 * application's configuration rather than any Activity's. getString3 calls getResources2, which
 * calls getContext, and each step first lets PatchProxy replace its result.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.content.Context;
import android.content.res.Resources;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

public final class ResourceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getString3(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, (Object) null, changeQuickRedirect, true, 25341);
        // An unknown resId makes Resources.getString throw NotFoundException, which is not caught
        // here.
        return result.isSupported ? (String) result.result : getResources2().getString(resId);
    }

    public static Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 25344);
        return result.isSupported ? (Context) result.result : AppContextManager.INSTANCE.getApplicationContext();
    }

    public static Resources getResources2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 25346);
        return result.isSupported ? (Resources) result.result : getContext().getResources();
    }
}
