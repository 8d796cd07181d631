/*
 * Keeps a process-wide list of inspector owners, held weakly, so that an owner can be found again
 * from its WebView.
 */
package com.lorrotec.devtool;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class OwnerRegistry {

    private static final List<WeakReference<WebViewInspectorOwner>> owners = new LinkedList<>();

    /**
     * Matches by reference identity, and because the loop has no break, the last registered owner
     * for a WebView wins. References whose owner was collected are pruned during the same scan.
     * Returns null when nothing matches.
     */
    public static WebViewInspectorOwner findOwner(WebView webView) {
        List<WeakReference<WebViewInspectorOwner>> gcList = new LinkedList<>();
        WebViewInspectorOwner target = null;
        for (WeakReference<WebViewInspectorOwner> reference : owners) {
            if (reference.get() == null) {
                gcList.add(reference);
            } else {
                if (webView == reference.get().getWebView()) {
                    target = reference.get();
                }
            }
        }
        owners.removeAll(gcList);
        return target;
    }

    public static void register(WebViewInspectorOwner owner) {
        owners.add(new WeakReference<WebViewInspectorOwner>(owner));
    }
}
