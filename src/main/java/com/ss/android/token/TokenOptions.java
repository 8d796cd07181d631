/*
 * TokenStore falls back to this default name when options or storeName is null.
 */
package com.ss.android.token;

/**
 * Options of TokenManager.init: the preferences file the token is kept in.
 */
public class TokenOptions {
    public String storeName = "token_shared_preference";
}
