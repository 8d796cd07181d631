/*
 * Holds the dou discount label, mix info and rank info, keyed for Gson by SerializedName and
 * paired with a static protobuf adapter. Only the label and the mix info have accessors. Being
 * Serializable, it needs serializable field values for Java serialization to succeed.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.HotSearchInfo;
import com.ss.ugc.aweme.PoiDouDiscountRankInfoStruct;

import java.io.Serializable;

public class PoiDouDiscountStruct implements Serializable {
	public static final ProtoAdapter<PoiDouDiscountStruct> ADAPTER = new ProtobufPoiDouDiscountStructV2Adapter();
	/**
	 * Package-private, so code in this package can set it directly as well as through the setter.
	 */
	@SerializedName("dou_discount_label")
    String douDiscountLabel;
    @SerializedName("dou_discount_mix_info")
    HotSearchInfo douDiscountMixInfo;

	/**
	 * Public with no accessors, unlike the two package-private fields above, so callers read and
	 * write it directly.
	 */
	@SerializedName("dou_discount_rank_info")
	public PoiDouDiscountRankInfoStruct douDiscountRankInfo;

    public String getDouDiscountLabel() {
        return douDiscountLabel;
    }

    public void setDouDiscountLabel(String douDiscountLabel) {
        this.douDiscountLabel = douDiscountLabel;
    }

    public HotSearchInfo getDouDiscountMixInfo() {
        return douDiscountMixInfo;
    }

    public void setDouDiscountMixInfo(HotSearchInfo douDiscountMixInfo) {
        this.douDiscountMixInfo = douDiscountMixInfo;
    }
}
