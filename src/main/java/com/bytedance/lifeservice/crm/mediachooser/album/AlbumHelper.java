/*
 * Holds the media chooser's album model and the checks run on a picked item. MediaInfo and its
 * ImageInfo and VideoInfo subclasses each carry one MediaStore item, and the subclass supplies
 * both the file path and the content uri that the item's id is appended to. BucketInfo describes a
 * folder. validateMedia and validateVideo test an item against an ImageChooserConfig, and both use
 * accept to turn a failure reason into false plus an optional toast. getVideoInfo fills a
 * VideoInfo directly from a MediaStore query, and formatDuration turns a duration into text.
 */
package com.bytedance.lifeservice.crm.mediachooser.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig;

import java.io.File;
import java.util.Locale;

/**
 * The media chooser's album model (images, videos and their buckets as read from the MediaStore)
 * and the checks a picked item must pass against the chooser's config.
 */
public final class AlbumHelper {
    /**
     * Base uris for getUri: the item's id is appended to whichever one its subclass returns.
     */
    public static final Uri IMAGE_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEO_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * The class has only static members and is never instantiated.
     */
    private AlbumHelper() {
    }

    public enum BucketType {
        IMAGE, VIDEO, MEDIA_ALL
    }

    /** One album item; the subclass says whether it is an image or a video. */
    public abstract static class MediaInfo {
        private int id;
        private int bucketId;
        private String mimeType;
        private long size;
        private long dateTaken;
        private long dateModify;
        private int imageWidth;
        private int imageHeight;
        private String extra;
        private boolean select;
        /**
         * valid and fileExist start true, select starts false and imageType starts UNKNOWN, until
         * a setter changes them.
         */
        private boolean valid = true;
        private boolean fileExist = true;
        private ImageType imageType = ImageType.UNKNOWN;
        private String originImage;
        private String fromImage;

        /** The local file path the item is shown from. */
        public abstract String getShowImagePath();

        protected abstract Uri getContentUri();

        public Uri getUri() {
            // For example, an image with id 42 gives IMAGE_CONTENT_URI with /42 appended.
            return ContentUris.withAppendedId(getContentUri(), id);
        }

        public Uri getAlbumUri() {
            // Gives the same uri as getUri unless a subclass overrides it.
            return getUri();
        }

