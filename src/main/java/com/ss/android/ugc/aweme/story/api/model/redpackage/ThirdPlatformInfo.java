/*
 * Serializable Gson model with one flag read from "is_from_duo_shan", false when that key is
 * missing.
 */
package com.ss.android.ugc.aweme.story.api.model.redpackage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdPlatformInfo implements Serializable {

    @SerializedName("is_from_duo_shan")
    boolean isFromDuoshan;

    public boolean isFromDuoshan() {
        return isFromDuoshan;
    }

    public void setFromDuoshan(boolean fromDuoshan) {
        isFromDuoshan = fromDuoshan;
    }
}
