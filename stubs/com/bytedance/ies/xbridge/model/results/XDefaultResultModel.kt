// Stands in for the older xbridge SDK's default result model (absent SDK): a result with no fields,
// sent to the page as an empty map.
package com.bytedance.ies.xbridge.model.results

open class XDefaultResultModel : XBaseResultModel() {
    companion object {
        @JvmStatic
        fun toMap(result: XDefaultResultModel): Map<String, Any?> = emptyMap()

        @JvmStatic
        fun convert(result: XDefaultResultModel): Map<String, Any?> = toMap(result)
    }
}
