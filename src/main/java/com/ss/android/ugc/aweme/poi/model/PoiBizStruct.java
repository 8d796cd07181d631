/*
 * Carries the POI business blocks for one item, read from JSON by Gson through the SerializedName
 * keys and paired with a Wire ProtoAdapter for protobuf. Each block is an independent nullable
 * field with plain accessors; no method checks, defaults or combines them. The class is
 * Serializable, so Java serialization succeeds only if every non-null field value is serializable
 * as well. The static ADAPTER is not part of that serialized state.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.PoiBubbleInItemDetail;
import com.ss.android.ugc.aweme.feed.model.PoiServiceButtonStruct;
import com.ss.ugc.aweme.NearbyTradingDecisionInfo;

import java.io.Serializable;

public class PoiBizStruct implements Serializable {

    /**
     * One static adapter instance is shared by every PoiBizStruct for protobuf encoding and
     * decoding.
     */
    public static final ProtoAdapter<PoiBizStruct> ADAPTER = new ProtobufPoiBizStructV2Adapter();

    @SerializedName("tag_rate_info")
    private PoiAwemeTagRateStruct poiAwemeTagRateStruct;//poi tag

    /**
     * Gson matches the key poi_feed_layer, not the field name, so renaming the Java field leaves
     * parsing unchanged, while the key string must match the input.
     */
    @SerializedName("poi_feed_layer")
    private PoiLynxStruct poiLynxStruct;

    @SerializedName("tag_rate_card")
    private PoiAwemeTagRateCardStruct poiAwemeTagRateCardStruct;

    @SerializedName("poi_map")
    private NearbyPoiMapStruct nearbyPoiMapStruct;

    /**
     * Unlike the other blocks, this type comes from a different package, so both imports must stay
     * in step with any change here.
     */
    @SerializedName("trading_decision_info")
    private NearbyTradingDecisionInfo nearbyTradingDecisionInfo;

    @SerializedName("bubble_in_detail")
    private PoiBubbleInItemDetail poiBubbleInItemDetail;

    @SerializedName("poi_service_button")
    private PoiServiceButtonStruct poiServiceButtonStruct;

    @SerializedName("spu_info")
    private PoiSpuStruct poiSpuStruct;

    /**
     * Package-private, unlike its neighbours, so code in this package can read and write it
     * without the accessors.
     */
    @SerializedName("dou_discount_info")
    PoiDouDiscountStruct poiDouDiscountInfo;

    /**
     * A boxed Boolean, so a key missing from the input leaves it null, which is distinct from an
     * explicit false. It is public and has no accessors.
     */
    @SerializedName("show_want_to_go_button")
    public Boolean showWantToGoButton;

    @SerializedName("poi_rank_entry")
    private PoiRankSimpleEntry poiRankSimpleEntry;

    public PoiAwemeTagRateStruct getPoiAwemeTagRateStruct() {
        return poiAwemeTagRateStruct;
    }

    public void setPoiAwemeTagRateStruct(PoiAwemeTagRateStruct poiAwemeTagRateStruct) {
        this.poiAwemeTagRateStruct = poiAwemeTagRateStruct;
    }

    public NearbyPoiMapStruct getNearbyPoiMapStruct() {
        return nearbyPoiMapStruct;
    }

    public void setNearbyPoiMapStruct(NearbyPoiMapStruct nearbyPoiMapStruct) {
        this.nearbyPoiMapStruct = nearbyPoiMapStruct;
    }

    public NearbyTradingDecisionInfo getNearbyTradingDecisionInfo() {
        return nearbyTradingDecisionInfo;
    }

    /**
     * Stores the argument as is; passing null clears the block.
     */
    public void setNearbyTradingDecisionInfo(NearbyTradingDecisionInfo tradingDecisionInfo) {
        this.nearbyTradingDecisionInfo = tradingDecisionInfo;
    }

    public PoiBubbleInItemDetail getPoiBubbleInItemDetail() {
        return poiBubbleInItemDetail;
    }

    public void setPoiBubbleInItemDetail(PoiBubbleInItemDetail poiBubbleInItemDetail) {
        this.poiBubbleInItemDetail = poiBubbleInItemDetail;
    }

    public PoiServiceButtonStruct getPoiServiceButtonStruct() {
        return poiServiceButtonStruct;
    }

    public void setPoiServiceButtonStruct(PoiServiceButtonStruct poiServiceButtonStruct) {
        this.poiServiceButtonStruct = poiServiceButtonStruct;
    }

    public PoiSpuStruct getPoiSpuStruct() {
        return poiSpuStruct;
    }

    public void setPoiSpuStruct(PoiSpuStruct poiSpuStruct) {
        this.poiSpuStruct = poiSpuStruct;
    }

    public PoiLynxStruct getPoiLynxStruct() {
        return poiLynxStruct;
    }

    public void setPoiLynxStruct(PoiLynxStruct poiLynxStruct) {
        this.poiLynxStruct = poiLynxStruct;
    }

    public PoiDouDiscountStruct getPoiDouDiscountInfo() {
        return poiDouDiscountInfo;
    }

    public void setPoiDouDiscountInfo(PoiDouDiscountStruct poiDouDiscountInfo) {
        this.poiDouDiscountInfo = poiDouDiscountInfo;
    }

    public PoiAwemeTagRateCardStruct getPoiAwemeTagRateCardStruct() {
        return poiAwemeTagRateCardStruct;
    }

    public void setPoiAwemeTagRateCardStruct(PoiAwemeTagRateCardStruct poiAwemeTagRateCardStruct) {
        this.poiAwemeTagRateCardStruct = poiAwemeTagRateCardStruct;
    }

    public PoiRankSimpleEntry getPoiRankSimpleEntry() {
        return poiRankSimpleEntry;
    }

    public void setPoiRankSimpleEntry(PoiRankSimpleEntry poiRankSimpleEntry) {
        this.poiRankSimpleEntry = poiRankSimpleEntry;
    }
}
