/*
 * Serializable attachment collection that can be counted, listed and cleared, and searched or
 * trimmed by media id string.
 */
package com.bytedance.lifeservice.crm.mediachooser.common;

import java.io.Serializable;
import java.util.List;

public interface IAttachmentList extends Serializable {

    int size();

    List<Attachment> getAllAttachments();

    Attachment remove(String mediaId);

    void clear();

    int indexOf(String mediaId);

}
