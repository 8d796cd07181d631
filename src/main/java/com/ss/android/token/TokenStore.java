/*
 * A process-wide singleton built once by init loads the saved token from preferences and keeps a
 * set of lowercase hosts. It answers two calls: getTokenResult adds the token header to requests
 * for those hosts, and updateToken replaces or clears the saved token when a response from such a
 * host carries the header. Hosts come from the static config through updateSettings or from
 * addPendingTokens. Reads go through volatile fields without locking, and token writes are
 * serialized by updateToken's lock.
 */
package com.ss.android.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the session token in preferences and hands it, as the X-Tt-Token header, to requests for
 * the hosts it was asked to serve.
 */
public class TokenStore {
    static final String HEADER = "X-Tt-Token";
    private static volatile TokenStore instance;
    /**
     * Static, so setConfig can run before init; the constructor picks it up through
     * updateSettings.
     */
    private static volatile TokenConfig config;

    private final SharedPreferences preferences;
    /**
     * A copy-on-write set, so lookups on the request path need no lock while settings add hosts.
     */
    private final Set<String> hosts = new CopyOnWriteArraySet<>();
    private volatile boolean enabled = true;
    private volatile TokenInfo tokenInfo;

    private TokenStore(Context context, TokenOptions options) {
        // Uses a fresh TokenOptions' default name when options or its storeName is null.
        String name = options != null && options.storeName != null ? options.storeName : new TokenOptions().storeName;
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        // An empty or missing saved token leaves tokenInfo null, so isTokenValid starts false.
        if (!TextUtils.isEmpty(token)) {
            tokenInfo = new TokenInfo(token, preferences.getLong("update_time", 0));
        }
        // Runs here so that hosts from a config set before init are served at once.
        updateSettings("init");
    }

    /**
     * Only the first call builds the store; later calls are ignored even when they pass other
     * options, and getInstance returns null until that first call.
     */
    public static synchronized void init(Context context, TokenOptions options) {
        if (instance == null) {
            instance = new TokenStore(context, options);
        }
    }

    public static TokenStore getInstance() {
        return instance;
    }

    public static void setConfig(TokenConfig tokenConfig) {
        config = tokenConfig;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addPendingTokens(Collection<String> requests) {
        for (String request : requests) {
            String host = hostOf(request);
            if (host != null) {
                hosts.add(host);
            }
        }
    }

    /**
     * Only adds hosts and never removes any; from is used only in the log line.
     */
    public void updateSettings(String from) {
        TokenConfig current = config;
        if (current != null && current.hosts != null) {
            addPendingTokens(current.hosts);
        }
        TokenManager.log(3, "TokenStore", "updateSettings from " + from);
    }

    /**
     * Returns null when the store is disabled, no token is held, or the url's host was never
     * added. Otherwise it returns a new map holding only the token header.
     */
    public TokenResult getTokenResult(String apiKey, String companion) {
        // The volatile field is read once, so the null check and the header use the same token.
        TokenInfo info = tokenInfo;
        if (!enabled || info == null || !hosts.contains(hostOf(apiKey))) {
            return null;
        }
        TokenResult result = new TokenResult();
        result.headers = new HashMap<>();
        result.headers.put(HEADER, info.token);
        return result;
    }

    /**
     * Scans headers for the first X-Tt-Token entry, ignoring case, and stops there. A non-empty
     * value replaces the token and stamps the current time; an empty value clears memory and
     * preferences. Listeners are told only when validity flips (no token to some token, or back),
     * not when one token replaces another.
     */
    public synchronized void updateToken(String apiKey, TokenResult result, List<TokenPair> headers, List<TokenPair> cookies) {
        if (!enabled || headers == null || !hosts.contains(hostOf(apiKey))) {
            return;
        }
        for (TokenPair header : headers) {
            if (HEADER.equalsIgnoreCase(header.getKey())) {
                String token = header.getValue();
                // Taken before the write so the comparison below can detect a flip.
                boolean wasValid = isTokenValid();
                if (TextUtils.isEmpty(token)) {
                    tokenInfo = null;
                    preferences.edit().remove("token").remove("update_time").apply();
                } else {
                    tokenInfo = new TokenInfo(token, System.currentTimeMillis());
                    // apply writes to disk in the background, while the in-memory token is already
                    // current for readers.
                    preferences.edit().putString("token", token).putLong("update_time", tokenInfo.updateTime).apply();
                }
                if (wasValid != isTokenValid()) {
                    TokenManager.notifyStateChanged(isTokenValid());
                }
                return;
            }
        }
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public boolean isTokenValid() {
        TokenInfo info = tokenInfo;
        return info != null && !TextUtils.isEmpty(info.token);
    }

    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url.contains("://") ? url : "https://" + url).getHost();
        return host == null ? null : host.toLowerCase();
    }
}
