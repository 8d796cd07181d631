/*
 * Derives a per-app authority from the package name, so package "a.b" gives "a.b.token_object".
 */
package com.ss.android.token;

import android.content.Context;

/**
 * Authority of the provider that shares the token object between processes.
 */
public class TokenObjectProvider {
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".token_object";
    }
}
