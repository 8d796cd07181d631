/*
 * Reads and writes the current TokenInfo through a ContentProvider whose authority comes from
 * TokenObjectProvider. Each call builds a URI from a cached base, a method path segment and
 * optional query parameters; setToken sends the token's map as query parameters in an update with
 * empty ContentValues, and getToken queries the get_token_object path and turns the cursor into a
 * TokenInfo. The base URI is built on first use and reused.
 */
package com.ss.android.token;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Map;

public class TokenProvider {
    // 热修复补丁跳转入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the application context, so a shorter-lived context passed in is not kept alive.
     */
    private final Context context;
    /**
     * Cached base URI, null until ensureUri first runs.
     */
    private Uri uri;

    public TokenProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    private void ensureUri() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20861).isSupported) {
            return;
        }
        if (uri == null) {
            uri = Uri.parse("content://" + TokenObjectProvider.getAuthority(context));
        }
    }

    private Cursor query2(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 20857);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        }
        return context.getContentResolver().query(uri, null, null, null, null);
    }

    private void refreshUri(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 20860).isSupported) {
            return;
        }
        // All data travels in the URI's query parameters; the ContentValues carry nothing.
        context.getContentResolver().update(uri, new ContentValues(), null, null);
    }

    private Uri buildUri(String method) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 20862);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        return buildUri(method, null);
    }

    private Uri buildUri(String method, Map<String, String> extra) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, extra}, this, changeQuickRedirect, false, 20863);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        ensureUri();
        Uri.Builder builder = uri.buildUpon().appendPath(method);
        if (extra != null && !extra.isEmpty()) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    public void setToken(TokenInfo token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 20859).isSupported) {
            return;
        }
        // token must be non-null, since toMap is called on it before any request is made.
        refreshUri(buildUri("set_token_object", token.toMap()));
    }

    public TokenInfo getToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20858);
        if (proxyResult.isSupported) {
            return (TokenInfo) proxyResult.result;
        }
        Cursor cursor = query2(buildUri("get_token_object"));
        // Turning the cursor into a TokenInfo, including a null cursor, is left to
        // TokenInfo.fromCursor.
        return TokenInfo.fromCursor(cursor);
    }
}
