/*
 * Gson-mapped, serializable token description: the token, a numeric strategy and a template, each
 * bound to the key in its annotation.
 */
package com.ss.android.ugc.aweme.feed.share.command;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CommandInfo implements Serializable {
    @SerializedName("token")
    private String token;
    @SerializedName("token_strategy")
    private int tokenStrategy = 1;
    @SerializedName("token_template")
    private String tokenTemplate;

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getTokenTemplate() {
        return this.tokenTemplate;
    }

    public final void setTokenTemplate(String tokenTemplate) {
        this.tokenTemplate = tokenTemplate;
    }

    public final int getTokenStrategy() {
        return this.tokenStrategy;
    }

    public final void setTokenStrategy(int i) {
        this.tokenStrategy = i;
    }
}
