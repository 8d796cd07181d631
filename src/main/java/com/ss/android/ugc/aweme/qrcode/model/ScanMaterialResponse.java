/*
 * Gson-mapped server response that adds an easter egg payload, read from the JSON key easter_egg,
 * to the fields inherited from BaseResponse. The payload stays null when the key is absent.
 */
package com.ss.android.ugc.aweme.qrcode.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.commercialize.model.EasterEggInfo;

import java.io.Serializable;

public final class ScanMaterialResponse extends BaseResponse implements Serializable {
    @SerializedName("easter_egg")
    private EasterEggInfo easterEgg;

    public final EasterEggInfo getEasterEgg() {
        return easterEgg;
    }

    public final void setEasterEgg(EasterEggInfo easterEggInfo) {
        easterEgg = easterEggInfo;
    }
}
