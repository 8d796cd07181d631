/*
 * Parcelable holder for an audio entry's name, album, path and duration. writeToParcel and the
 * Parcel constructor must keep the same order (name, album, path, then duration), because a Parcel
 * is read back by position. Both CREATOR.createFromParcel and writeToParcel consult PatchProxy
 * first and skip their body when it reports the call as supported.
 */
package com.ss.android.ugc.aweme.mediachoose.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class MediaAudio implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String album;
    private String path;
    private long duration;

    /**
     * Entry point for rebuilding instances through the Parcel constructor; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<MediaAudio> CREATOR = new Creator<MediaAudio>() {
        @Override
        public MediaAudio createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 32110);
            if (result.isSupported) {
                return (MediaAudio) result.result;
            }
            return new MediaAudio(in);
        }

        @Override
        public MediaAudio[] newArray(int size) {
            return new MediaAudio[size];
        }
    };

    public MediaAudio() {
    }

    public MediaAudio(Parcel in) {
        this.name = in.readString();
        this.album = in.readString();
        this.path = in.readString();
        this.duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 32111).isSupported) {
            return;
        }
        dest.writeString(this.name);
        dest.writeString(album);
        dest.writeString(path);
        dest.writeLong(this.duration);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no special contents flag applies.
        return 0;
    }

}
