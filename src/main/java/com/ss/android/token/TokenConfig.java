/*
 * TokenStore.updateSettings reduces each entry to its host, so bare names or full urls both work,
 * and null adds nothing.
 */
package com.ss.android.token;

import java.util.Set;

/**
 * Settings of the token store: the hosts whose requests carry the token.
 */
public class TokenConfig {
    public Set<String> hosts;
}
