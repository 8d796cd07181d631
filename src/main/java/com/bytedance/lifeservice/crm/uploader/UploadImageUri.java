/*
 * Gson model for an image upload reply, mapping the JSON keys "data" and "extra" onto an
 * UploadImageData payload and a raw string.
 */
package com.bytedance.lifeservice.crm.uploader;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class UploadImageUri {
    @SerializedName("data")
    private UploadImageData data;

    @SerializedName("extra")
    private String extra;

    public final UploadImageData getData() {
        return this.data;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setData(UploadImageData uploadData) {
        this.data = uploadData;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
