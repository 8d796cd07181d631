/*
 * Serializable contract for a chosen image or video: its type code, id, size, a path resolved
 * through a Context, and a creation kind.
 */
package com.bytedance.lifeservice.crm.mediachooser.common;

import android.content.Context;

import java.io.Serializable;

public interface Attachment extends Serializable {
    int getAttachmentType();

    int getId();

    int getWidth();

    int getHeight();

    String getAttachmentPath(Context context);

    String getCreateType();

    long serialVersionUID = -6884343021017173501L;
    /**
     * Creation-kind strings; interface fields are implicitly public static final.
     */
    String CREATE_TYPE_SHOOTING = "shooting";
    String CREATE_TYPE_LOCALFILE = "localfile";
    String CREATE_TYPE_SHARE="share";
    String CREATE_TYPE_OTHER="other";

    String MEDIA_ID = "media_id";

    /**
     * Distinct numeric codes for image and video attachments.
     */
    int ATTACHMENT_IMAGE_TYPE = 1;
    int ATTACHMENT_VIDEO_TYPE = 2;
}
