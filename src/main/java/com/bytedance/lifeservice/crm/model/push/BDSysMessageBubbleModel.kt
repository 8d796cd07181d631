/*
 * Immutable holder with all fields optional: avatar URL, title, content and level tag, marked as a
 * MessageMarker.
 */
package com.bytedance.lifeservice.crm.model.push

data class BDSysMessageBubbleModel(
        val avatarUrl: String? = null,
        val title: String? = null,
        val content: String? = null,
        val levelTag: String? = null
) : MessageMarker
