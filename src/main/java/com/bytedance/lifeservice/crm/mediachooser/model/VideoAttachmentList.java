/*
 * Holds an ordered list of video attachments with the same add-button flag and Gson/Java
 * serialization shape as the image list. MediaAttachmentList.getVideoAttachmentList builds one by
 * filtering its mixed list. size, clear and isNullOrEmpty tolerate a null list set through
 * setVideoAttachments, but both add methods need a non-null list.
 */
package com.bytedance.lifeservice.crm.mediachooser.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoAttachmentList implements Serializable {
    private static final long serialVersionUID = 5610394724150394739L;
    @SerializedName("videoAttachments")
    private List<VideoAttachment> videoAttachments;

    @SerializedName("mShowAddBtn")
    private boolean mShowAddBtn = true;

    public List<VideoAttachment> getVideoAttachments() {
        return videoAttachments;
    }

    public void setVideoAttachments(List<VideoAttachment> videoAttachments) {
        this.videoAttachments = videoAttachments;
    }

    /**
     * Starts with an empty list, so a new instance is ready for add without further setup.
     */
    public VideoAttachmentList() {
        videoAttachments = new ArrayList<>();
    }

    public boolean isShowAddBtn() {
        return mShowAddBtn;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        mShowAddBtn = showAddBtn;
    }

    /**
     * Equal only for the same class and the same videos in the same order, compared element-wise.
     * The add-button flag is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj.getClass() == getClass()) {
            VideoAttachmentList videoAttachments = (VideoAttachmentList) obj;

            List<VideoAttachment> from = videoAttachments.getVideoAttachments();
            List<VideoAttachment> to = getVideoAttachments();

            if (from.size() != to.size()) return false;
            int size = to.size();
            for (int i = 0; i < size; i++) {
                VideoAttachment attachment = to.get(i);
                if (!attachment.equals(from.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void clear() {
        if (videoAttachments != null)
            videoAttachments.clear();
    }

    public int size() {
        return videoAttachments != null ? videoAttachments.size() : 0;
    }

    public boolean isNullOrEmpty() {
        return videoAttachments == null || videoAttachments.size() == 0;
    }

    /**
     * Wraps the path in a new VideoAttachment. That path is the value MediaAttachmentList.indexOf
     * later matches by substring.
     */
    public void add(String path) {
        VideoAttachment videoAttachment = new VideoAttachment();
        videoAttachment.setVideoPath(path);
        videoAttachments.add(videoAttachment);
    }

    public void add(VideoAttachment attachment) {
        videoAttachments.add(attachment);
    }

}
