package com.ss.android.ugc.aweme.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Zoom transition helpers; ZoomInfo travels in the intent of the screen that zooms in.
 */
public final class ZoomAnimationUtils {
    private ZoomAnimationUtils() {
    }

    public static class ZoomInfo implements Parcelable {
        public static final Creator<ZoomInfo> CREATOR = new Creator<ZoomInfo>() {
            @Override
            public ZoomInfo createFromParcel(Parcel source) {
                return new ZoomInfo();
            }

            @Override
            public ZoomInfo[] newArray(int size) {
                return new ZoomInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
