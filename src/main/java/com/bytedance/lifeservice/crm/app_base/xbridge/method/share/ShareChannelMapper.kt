/*
 * Maps between the share-panel channel names in the web request and ShareChannelType values;
 * "feishu" is the only channel recognized in either direction.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.share

import com.bytedance.ug.sdk.share.api.panel.ShareChannelType

object ShareChannelMapper {
    fun toChannelType(platform: String): ShareChannelType? {
        return when (platform) {
            "feishu" -> ShareChannelType.FEISHU
            else -> null
        }
    }

    fun toResultCode(type: ShareChannelType?): Int {
        return when (type) {
            ShareChannelType.FEISHU -> 0
            else -> -1
        }
    }
}
