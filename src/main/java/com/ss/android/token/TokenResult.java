/*
 * TokenStore.getTokenResult fills headers with one entry, the X-Tt-Token header and its token.
 */
package com.ss.android.token;

import java.util.Map;

/**
 * Headers a request to one api carries for the session.
 */
public class TokenResult {
    public Map<String, String> headers;
}
