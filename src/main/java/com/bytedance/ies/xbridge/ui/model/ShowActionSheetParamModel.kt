/*
 * Turns an XReadableMap into a ShowActionSheetParamModel through the static fromData factory. The
 * factory returns null when the visible value cannot be read; otherwise it fills the mutable
 * fields. provideParamList names the same three keys.
 */
package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.getString
import com.bytedance.ies.xbridge.model.params.XBaseParamModel

class ShowActionSheetParamModel : XBaseParamModel() {
    companion object{
        /**
         * JvmStatic lets Java callers use ShowActionSheetParamModel.fromData directly instead of
         * going through Companion.
         */
        @JvmStatic
        fun fromData(data: XReadableMap): ShowActionSheetParamModel? {
            val style: String? = data.getString("style")
            val visible = XBaseParamModel.getBooleanValue(data, "visible")
            val backgroundColor : String? = data.getString("backgroundColor")
            /**
             * visible is required; style and backgroundColor are optional
             * and only set when non-empty.
             */
            if (visible == null) return null
            // For {"visible": true, "style": ""} the result has visible true, while style and
            // backgroundColor stay at their null defaults.
            return ShowActionSheetParamModel().apply {
                if (style.isNullOrEmpty().not()) {
                    this.style = style
                }
                if (backgroundColor.isNullOrEmpty().not()) {
                    this.backgroundColor = backgroundColor
                }
                this.visible = visible
            }
        }
    }

  
    var style: String? = null

    var backgroundColor: String? = null

    var visible: Boolean? = null

    override fun provideParamList(): List<String> {
        return listOf("style", "backgroundColor", "visible")
    }
}
