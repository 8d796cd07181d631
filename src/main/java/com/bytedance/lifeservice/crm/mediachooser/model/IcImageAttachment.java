/*
 * Image attachment identified by img_id, carrying small and medium image URLs and a selection
 * flag, that can be passed between Android components as a Parcel. The constructor used by CREATOR
 * reads the same four values in the order writeToParcel writes them, and equality depends on
 * img_id alone.
 */
package com.bytedance.lifeservice.crm.mediachooser.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

public class IcImageAttachment extends ImageAttachment implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcelable factory Android calls to rebuild instances; createFromParcel and newArray
     * delegate to the helper methods beside them.
     */
    public static final Creator<IcImageAttachment> CREATOR = new Creator<IcImageAttachment>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public IcImageAttachment[] newArray(int i) {
            return createArray(i);
        }

        public IcImageAttachment[] createArray(int i) {
            return new IcImageAttachment[i];
        }

        public IcImageAttachment createAttachment(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 5830);
            if (proxy.isSupported) {
                return (IcImageAttachment) proxy.result;
            }
            return new IcImageAttachment(parcel);
        }

        public IcImageAttachment createFromParcel(Parcel parcel) {
            return createAttachment(parcel);
        }
    };
    @SerializedName("small_img")
    public String small_img;
    @SerializedName("medium_img")
    public String medium_img;
    @SerializedName("img_id")
    public String img_id;
    /**
     * Serialized under the key mIsSelect, which matches the field name instead of following the
     * snake_case of the other keys.
     */
    @SerializedName("mIsSelect")
    public boolean mIsSelect;

    public int getAttachmentType() {
        return 1;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and reordering either side
     * would swap the strings. Only these four fields travel; inherited ImageAttachment fields are
     * not read here.
     */
    public IcImageAttachment(Parcel parcel) {
        this.small_img = parcel.readString();
        this.medium_img = parcel.readString();
        this.img_id = parcel.readString();
        // The flag travels as one byte: 1 for true, 0 for false.
        this.mIsSelect = parcel.readByte() != (byte) 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (!PatchProxy.proxy(new Object[]{parcel, Integer.valueOf(i)}, this, changeQuickRedirect, false, 5832).isSupported) {
            parcel.writeString(this.small_img);
            parcel.writeString(this.medium_img);
            parcel.writeString(this.img_id);
            parcel.writeByte((byte) (this.mIsSelect ? 1 : 0));
        }
    }

    /**
     * The medium image string serves as the attachment path, and the Context is not used.
     */
    public String getAttachmentPath(Context context) {
        return this.medium_img;
    }

    public void clearCache() {
    }

    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5831);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty or null img_id on either side makes the result false; otherwise the two ids are
        // compared as strings.
        if ((obj instanceof IcImageAttachment) && !StringUtils.isEmpty(this.img_id) && !StringUtils.isEmpty(((IcImageAttachment) obj).img_id) && StringUtils.equal(this.img_id, ((IcImageAttachment) obj).img_id)) {
            return true;
        }
        return false;
    }
}
