/*
 * Holds a mini-app card's image URL, text and wait time, which can be read from JSON through
 * Gson's key names or from protobuf through ADAPTER.
 */
package com.ss.android.ugc.aweme.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class MiniAppCard implements Serializable {
    /**
     * A single shared adapter instance; ProtobufMicroAppStructV2Adapter uses it for its tag 11
     * field.
     */
    public static final ProtoAdapter<MiniAppCard> ADAPTER = new ProtobufMicroAppCardStructV2Adapter();

    /**
     * Package-private, so the protobuf adapter in this package can read and write the fields
     * directly.
     */
    @SerializedName("image_url") String imageUrl;
    @SerializedName("text") String text;
    @SerializedName("wait_time") int waitTime;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public MiniAppCard(String imageUrl, String text, int waitTime) {
        this.imageUrl = imageUrl;
        this.text = text;
        this.waitTime = waitTime;
    }

    /**
     * Leaves waitTime at 0 and both strings null; the builder relies on these defaults for tags
     * that are absent.
     */
    public MiniAppCard() {

    }
}
