/*
 * Supplies a plain Gson from its no-argument constructor, with no builder settings, and builds a
 * new one on every getGson call unless the hotfix proxy returns a result first.
 */
package com.bytedance.lifeservice.crm.utils.json;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.Gson;

import kotlin.Metadata;

@Metadata
public final class DowngradeGsonProvider implements GsonProvider {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public Gson getGson() {
		// When the hotfix proxy reports isSupported, its result is returned in place of the method
		// body.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8361);
		if (proxy.isSupported) {
			return (Gson) proxy.result;
		}
		return new Gson();
	}
}
