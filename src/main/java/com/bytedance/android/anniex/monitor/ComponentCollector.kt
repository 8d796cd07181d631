/*
 * A stateless singleton callback that writes the tag of Components.View as the client component
 * field; PrepareStartTask passes it only when the view type is a card.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.base.core.common.Components
import com.bytedance.salamander.anniex.AccessLayerStringField
import com.bytedance.salamander.anniex.StringFieldCollector

internal object ComponentCollector : (StringFieldCollector) -> Unit {
    override fun invoke(container: StringFieldCollector) {
        container.put(
            AccessLayerStringField.ClientComponent,
            Components.View.getTag()
        )
    }
}
