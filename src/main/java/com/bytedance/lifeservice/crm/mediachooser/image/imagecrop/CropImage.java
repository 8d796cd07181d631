/*
 * Holds the ratio presets that the crop screens offer and the parcelable result a crop screen
 * returns. A ratio flag is a bit mask over the preset table. getRatioIndex picks the flag's lowest
 * set bit, and getRatioValues turns that index into a width and height pair. ActivityResult
 * carries the written uri, any error and the crop geometry across activities, writing and reading
 * its fields in one fixed order.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The crop screens' ratio presets and the result they hand back.
 */
public final class CropImage {

    /** Ratio of each preset button, in the order of the ratio bits: free, 1:1, 3:2, 2:3, 4:3, 3:4, 16:9, 9:16. */
    private static final int[][] RATIOS = {{0, 0}, {1, 1}, {3, 2}, {2, 3}, {4, 3}, {3, 4}, {16, 9}, {9, 16}};

    private CropImage() {
    }

    /** The preset a ratio flag starts on: its lowest set bit (0, free crop, for no bit). */
    public static int getRatioIndex(int ratioFlag) {
        // Bits past the eighth are never checked, so a flag that uses only those bits yields index
        // 0. Example: flag 6 (bits 1 and 2) stops at bit 1 and returns 1, the 1:1 preset.
        for (int i = 0; i < RATIOS.length; i++) {
            if ((ratioFlag & (1 << i)) != 0) {
                return i;
            }
        }
        return 0;
    }

    /** The ratio of the preset a flag starts on; {0, 0} is a free crop. */
    public static int[] getRatioValues(int ratioFlag) {
        // The clone keeps callers from changing the shared table through the returned array.
        return RATIOS[getRatioIndex(ratioFlag)].clone();
    }

    /** What a crop screen hands back under "CROP_IMAGE_EXTRA_RESULT". */
    public static final class ActivityResult implements Parcelable {
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;
        private final float[] cropPoints;
        private final Rect cropRect;
        private final int rotation;
        private final Rect wholeImageRect;
        private final int sampleSize;

        public ActivityResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                              int rotation, Rect wholeImageRect, int sampleSize) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.wholeImageRect = wholeImageRect;
            this.sampleSize = sampleSize;
        }

        /**
         * The reads here must follow the order of writeToParcel exactly. The Parcel holds no field
         * names, so moving one write or read shifts every later value.
         */
        ActivityResult(Parcel in) {
            this(in.readParcelable(Uri.class.getClassLoader()), in.readParcelable(Uri.class.getClassLoader()),
                    (Exception) in.readSerializable(), in.createFloatArray(), in.readParcelable(Rect.class.getClassLoader()),
                    in.readInt(), in.readParcelable(Rect.class.getClassLoader()), in.readInt());
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public float[] getCropPoints() {
            return cropPoints;
        }

        public Rect getCropRect() {
            return cropRect;
        }

        public int getRotation() {
            return rotation;
        }

        public Rect getWholeImageRect() {
            return wholeImageRect;
        }

        public int getSampleSize() {
            return sampleSize;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(originalUri, flags);
            dest.writeParcelable(uri, flags);
            // The error travels through Java serialization rather than as a Parcelable, and the
            // Parcel constructor casts it back to Exception.
            dest.writeSerializable(error);
            dest.writeFloatArray(cropPoints);
            dest.writeParcelable(cropRect, flags);
            dest.writeInt(rotation);
            dest.writeParcelable(wholeImageRect, flags);
            dest.writeInt(sampleSize);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The framework rebuilds results read from a Parcel through CREATOR, which goes through
         * the Parcel constructor.
         */
        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
