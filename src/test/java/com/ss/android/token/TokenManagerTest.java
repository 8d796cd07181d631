/*
 * Walks TokenManager's static state through its lifecycle. Before init it gives no headers and no
 * valid token. Once a token service is set, a served host is added and init has run, it gives
 * headers but no token until a response's headers supply one. The token is attached only to URLs
 * under the added host, and a later empty token header makes it invalid again. The service and the
 * pending hosts are set before init is called.
 */
package com.ss.android.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.lifeservice.crm.TestTokenHost;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The websocket channel asks TokenManager for its headers and the token bridge method for validity. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class TokenManagerTest {
    @Test
    public void tokenHeadersOnlyAfterInitAndOnlyForTheServedHosts() throws Exception {
        // Before init nothing is signed.
        assertNull(TokenManager.getHeaders("https://api.example.test"));
        assertFalse(TokenManager.isTokenValid());

        TokenManager.setTokenService(new TestTokenHost());
        // Only URLs under this host count as served, and the check against other.example.test
        // depends on it.
        TokenManager.addPendingTokens(Collections.singletonList("https://api.example.test"));
        TokenManager.init(RuntimeEnvironment.getApplication(), new TokenOptions());
        assertFalse(TokenManager.isTokenValid());
        // After init the served host gets a header map, but with no token yet it has no X-Tt-Token
        // entry.
        assertFalse(TokenManager.getHeaders("https://api.example.test/a").containsKey("X-Tt-Token"));

        // The response header is given in lower case but read back as X-Tt-Token, so header names
        // are matched without regard to case. The Content-Type pair sits alongside it in the same
        // list.
        TokenManager.updateToken("https://api.example.test/login", null,
                Arrays.asList(new TokenPair("Content-Type", "json"), new TokenPair("x-tt-token", "abc")), null);
        assertTrue(TokenManager.isTokenValid());
        assertEquals("abc", TokenManager.getToken());
        assertEquals("abc", TokenManager.getHeaders("https://api.example.test/b").get("X-Tt-Token"));
        // Another host never gets the token.
        assertFalse(TokenManager.getHeaders("https://other.example.test/b").containsKey("X-Tt-Token"));
        // The address of the account info request comes from the host the app gives.
        assertEquals("https://account.example.test/x", TokenManager.buildUrl("/x"));

        // An empty token header signs the session out.
        TokenManager.updateToken("https://api.example.test/logout", null,
                Collections.singletonList(new TokenPair("X-Tt-Token", "")), null);
        // After the empty value the session counts as signed out again.
        assertFalse(TokenManager.isTokenValid());
    }
}
