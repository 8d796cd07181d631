/*
 * Serializable JSON model with getters only. Gson fills these private fields from the annotated
 * keys, and any missing key leaves null or false.
 */
package com.ss.android.ugc.aweme.feed.share.command;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Command implements Serializable {
    @SerializedName("use_fake")
    private boolean isUseFake;
    @SerializedName("command")
    private String command;
    @SerializedName("command_v2")
    private String commmandV2;
    @SerializedName("token_template")
    private String tokenTemplate;

    public String getCommmandV2() {
        return this.commmandV2;
    }

    public String getTokenTemplate() {
        return this.tokenTemplate;
    }

    public String getCommand() {
        return this.command;
    }

    public boolean getIsUseFake() {
        return this.isUseFake;
    }
}
