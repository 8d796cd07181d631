/*
 * Fills the container's base string fields with the business id and the fixed core view type
 * AnnieXCard. InitReportStateAction passes it as the block to SLMonitorCompat.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.salamander.anniex.AccessLayerStringField
import com.bytedance.salamander.anniex.StringFieldCollector

class CollectBizFieldsAction(
    private val bid: String
): (StringFieldCollector) -> Unit {
    override fun invoke(fields: StringFieldCollector) {
        fields.set(AccessLayerStringField.Biz, bid)
        fields.set(AccessLayerStringField.CoreViewType, "AnnieXCard")
    }
}
