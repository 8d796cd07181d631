/*
 * Holds media chooser settings with defaults and makes them Parcelable. writeToParcel flattens the
 * fields in a fixed order, writing booleans as one byte each and numbers as ints. The Parcel
 * constructor reads them back in that same order. CREATOR routes createFromParcel and newArray
 * through helper methods, so the hotfix proxy can intercept parsing.
 */
package com.bytedance.lifeservice.crm.mediachooser_api.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class LsImageChooserConfig implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<LsImageChooserConfig> CREATOR = new Parcelable.Creator<LsImageChooserConfig>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LsImageChooserConfig parseParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6273);
            if (proxy.isSupported) {
                return (LsImageChooserConfig) proxy.result;
            }
            return new LsImageChooserConfig(in);
        }

        public LsImageChooserConfig[] createArray(int size) {
            return new LsImageChooserConfig[size];
        }

        @Override
        public LsImageChooserConfig createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public LsImageChooserConfig[] newArray(int i) {
            return createArray(i);
        }
    };
    private boolean compress = false;
    private int compressQuality = 0;
    private boolean enableCrop = true;
    private boolean enableGif = false;
    private boolean enableVideo = false;
    /**
     * 262144000 is 250 × 1024 × 1024, and the image limit 31457280 is 30 × 1024 × 1024.
     */
    private int maxCacheBytes = 262144000;
    private int maxImageBytes = 31457280;
    private int maxSelectCount = 9;
    private int maxVideoCount = 9;
    private int minSelectCount = 1;
    private int minVideoCount = 1;
    private int retryIntervalMillis = 3000;
    private int rotation = 0;
    private boolean showCamera = true;
    /**
     * Read as milliseconds, as the names give, 900000 is 15 minutes and the 3000 retry interval is
     * 3 seconds.
     */
    private int timeoutMillis = 900000;

    public LsImageChooserConfig() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, dropping or reordering a field on one side alone shifts every later value.
     * Any nonzero byte reads as true.
     */
    public LsImageChooserConfig(Parcel in) {
        boolean defaultTrue = true;
        this.showCamera = in.readByte() != 0;
        this.enableCrop = in.readByte() != 0;
        this.maxSelectCount = in.readInt();
        this.minSelectCount = in.readInt();
        this.minVideoCount = in.readInt();
        this.timeoutMillis = in.readInt();
        this.retryIntervalMillis = in.readInt();
        this.maxCacheBytes = in.readInt();
        this.maxImageBytes = in.readInt();
        this.enableVideo = in.readByte() != 0;
        this.enableGif = in.readByte() != 0;
        this.maxVideoCount = in.readInt();
        // Same test as the other booleans: zero gives false, anything else true.
        this.compress = in.readByte() == 0 ? false : defaultTrue;
        this.compressQuality = in.readInt();
        this.rotation = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 6276).isSupported) {
            return;
        }
        // Booleans become 1 or 0. A new field must be appended here and at the same position in
        // the Parcel constructor.
        parcel.writeByte(this.showCamera ? (byte) 1 : 0);
        parcel.writeByte(this.enableCrop ? (byte) 1 : 0);
        parcel.writeInt(this.maxSelectCount);
        parcel.writeInt(this.minSelectCount);
        parcel.writeInt(this.minVideoCount);
        parcel.writeInt(this.timeoutMillis);
        parcel.writeInt(this.retryIntervalMillis);
        parcel.writeInt(this.maxCacheBytes);
        parcel.writeInt(this.maxImageBytes);
        parcel.writeByte(this.enableVideo ? (byte) 1 : 0);
        parcel.writeByte(this.enableGif ? (byte) 1 : 0);
        parcel.writeInt(this.maxVideoCount);
        parcel.writeByte(this.compress ? (byte) 1 : 0);
        parcel.writeInt(this.compressQuality);
        parcel.writeInt(this.rotation);
    }
}
