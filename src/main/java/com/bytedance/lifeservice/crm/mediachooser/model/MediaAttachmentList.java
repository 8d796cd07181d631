/*
 * Keeps images and videos together in one copy-on-write list of Attachment, which is the form that
 * implements IAttachmentList. The factory methods build it from an ImageAttachmentList or a single
 * VideoAttachment. getImageAttachmentList and getVideoAttachmentList split it back by runtime type
 * into new lists that share the same attachment objects. indexOf and remove match images by origin
 * URI and videos by video path, both by substring. removeArticleAttachment instead matches image
 * output paths exactly.
 */
package com.bytedance.lifeservice.crm.mediachooser.model;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.lifeservice.crm.mediachooser.common.Attachment;
import com.bytedance.lifeservice.crm.mediachooser.common.IAttachmentList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaAttachmentList implements IAttachmentList, Serializable {

    private static final long serialVersionUID = 4486071557432788466L;
    /**
     * Iterators over a CopyOnWriteArrayList see a snapshot and each write copies the array, so
     * loops here cannot fail with a concurrent modification error. getAllAttachments and
     * getMediaAttachments both return this live list.
     */
    @SerializedName("attachments")
    private CopyOnWriteArrayList<Attachment> attachments = new CopyOnWriteArrayList<>();

    @SerializedName("mShowAddBtn")
    private boolean mShowAddBtn = true;

    /**
     * Adds the image attachments as references, in their order. A null argument yields an empty
     * list.
     */
    public static MediaAttachmentList createFromPicAttachmentList(ImageAttachmentList imageAttachmentList) {
        MediaAttachmentList mediaAttachmentList = new MediaAttachmentList();
        List<Attachment> attachments = mediaAttachmentList.getAllAttachments();
        if (imageAttachmentList != null) {
            attachments.addAll(imageAttachmentList.getImageAttachments());
        }
        return mediaAttachmentList;
    }

    public static MediaAttachmentList createFromVideoAttachment(VideoAttachment videoAttachment) {
        MediaAttachmentList mediaAttachmentList = new MediaAttachmentList();
        List<Attachment> attachments = mediaAttachmentList.getAllAttachments();
        if (videoAttachment != null) {
            attachments.add(videoAttachment);
        }
        return mediaAttachmentList;
    }

    /**
     * Replaces the whole backing list. size, clear, isNullOrEmpty and indexOf tolerate null here,
     * but the other methods need a non-null list.
     */
    public void setMediaAttachments(CopyOnWriteArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * 获取图片附件信息
     */
    public ImageAttachmentList getImageAttachmentList() {
        // Adds through the getter because it returns the new list's live backing list. The
        // ImageAttachment instances are shared, not copied.
        ImageAttachmentList imageAttachmentList = new ImageAttachmentList();
        for (Attachment attachment : attachments) {
            if (attachment instanceof ImageAttachment) {
                imageAttachmentList.getImageAttachments().add((ImageAttachment) attachment);
            }
        }
        return imageAttachmentList;
    }

    /**
     * 获取视频附件信息
     */
    public VideoAttachmentList getVideoAttachmentList() {
        VideoAttachmentList videoList = new VideoAttachmentList();
        for (Attachment attachment : attachments) {
            if (attachment instanceof VideoAttachment) {
                videoList.add((VideoAttachment) attachment);
            }
        }
        return videoList;
    }

    /**
     * 尝试移除最后一项图片附件
     */
    public void removeLastPicAttachment() {
        // Scans from the end and removes only the last ImageAttachment. For [img, video, img],
        // index 2 is removed. It does nothing when the list holds no image.
        int len = attachments.size();

        for (int i = len - 1; i >= 0; i--) {
            Attachment attachment = attachments.get(i);
            if (attachment != null && attachment instanceof ImageAttachment) {
                attachments.remove(i);
                break;
            }
        }
    }

    /**
     * 尝试移除最后一项视频附件
     */
    public void removeLastVideoAttachment() {
        // Chooses the attachment by getAttachmentType() returning 2 rather than by class, as
        // removeLastPicAttachment does. Only the last such attachment is removed.
        int len = attachments.size();

        for (int i = len - 1; i >= 0; i--) {
            Attachment attachment = attachments.get(i);
            if (attachment != null && attachment.getAttachmentType() == 2) {
                attachments.remove(i);
                break;
            }
        }
    }

    public boolean isShowAddBtn() {
        return mShowAddBtn;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        mShowAddBtn = showAddBtn;
    }

    /**
     * Same order-sensitive, element-wise comparison as the typed lists use. The add-button flag is
     * ignored.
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
            MediaAttachmentList imageAttachments = (MediaAttachmentList) obj;

            List<Attachment> from = imageAttachments.getAllAttachments();
            List<Attachment> to = getAllAttachments();

            if (from.size() != to.size()) return false;
            int size = to.size();
            for (int i = 0; i < size; i++) {
                Attachment attachment = to.get(i);
                if (!attachment.equals(from.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        if (attachments != null)
            attachments.clear();
    }

    /**
     * 清理视频
     */
    public void clearVideo() {
        if (attachments != null) {
            // Iterates a copy and removes each video from the live list by object. Each remove
            // call takes the first element equal to that video.
            ArrayList<Attachment>  list = new ArrayList<>(attachments);
            for (Attachment attachment : list) {
                if (attachment instanceof VideoAttachment) {
                    attachments.remove(attachment);
                }
            }
        }

    }

    /**
     * 清理图片
     */
    public void clearImage() {
        if (attachments != null) {
            ArrayList<Attachment> list = new ArrayList<>(attachments);
            for (Attachment attachment : list) {
                if (attachment instanceof ImageAttachment) {
                    attachments.remove(attachment);
                }
            }
        }
    }

    @Override
    public int size() {
        return attachments != null ? attachments.size() : 0;
    }

    public boolean isNullOrEmpty() {
        return attachments == null || attachments.size() == 0;
    }

    /**
     * Checks entries in order and returns the first match. Images are tested on origin URI and
     * videos on video path, both by substring. For example, "clip.mp4" matches a video path ending
     * in "/clip.mp4". Other Attachment types and an empty argument never match.
     */
    @Override
    public int indexOf(String uri) {

        if (attachments != null) {
            for (int i = 0; i < attachments.size(); i++) {
                Attachment attachment = attachments.get(i);
                if (attachment instanceof ImageAttachment) {
                    ImageAttachment imageAttachment = (ImageAttachment) attachment;
                    if (imageAttachment.getOriginImageUri() != null && !TextUtils.isEmpty(uri)) {
                        if (imageAttachment.getOriginImageUri().contains(uri)) {
                            return i;
                        }
                    }
                } else if (attachment instanceof VideoAttachment) {
                    VideoAttachment videoAttachment = (VideoAttachment) attachment;
                    if (videoAttachment.getVideoPath() != null && !TextUtils.isEmpty(uri)) {
                        if (videoAttachment.getVideoPath().contains(uri)) {
                            return i;
                        }
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Returns the removed attachment, or null when indexOf found nothing.
     */
    @Override
    public Attachment remove(String uri) {
        int index = indexOf(uri);
        if (index > -1) {
            return attachments.remove(index);
        } else {
            return null;
        }
    }

    /**
     * Matches only images, and compares the argument for exact equality with each output path from
     * getOutPutPicPath(context). Videos are never matched, and the first hit wins.
     */
    public Attachment removeArticleAttachment(String uri, Context context) {
        int index = -1;
        if (attachments != null) {
            for (int i = 0; i < attachments.size(); i++) {
                Attachment attachment = attachments.get(i);
                if (attachment instanceof ImageAttachment) {
                    ImageAttachment imageAttachment = (ImageAttachment) attachment;
                    String imageUri = imageAttachment.getOutPutPicPath(context);
                    if (imageUri != null && !TextUtils.isEmpty(uri)) {
                        if (imageUri.equals(uri)) {
                            index = i;
                            break;
                        }
                    }
                }
            }
        }

        // Rechecks the bounds before removing, because the list may be replaced or shrink between
        // the scan and the removal.
        if (index > -1 && attachments != null && attachments.size() > index) {
            return attachments.remove(index);
        } else {
            return null;
        }
    }

    @Override
    public List<Attachment> getAllAttachments() {
        return attachments;
    }

    public List<Attachment> getMediaAttachments() {
        return attachments;
    }

}
