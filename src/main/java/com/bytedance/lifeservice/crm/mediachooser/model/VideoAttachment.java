/*
 * Models a picked video as a media attachment with its path, pixel size, duration, mime type and
 * byte size. It is built from the album's video info or rebuilt from a Parcel. Equality and
 * hashing use only the path, so the same video picked twice is one entry in sets and list lookups.
 * The Parcel constructor and writeToParcel share one field order and must be changed together.
 */
package com.bytedance.lifeservice.crm.mediachooser.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;

/**
 * A chosen video: its path, size and duration. Parcelable, as the video preview receives it in its
 * arguments; two attachments are equal when they name the same video path.
 */
public class VideoAttachment extends MediaAttachment implements Parcelable {
    private static final long serialVersionUID = 2458712093615442317L;
    private String videoPath;
    private int width;
    private int height;
    private long duration;

    public VideoAttachment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, path, width, height,
     * duration, mime type, size, create type; reordering either side shifts every later value.
     */
    protected VideoAttachment(Parcel in) {
        id = in.readInt();
        videoPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        mimeType = in.readString();
        size = in.readLong();
        createType = in.readString();
    }

    /**
     * Copies the album record field by field; createType is not set here, so it keeps the default
     * that MediaAttachment gives it.
     */
    public static VideoAttachment createVideoAttachment(AlbumHelper.VideoInfo videoInfo) {
        VideoAttachment attachment = new VideoAttachment();
        attachment.id = videoInfo.getId();
        attachment.videoPath = videoInfo.getVideoPath();
        attachment.width = videoInfo.getImageWidth();
        attachment.height = videoInfo.getImageHeight();
        attachment.duration = videoInfo.getDuration();
        attachment.mimeType = videoInfo.getMimeType();
        attachment.size = videoInfo.getSize();
        return attachment;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getAttachmentType() {
        return ATTACHMENT_VIDEO_TYPE;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * The stored path is returned as is; videos don't need the context.
     */
    @Override
    public String getAttachmentPath(Context context) {
        return videoPath;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two null paths as equal, so two attachments with no path compare
        // equal; hashCode matches this by giving 0 for a null path.
        return obj instanceof VideoAttachment && TextUtils.equals(videoPath, ((VideoAttachment) obj).videoPath);
    }

    @Override
    public int hashCode() {
        return videoPath == null ? 0 : videoPath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(videoPath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeString(createType);
    }

    public static final Creator<VideoAttachment> CREATOR = new Creator<VideoAttachment>() {
        @Override
        public VideoAttachment createFromParcel(Parcel in) {
            return new VideoAttachment(in);
        }

        @Override
        public VideoAttachment[] newArray(int size) {
            return new VideoAttachment[size];
        }
    };
}
