/*
 * Static entry point that builds a ShareApiImpl for the given Context; when the proxy result
 * reports isSupported, its object is returned in place of a new instance.
 */
package com.ss.android.lark.share;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ShareApiFactory {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static ShareApi create(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15948);
		if (proxy.isSupported) {
			return (ShareApi) proxy.result;
		}
		return new ShareApiImpl(context);
	}
}
