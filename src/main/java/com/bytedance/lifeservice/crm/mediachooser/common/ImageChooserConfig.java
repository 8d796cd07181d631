/*
 * Parcelable settings for a media chooser: camera and compression flags, selection limits, grid
 * columns, video duration and size limits, and a crop offset. A config is made either by the
 * nested Builder, which copies its fields in through the setters, or rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor must handle fields in the same order and widths,
 * because a Parcel carries no field names. getMaxSelectable picks between two selection caps
 * according to singleChoice.
 */
package com.bytedance.lifeservice.crm.mediachooser.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ImageChooserConfig implements Parcelable {
    /**
     * Passed to the PatchProxy calls below; when one reports a supported result, that value
     * replaces the normal body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private boolean showCamera = true;

    private boolean compress = true;

    /**
     * Cap returned by getMaxSelectable while singleChoice is false.
     */
    private int maxCount = 9;

    private int minCount = 1;

    /**
     * Defaults to a single column.
     */
    private int gridColumns = 1;

    //unit: ms
    private int videoMaxDuration = 15 * 60 * 1000;

    //unit: ms
    private int videoMinDuration = 3 * 1000;

    //unit: byte
    private int maxFileSize = 250 * 1024 * 1024;

    //unit: byte
    private int maxVideoSize = 30 * 1024 * 1024;

    //裁剪框左上角相对于图片左上角坐标的偏移量,单位PX
    private int cropLeft = 0;
    /**
     * Vertical counterpart of cropLeft, in the same pixel unit.
     */
    private int cropTop = 0;

    private boolean singleChoice = false;

    private boolean previewEnabled = false;

    /**
     * Cap used instead of maxCount while singleChoice is true; both default to 9.
     */
    private int singleMaxCount = 9;

    /**
     * Travels through the Parcel together with the crop offsets.
     */
    private boolean cropEnabled = false;

    /**
     * Keeps the field initializers: a 900000 ms maximum and 3000 ms minimum video duration, a
     * 262144000-byte file cap and a 31457280-byte video cap, all well inside int range.
     */
    public ImageChooserConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change on one side must be
     * mirrored on the other, or every later field reads shifted bytes. Any nonzero byte is taken
     * as true.
     */
    public ImageChooserConfig(Parcel parcel) {
        showCamera = parcel.readByte() != 0;
        compress = parcel.readByte() != 0;
        maxCount = parcel.readInt();
        minCount = parcel.readInt();
        gridColumns = parcel.readInt();
        videoMaxDuration = parcel.readInt();
        videoMinDuration = parcel.readInt();
        maxFileSize = parcel.readInt();
        maxVideoSize = parcel.readInt();

        singleChoice = parcel.readByte() != 0;
        previewEnabled = parcel.readByte() != 0;
        singleMaxCount = parcel.readInt();

        // The crop flag and offsets come last, matching the tail of writeToParcel.
        cropEnabled = parcel.readByte() != 0;
        cropLeft = parcel.readInt();
        cropTop = parcel.readInt();
    }

    /**
     * Used by the Parcelable framework to rebuild configs; newArray returns a null-filled array of
     * the requested length.
     */
    public static final Creator<ImageChooserConfig> CREATOR = new Creator<ImageChooserConfig>() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public ImageChooserConfig createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, patchRedirect, false, 4719);
            return proxy.isSupported ? (ImageChooserConfig) proxy.result : new ImageChooserConfig(in);
        }

        @Override
        public ImageChooserConfig[] newArray(int size) {
            return new ImageChooserConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy result skips writing entirely, leaving the Parcel untouched.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, 4722).isSupported) {
            return;
        }
        // Booleans are written as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (showCamera ? 1 : 0));
        dest.writeByte((byte) (compress ? 1 : 0));
        dest.writeInt(maxCount);
        dest.writeInt(minCount);
        dest.writeInt(gridColumns);
        dest.writeInt(videoMaxDuration);
        dest.writeInt(videoMinDuration);
        dest.writeInt(maxFileSize);
        dest.writeInt(maxVideoSize);

        dest.writeByte((byte) (singleChoice ? 1 : 0));
        dest.writeByte((byte) (previewEnabled ? 1 : 0));
        dest.writeInt(singleMaxCount);

        dest.writeByte((byte) (cropEnabled ? 1 : 0));
        dest.writeInt(cropLeft);
        dest.writeInt(cropTop);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened contents hold no file descriptors.
        return 0;
    }

    public boolean getShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean getCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    /**
     * Example: with singleChoice true and singleMaxCount 1, this returns 1 whatever maxCount
     * holds. With singleChoice false and the defaults, it returns maxCount, 9.
     */
    public int getMaxSelectable() {
        if (singleChoice) {
            return singleMaxCount;
        } else {
            return maxCount;
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public int getGridColumns() {
        return gridColumns;
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
    }

    /**
     * Delegates, so it always equals getMaxSelectable.
     */
    public int getMaxSelectable2() {
        return getMaxSelectable();
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public int getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public void setVideoMinDuration(int videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setMaxVideoSize(int maxVideoSize) {
        this.maxVideoSize = maxVideoSize;
    }

    public int getVideoMinDuration() {
        return videoMinDuration;
    }


    public void setCropLeft(int cropLeft) {
        this.cropLeft = cropLeft;
    }

    public boolean isSingleChoice() {
        return singleChoice;
    }

    public void setCropTop(int cropTop) {
        this.cropTop = cropTop;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public int getSingleMaxCount() {
        return singleMaxCount;
    }

    public void setSingleMaxCount(int singleMaxCount) {
        this.singleMaxCount = singleMaxCount;
    }

    public int getCropLeft() {
        return cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public int getMaxVideoSize() {
        return maxVideoSize;
    }

    /**
     * Fluent builder whose defaults match the config's initializers. Each with-method changes one
     * field and returns the same Builder, so calls can be chained before build.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;

        private boolean showCamera = true;

        private boolean compress = true;

        private int maxCount = 9;

        private int minCount = 1;

        private int gridColumns = 1;

        //unit: ms
        private int videoMaxDuration = 15 * 60 * 1000;

        //unit: ms
        private int videoMinDuration = 3 * 1000;

        //unit: byte
        private int maxFileSize = 250 * 1024 * 1024;

        //unit: byte
        private int maxVideoSize = 30 * 1024 * 1024;

        //裁剪框左上角相对于图片左上角坐标的偏移量,单位PX
        private int cropLeft = 0;
        private int cropTop = 0;

        private boolean singleChoice = false;

        private boolean previewEnabled = false;

        private int singleMaxCount = 9;

        private boolean cropEnabled = false;

        /**
         * Private, so instances come only from create.
         */
        private Builder() {
        }

        public static Builder create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4721);
            // Returns a fresh Builder unless the proxy supplies one.
            return proxy.isSupported ? (Builder) proxy.result : new Builder();
        }

        public Builder withShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder withCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public Builder withMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder withMinCount(int minCount) {
            this.minCount = minCount;
            return this;
        }

        public Builder withGridColumns(int gridColumns) {
            this.gridColumns = gridColumns;
            return this;
        }

        public Builder withSingleChoice(boolean singleChoice) {
            this.singleChoice = singleChoice;
            return this;
        }

        public Builder withVideoMaxDuration(int videoMaxDuration) {
            this.videoMaxDuration = videoMaxDuration;
            return this;
        }

        public Builder withPreviewEnabled(boolean previewEnabled) {
            this.previewEnabled = previewEnabled;
            return this;
        }

        public Builder withVideoMinDuration(int videoMinDuration) {
            this.videoMinDuration = videoMinDuration;
            return this;
        }

        public Builder withMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public Builder withMaxVideoSize(int maxVideoSize) {
            this.maxVideoSize = maxVideoSize;
            return this;
        }

        public Builder withSingleMaxCount(int singleMaxCount) {
            this.singleMaxCount = singleMaxCount;
            return this;
        }

        public ImageChooserConfig build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4720);
            if (proxy.isSupported) {
                return (ImageChooserConfig) proxy.result;
            }
            // Each build makes a new config, so one Builder can produce several independent
            // configs.
            ImageChooserConfig config = new ImageChooserConfig();
            config.setShowCamera(showCamera);
            config.setCompress(compress);
            config.setMaxCount(maxCount);
            config.setMinCount(minCount);
            config.setGridColumns(gridColumns);
            config.setVideoMaxDuration(videoMaxDuration);
            config.setVideoMinDuration(videoMinDuration);
            config.setMaxFileSize(maxFileSize);
            config.setMaxVideoSize(maxVideoSize);
            // singleChoice and singleMaxCount are both copied, so getMaxSelectable on the result
            // follows the Builder's settings.
            config.setSingleChoice(singleChoice);
            config.setPreviewEnabled(previewEnabled);
            config.setSingleMaxCount(singleMaxCount);

            // Crop values are copied last, in the same order the Parcel uses.
            config.setCropEnabled(cropEnabled);
            config.setCropLeft(cropLeft);
            config.setCropTop(cropTop);

            return config;
        }
    }
}
