/*
 * Tags a container's string-field collector with the DialogFragment component tag; ViewTypeAction
 * passes it for LitePage sessions.
 */
package com.bytedance.android.anniex.monitor

import com.bytedance.ies.bullet.base.core.common.Components
import com.bytedance.salamander.anniex.AccessLayerStringField
import com.bytedance.salamander.anniex.StringFieldCollector

internal object DialogComponentCollector : (StringFieldCollector) -> Unit {
    override fun invoke(container: StringFieldCollector) {
        container.put(AccessLayerStringField.ClientComponent, Components.DialogFragment.tag)
    }
}
