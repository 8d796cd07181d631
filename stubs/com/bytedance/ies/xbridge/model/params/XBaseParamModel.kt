// Stands in for the older xbridge SDK's params model base (absent SDK): a method's params model
// lists the keys it reads; getBooleanValue reads a boolean param, null when the key is absent or
// holds another type.
package com.bytedance.ies.xbridge.model.params

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType

abstract class XBaseParamModel {
    abstract fun provideParamList(): List<String>

    companion object {
        @JvmStatic
        fun getBooleanValue(data: XReadableMap, key: String): Boolean? =
            if (data.hasKey(key) && data.getType(key) == XReadableType.Boolean) data.getBoolean(key) else null
    }
}
