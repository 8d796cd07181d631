/*
 * Shows a read-only row titled PIA Devtool Version whose value is a fixed string, whatever the
 * context.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import com.bytedance.ies.stark.framework.ui.action.TextAction

class DevtoolVersionTextAction : TextAction() {
    override fun getTitle(): String = "PIA Devtool Version"

    override fun getValue(context: Context): String = "2.5.2.8-allinone"
}
