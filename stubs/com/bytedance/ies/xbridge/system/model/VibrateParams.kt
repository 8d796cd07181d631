// Stands in for the older xbridge SDK's x.vibrate params model (absent SDK): the keys its IDL
// declaration names, duration (optional) and style (required; no model without it).
package com.bytedance.ies.xbridge.system.model

import com.bytedance.ies.xbridge.XBridgeParams
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString

class VibrateParams(val duration: Number?, val style: String) : XBaseParamModel() {
    override fun provideParamList(): List<String> = listOf("duration", "style")

    companion object {
        @JvmStatic
        fun fromParams(params: XBridgeParams): VibrateParams? {
            val style = params.optString("style")
            if (style.isEmpty()) return null
            val duration: Number? = if (!params.hasKey("duration")) null else when (params.getType("duration")) {
                XReadableType.Int -> params.getInt("duration")
                XReadableType.Number -> params.getDouble("duration")
                else -> null
            }
            return VibrateParams(duration, style)
        }
    }
}
