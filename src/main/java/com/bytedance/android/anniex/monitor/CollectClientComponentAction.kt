/*
 * Stateless singleton that sets the ClientComponent string field to the view component tag.
 * InitReportStateAction passes it only for AnnieXCard views.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.base.core.common.Components
import com.bytedance.salamander.anniex.AccessLayerStringField
import com.bytedance.salamander.anniex.StringFieldCollector

object CollectClientComponentAction: (StringFieldCollector) -> Unit {
    override fun invoke(fields: StringFieldCollector) {
        fields.set(AccessLayerStringField.ClientComponent, Components.View.tag)
    }
}
