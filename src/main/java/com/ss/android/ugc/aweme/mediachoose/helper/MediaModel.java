/*
 * Describes one media-store item with its paths, type, size, timing, location, crop and an
 * attached MediaAudio, and can be written to and rebuilt from a Parcel. Identity is mediaId alone,
 * used by equals and hashCode. Natural ordering is by dateAdded, newest first, so two items can
 * compare as 0 yet be unequal. getFileLocalUriPath and getLocationString derive a content URI and
 * a coordinate string from the stored fields.
 */
package com.ss.android.ugc.aweme.mediachoose.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Locale;

public class MediaModel implements Parcelable, Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilds instances through the Parcel constructor after the PatchProxy check; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 32146);
            if (result.isSupported) {
                return (MediaModel) result.result;
            }
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
    /**
     * Sole sort key for compareTo; a larger value sorts earlier.
     */
    private long dateAdded;
    /**
     * Identity of the item: equals, hashCode and getFileLocalUriPath all derive from it.
     */
    private long mediaId;
    private String path;
    private String thumbPath;
    private String mimeType;
    private String displayName;
    private String extension;
    private int rotation;
    private long duration;
    private double longitude;
    private double latitude;
    private long lastModified;
    private long timestamp;
    /**
     * Starts at -1 until a setter or the parcel supplies a value; height does the same.
     */
    private int width = -1;
    private int height = -1;
    /**
     * Defaults to 1 and is not parcelled, so a rebuilt copy is back at 1; timestamp likewise
     * returns to 0.
     */
    private float speed = 1f;
    private int cropWidth;
    private int cropHeight;
    private String label;
    private int type;
    /**
     * Non-null at construction; the Parcel constructor overwrites it with whatever readParcelable
     * returns.
     */
    private MediaAudio audio = new MediaAudio();

    public MediaModel(long mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a mismatch would shift
     * every later value. Field initializers have already run, so width, height and audio are
     * overwritten here while speed keeps 1.
     */
    public MediaModel(Parcel in) {
        this.mediaId = in.readLong();
        this.path = in.readString();
        this.thumbPath = in.readString();
        this.mimeType = in.readString();
        this.dateAdded = in.readLong();
        this.rotation = in.readInt();
        this.duration = in.readLong();
        this.lastModified = in.readLong();
        this.displayName = in.readString();
        this.extension = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.cropWidth = in.readInt();
        this.cropHeight = in.readInt();
        this.label = in.readString();
        this.type = in.readInt();
        this.audio = in.readParcelable(MediaAudio.class.getClassLoader());
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The media store uri of this item, for loading it where plain file paths are not readable.
     */
    public String getFileLocalUriPath() {
        // A mimeType starting with "video" picks the video collection, and null or any other type
        // picks the images one; e.g. "video/mp4" with mediaId 42 gives the video
        // EXTERNAL_CONTENT_URI followed by "/42".
        android.net.Uri base = mimeType != null && mimeType.startsWith("video")
                ? android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return android.content.ContentUris.withAppendedId(base, mediaId).toString();
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }


    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLocationString() {
        // When PatchProxy reports the call as supported, its result is returned instead of the
        // formatted text.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32149);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both coordinates must be non-zero, so a point exactly on the equator or the prime
        // meridian also yields the empty string.
        if (longitude != 0 && latitude != 0) {
            // Six decimals each in Locale.US, which keeps a dot decimal point beside the comma
            // separator; latitude 39.9 and longitude 116.4 give "39.900000,116.400000".
            return String.format(Locale.US, "%.6f", latitude) + "," + String.format(Locale.US, "%.6f", longitude);
        }
        return "";
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 32150).isSupported) {
            return;
        }
        // Write order must stay in step with the Parcel constructor; speed and timestamp are not
        // written.
        dest.writeLong(this.mediaId);
        dest.writeString(this.path);
        dest.writeString(this.thumbPath);
        dest.writeString(this.mimeType);
        dest.writeLong(this.dateAdded);
        dest.writeInt(this.rotation);
        dest.writeLong(this.duration);
        dest.writeLong(this.lastModified);
        dest.writeString(this.displayName);
        dest.writeString(this.extension);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.cropWidth);
        dest.writeInt(this.cropHeight);
        dest.writeString(this.label);
        dest.writeInt(this.type);
        // The reader rebuilds this nested value using MediaAudio's class loader to locate its
        // CREATOR.
        dest.writeParcelable(this.audio, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // The raw Comparable takes Object, so a non-MediaModel argument throws ClassCastException.
        return compareByDateAdded((MediaModel) o);
    }

    // Newer media sorts first
    public int compareByDateAdded(MediaModel mediaModel) {
        // Uses comparisons rather than subtraction, so large values cannot overflow; dateAdded 200
        // against 100 returns -1, which puts the 200 item first.
        if (dateAdded > mediaModel.dateAdded) {
            return -1;
        } else if (dateAdded < mediaModel.dateAdded) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MediaModel)) {
            return false;
        }
        // Only mediaId counts, so two items with different paths but the same id are equal.
        return this.mediaId == ((MediaModel) o).mediaId;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32147);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes the same mediaId that equals compares, so equal items share a hash code.
        return Long.valueOf(mediaId).hashCode();
    }
}
