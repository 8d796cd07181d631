/*
 * A callback for SLMonitorCompat.collectContainerBaseStringField that writes the given bid as the
 * Biz field and the fixed value "AnnieXCard" as the core view type.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.salamander.anniex.AccessLayerStringField
import com.bytedance.salamander.anniex.StringFieldCollector

internal class BizCollector(
    private val bid: String
): (StringFieldCollector) -> Unit {
    override fun invoke(container: StringFieldCollector) {
        container.put(
            AccessLayerStringField.Biz,
            bid
        )
        container.put(
            AccessLayerStringField.CoreViewType,
            "AnnieXCard"
        )
    }
}
