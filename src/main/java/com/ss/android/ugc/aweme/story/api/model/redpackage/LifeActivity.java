/*
 * Serializable Gson model pairing an int card type, read from the "card" key, with an AdStruct
 * read from "ad"; missing keys leave 0 and null.
 */
package com.ss.android.ugc.aweme.story.api.model.redpackage;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.story.api.model.redpackage.common.AdStruct;

import java.io.Serializable;

public class LifeActivity implements Serializable {

    /**
     * 卡片的类型
     */
    @SerializedName("card")
    int cardType;

    @SerializedName("ad")
    AdStruct ad;


    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public AdStruct getAd() {
        return ad;
    }

    public void setAd(AdStruct ad) {
        this.ad = ad;
    }
}
