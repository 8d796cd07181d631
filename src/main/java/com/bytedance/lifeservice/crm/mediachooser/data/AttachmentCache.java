/*
 * Keeps one shared list of selected image and video attachments. getInstance lazily builds the
 * single instance under a class lock. Every add and the remove go through getMediaAttachments,
 * which rebuilds the MediaAttachmentList if the field is null. Each public method first passes its
 * arguments to PatchProxy; when the result is supported, that result is returned and the method's
 * own body is skipped.
 */
package com.bytedance.lifeservice.crm.mediachooser.data;

import com.bytedance.common.utility.Logger;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;
import com.bytedance.lifeservice.crm.mediachooser.common.Attachment;
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachment;
import com.bytedance.lifeservice.crm.mediachooser.model.MediaAttachmentList;
import com.bytedance.lifeservice.crm.mediachooser.model.VideoAttachment;

/**
 * Process-wide in-memory holder of media attachments.
 */

public class AttachmentCache {

    public static ChangeQuickRedirect patchRedirect;
    private static AttachmentCache instance;
    private static final String TAG = AttachmentCache.class.getSimpleName();

    /**
     * Built in the constructor. Other methods reach it through getMediaAttachments, so a null
     * field is rebuilt there rather than dereferenced; clear is the exception and simply skips a
     * null list.
     */
    private MediaAttachmentList attachments;

    /**
     * Synchronized on the class so that two threads calling at once cannot each see a null
     * instance and build two caches.
     */
    public synchronized static AttachmentCache getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 5082);
        if (result.isSupported) {
            return (AttachmentCache) result.result;
        }
        if (instance == null) {
            instance = new AttachmentCache();
        }
        return instance;
    }

    private AttachmentCache() {
        attachments = new MediaAttachmentList();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5083).isSupported) {
            return;
        }
        if (attachments != null) {
            attachments.clear();
        }
        Logger.d(TAG, "clear");
    }

    public void addImage(AlbumHelper.ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{imageInfo}, this, patchRedirect, false, 5088).isSupported) {
            return;
        }
        ImageAttachment attachment = ImageAttachment.createImageAttachment(imageInfo);
        // Appends whatever createImageAttachment builds from imageInfo to the inner collection of
        // the shared list.
        getMediaAttachments().getMediaAttachments().add(attachment);
    }

    public void addImageAttachment(ImageAttachment imageAttachment) {
        if (PatchProxy.proxy(new Object[]{imageAttachment}, this, patchRedirect, false, 5089).isSupported) {
            return;
        }
        // A null attachment is ignored rather than added.
        if (imageAttachment != null) {
            getMediaAttachments().getMediaAttachments().add(imageAttachment);
        }
    }

    public void addVideoAttachment(VideoAttachment videoAttachment) {
        if (PatchProxy.proxy(new Object[]{videoAttachment}, this, patchRedirect, false, 5080).isSupported) {
            return;
        }
        if (videoAttachment != null) {
            getMediaAttachments().getMediaAttachments().add(videoAttachment);
        }
    }

    public Attachment removeAttachment(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 5086);
        if (result.isSupported) {
            return (Attachment) result.result;
        }
        // The string is used as the key that MediaAttachmentList.remove expects, and the
        // Attachment that call returns is passed back to the caller.
        return getMediaAttachments().remove(str);
    }

    public MediaAttachmentList getMediaAttachments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5081);
        if (result.isSupported) {
            return (MediaAttachmentList) result.result;
        }
        if (attachments == null) {
            attachments = new MediaAttachmentList();
        }
        return attachments;
    }
}
