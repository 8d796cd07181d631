/*
 * Abstract base for attachments, carrying a Gson-serialized creation type, id, MIME type, size and
 * extra string. Concrete subclasses must implement clearCache.
 */
package com.bytedance.lifeservice.crm.mediachooser.model;

import android.text.TextUtils;

import com.bytedance.lifeservice.crm.mediachooser.common.Attachment;
import com.google.gson.annotations.SerializedName;

public abstract class MediaAttachment implements Attachment {

    private static final long serialVersionUID = -3176407103699678872L;

    //创建方式，为空时视为 other
    @SerializedName("createType")
    protected String createType = "other";

    @SerializedName("id")
    public int id = 0;

    @SerializedName("mimeType")
    public String mimeType;

    @SerializedName("size")
    public long size;

    @SerializedName("extra")
    public String extra;

    /**
     * Normalizes a null or empty creation type to "other" and writes that back. A value cleared
     * with setCreateType(null), or deserialized as empty, therefore reads as "other".
     */
    @Override
    public String getCreateType() {
        if (TextUtils.isEmpty(createType)) {
            createType = "other";
        }
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    @Override
    public int getId() {
        return id;
    }

    public abstract void clearCache();
}
