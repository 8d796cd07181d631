/*
 * Gives the account token SDK a host that needs no network or storage. signIn points the account
 * domain at account.example.test, installs this host, registers that URL for tokens and then feeds
 * the SDK a login response carrying the token header. After that, requests to that host can be
 * treated as signed in. The order of calls in signIn follows what the SDK needs: it gets a service
 * and pending hosts before init, and init happens before updateToken.
 */
package com.bytedance.lifeservice.crm;

import android.content.Context;

import com.bytedance.android.sdk.bdticketguard.m;
import com.ss.android.account.AccountDomain;
import com.ss.android.token.TokenManager;
import com.ss.android.token.TokenOptions;
import com.ss.android.token.TokenPair;
import com.ss.android.token.TokenService;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** The account SDK's host for tests: its account host is account.example.test; it sends and stores nothing. */
public final class TestTokenHost implements TokenService {
    /**
     * Drops requests without ever calling the callback, so SDK calls that wait for an answer get
     * none.
     */
    @Override public void request(String url, Map<String, String> headers, Map<String, String> params, boolean json, ResponseCallback callback) {}
    /**
     * Always the Robolectric application, so only call this from a Robolectric test.
     */
    @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    @Override public boolean isServiceEnabled() { return true; }
    @Override public void saveJson(String key, JSONObject json) {}
    @Override public String getHost() { return "account.example.test"; }
    @Override public void storeValue(String key, String value) {}
    @Override public JSONObject getExtra() { return null; }
    @Override public m getTicketGuard() { return null; }

    /** Signs in on the account host with the token "abc", as the login answer's token header does. */
    public static void signIn() throws Exception {
        AccountDomain.get().setDomain("account.example.test");
        TokenManager.setTokenService(new TestTokenHost());
        TokenManager.addPendingTokens(Collections.singletonList("https://account.example.test"));
        // Runs after the service and pending hosts are set, so init starts with both already in
        // place.
        TokenManager.init(RuntimeEnvironment.getApplication(), new TokenOptions());
        // Acts like the response to a request to the login URL: the x-tt-token header with value
        // abc is stored for the account host.
        TokenManager.updateToken("https://account.example.test/login", null,
                Collections.singletonList(new TokenPair("x-tt-token", "abc")), null);
    }
}
