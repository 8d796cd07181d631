/*
 * Decides whether a URL fits a route pattern by comparing scheme, host, path segments and then
 * query parameter names, returning false at the first mismatch. UrlRouter uses it to pick a
 * registered handler.
 */
package com.bytedance.lifeservice.crm.utils.router;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

@Deprecated
public class UrlMatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    public UrlMatcher() {
    }

    public static boolean matchesPattern(String pattern, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pattern, url}, null, changeQuickRedirect, true, 8444);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(url)) {
            return false;
        }

        Uri patternUri = Uri.parse(pattern);
        Uri urlUri = Uri.parse(url);
        if (!TextUtils.equals(patternUri.getScheme(), urlUri.getScheme())) {
            return false;
        }

        if (!TextUtils.equals(patternUri.getHost(), urlUri.getHost())) {
            return false;
        }
        List<String> patternPathSegments = patternUri.getPathSegments();
        List<String> urlPathSegments = urlUri.getPathSegments();
        if (patternPathSegments.size() != urlPathSegments.size()) {
            return false;
        }
        int pathSize = patternPathSegments.size();
        for (int i = 0; i < pathSize; i++) {
            // The segment counts are already equal, so the index is always valid for
            // urlPathSegments.
            if (patternPathSegments.get(i).startsWith(":")) {
                // 以":"开头的路径段为占位符，匹配任意值
            } else if (!patternPathSegments.get(i).equals(urlPathSegments.get(i))) {
                return false;
            }
        }

        // A pattern with no query keys accepts any query. Otherwise keys are compared pairwise in
        // iteration order, so the url must start with the pattern's keys in the same order; extra
        // url keys after them are allowed.
        Set<String> patternKeys = patternUri.getQueryParameterNames();
        if (patternKeys != null && patternKeys.size() != 0) {
            Set<String> urlKeys = urlUri.getQueryParameterNames();
            Iterator<String> patternKeysIterator = patternKeys.iterator();
            Iterator<String> urlKeysIterator = urlKeys.iterator();
            while (patternKeysIterator.hasNext()) {
                if (!urlKeysIterator.hasNext()) {
                    return false;
                }
                if (!TextUtils.equals(patternKeysIterator.next(), urlKeysIterator.next())) {
                    return false;
                }
            }
        }

        return true;
    }
}
