// Stand-in for the bridge runtime's choose-media parameters (absent here, shrunk name): what the page's chooseMedia
// call asked for, handed to the host's media depend.
package com.bytedance.sdk.xbridge.cn.runtime.model;

import java.util.List;

public class e {
    private final List<String> mediaTypes;
    private final String sourceType;
    private final int maxCount;
    private final Boolean compressImage;
    private final Boolean saveToPhotoAlbum;
    private final String cameraType;
    private final a_2 compressSize;
    private final a_2 videoMaxDuration;
    private final boolean needBase64Data;

    public e(List<String> mediaTypes, String sourceType, int maxCount, Boolean compressImage, Boolean saveToPhotoAlbum,
            String cameraType, a_2 compressSize, a_2 videoMaxDuration, boolean needBase64Data) {
        this.mediaTypes = mediaTypes;
        this.sourceType = sourceType;
        this.maxCount = maxCount;
        this.compressImage = compressImage;
        this.saveToPhotoAlbum = saveToPhotoAlbum;
        this.cameraType = cameraType;
        this.compressSize = compressSize;
        this.videoMaxDuration = videoMaxDuration;
        this.needBase64Data = needBase64Data;
    }

    /** "image" / "video" */
    public List<String> a() {
        return mediaTypes;
    }

    /** "album" / "camera" (or the host's own sources) */
    public String b() {
        return sourceType;
    }

    public int c() {
        return maxCount;
    }

    public Boolean d() {
        return compressImage;
    }

    public Boolean e() {
        return saveToPhotoAlbum;
    }

    /** "front" / "back" */
    public String f() {
        return cameraType;
    }

    /** image size limit (KB) above which a picked picture is compressed */
    public a_2 g() {
        return compressSize;
    }

    /** longest video, in milliseconds */
    public a_2 h() {
        return videoMaxDuration;
    }

    public boolean i() {
        return needBase64Data;
    }

    /** One number the page gave. */
    public static class a_2 {
        private final Integer value;

        public a_2(Integer value) {
            this.value = value;
        }

        public Integer a() {
            return value;
        }
    }
}
