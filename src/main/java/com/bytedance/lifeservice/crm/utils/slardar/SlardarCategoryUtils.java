/*
 * Copies each entry of a string-keyed map into a new org.json JSONObject, and returns null rather
 * than an empty object when the map is null or empty.
 */
package com.bytedance.lifeservice.crm.utils.slardar;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Map;

import kotlin.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata
public final class SlardarCategoryUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final JSONObject toJson(Map<String, ?> map) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 8454);
		if (proxy.isSupported) {
			return (JSONObject) proxy.result;
		}
		if (map == null || map.isEmpty()) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, ?> entry : map.entrySet()) {
				// On Android's org.json, putting a null value removes the key, so an entry with a
				// null value does not appear in the result.
				json.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			// JSONException is checked; sneakyThrow rethrows the same exception unchecked, so
			// toJson needs no throws clause, and the throw keyword closes the branch.
			throw sneakyThrow(e);
		}
		return json;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