        public boolean isGif() {
            // Looks only at imageType, not at mimeType, so an item whose type was never set is not
            // treated as a GIF.
            return imageType == ImageType.GIF;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBucketId() {
            return bucketId;
        }

        public void setBucketId(int bucketId) {
            this.bucketId = bucketId;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public long getDateTaken() {
            return dateTaken;
        }

        public void setDateTaken(long dateTaken) {
            this.dateTaken = dateTaken;
        }

        public long getDateModify() {
            return dateModify;
        }

        public void setDateModify(long dateModify) {
            this.dateModify = dateModify;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public boolean isFileExist() {
            return fileExist;
        }

        public void setFileExist(boolean fileExist) {
            this.fileExist = fileExist;
        }

        public ImageType getImageType() {
            return imageType;
        }

        public void setImageType(ImageType imageType) {
            this.imageType = imageType;
        }

        public String getOriginImage() {
            return originImage;
        }

        public void setOriginImage(String originImage) {
            this.originImage = originImage;
        }

        public String getFromImage() {
            return fromImage;
        }

        public void setFromImage(String fromImage) {
            this.fromImage = fromImage;
        }
    }

    /**
     * An image item: imagePath is both its stored path and the path it is shown and checked from.
     */
    public static class ImageInfo extends MediaInfo {
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public String getShowImagePath() {
            // The image's own file, which validateMedia checks for existence.
            return imagePath;
        }

        @Override
        protected Uri getContentUri() {
            return IMAGE_CONTENT_URI;
        }
    }

    /**
     * A video item. getVideoInfo fills its duration, but resolution holds only what setResolution
     * was given.
     */
    public static class VideoInfo extends MediaInfo {
        private String videoPath;
        /**
         * Compared directly with the config's duration limits in validateVideo. getVideoInfo fills
         * it from the MediaStore DURATION column, which is in milliseconds.
         */
        private long duration;
        private String resolution;

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        @Override
        public String getShowImagePath() {
            // The video file itself, so validateMedia checks that the video file exists.
            return videoPath;
        }

        @Override
        protected Uri getContentUri() {
            return VIDEO_CONTENT_URI;
        }
    }

    /** A folder of the album: its id and name, how many items it holds and its cover. */
    public static class BucketInfo {
        private int id;
        private String name;
        private int count;
        private long dateTaken;
        private String imgPath;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getDateTaken() {
            return dateTaken;
        }

        public void setDateTaken(long dateTaken) {
            this.dateTaken = dateTaken;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }

    /** A video must exist and lie within the config's duration and size limits. */
    public static boolean validateVideo(Context context, ImageChooserConfig config, VideoInfo video, boolean showToast) {
        // The general checks run first, so a missing file is reported before any video limit.
        if (!validateMedia(context, config, video, showToast)) {
            return false;
        }
        // With no config there are no video limits.
        if (config == null) {
            return true;
        }
        String reason = null;
        // The minimum has no above-zero guard, so it always applies, and a minimum of 0 accepts
        // any non-negative duration. The maximum and the size limit apply only when they are above
        // 0.
        if (video.getDuration() < config.getVideoMinDuration()) {
            reason = "Video is too short";
        } else if (config.getVideoMaxDuration() > 0 && video.getDuration() > config.getVideoMaxDuration()) {
            reason = "Video is too long";
        } else if (config.getMaxVideoSize() > 0 && video.getSize() > config.getMaxVideoSize()) {
            reason = "Video is too large";
        }
        // Only the first failing reason is shown. For example, with min 3000, max 60000 and a
        // duration of 2000, the result is "Video is too short" even when the size is also over its
        // limit.
        return accept(context, reason, showToast);
    }

    /** Any item must still exist on disk and stay under the config's file size limit. */
    public static boolean validateMedia(Context context, ImageChooserConfig config, MediaInfo media, boolean showToast) {
        String path = media.getShowImagePath();
        String reason = null;
        // A null path is treated the same as a file that no longer exists.
        if (path == null || !new File(path).exists()) {
            reason = "File does not exist";
        } else if (config != null && config.getMaxFileSize() > 0 && media.getSize() > config.getMaxFileSize()) {
            reason = "File is too large";
        }
        return accept(context, reason, showToast);
    }

    private static boolean accept(Context context, String reason, boolean showToast) {
        if (reason == null) {
            return true;
        }
        // A null context skips the toast but still rejects the item.
        if (showToast && context != null) {
            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /** Duration in milliseconds as m:ss (h:mm:ss from an hour on); null for a negative value. */
    public static String formatDuration(long durationMs) {
        if (durationMs < 0) {
            return null;
        }
        // Rounds to the nearest second. 59,500 ms gives 60 s, shown as "1:00"; 3,725,000 ms gives
        // 1 h 2 min 5 s, shown as "1:02:05"; 0 gives "0:00".
        long seconds = Math.round(durationMs / 1000.0);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long rest = seconds % 60;
        // Locale.US keeps ASCII digits whatever the device locale.
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%d:%02d", minutes, rest);
    }

    /** The MediaStore record of a video uri, or null when the store does not know it. */
    public static VideoInfo getVideoInfo(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // The cursor is read by index, so this order decides which setter receives which column.
        String[] projection = {MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.MIME_TYPE};
        // try-with-resources closes the cursor and skips a null one. Only the first row is read.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Fields outside the projection keep their defaults: bucket id, width and height stay
            // 0, imageType stays UNKNOWN and valid stays true.
            VideoInfo info = new VideoInfo();
            info.setId(cursor.getInt(0));
            info.setVideoPath(cursor.getString(1));
            info.setDuration(cursor.getLong(2));
            info.setSize(cursor.getLong(3));
            info.setMimeType(cursor.getString(4));
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
