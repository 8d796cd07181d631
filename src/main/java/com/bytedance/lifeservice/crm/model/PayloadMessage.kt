/*
 * Immutable message fields: type, version, content, payload type and flags.
 */
package com.bytedance.lifeservice.crm.model

class PayloadMessage(
    val messageType: Int,
    val version: Int,
    val content: String,
    val payloadType: String,
    val flags: Int,
)
