/*
 * Serializable contract for push messages, each reporting its MessageType and whether it is valid.
 */
package com.bytedance.lifeservice.crm.model.push;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public interface IMessageModel extends Serializable {
    MessageType getMessageType();

    boolean isValid();
}
