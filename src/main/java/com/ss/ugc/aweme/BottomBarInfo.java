/*
 * Serializable holder for six strings that Gson maps from snake_case keys; each stays null when
 * its key is missing, with no defaults or checks.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BottomBarInfo implements Serializable {
    @SerializedName("groot_btn_type")
    public String grootBtnType;

    @SerializedName("groot_hint")
    public String grootHint;

    @SerializedName("groot_sub_hint")
    public String grootSubHint;

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("next_groot_hint")
    public String nextGrootHint;

    @SerializedName("next_groot_sub_hint")
    public String nextGrootSubHint;

    private static final long serialVersionUID = 0L;

}
