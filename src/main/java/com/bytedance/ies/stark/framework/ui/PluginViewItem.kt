/*
 * Holds one row of the plugin list: a type code from the three constants, plus optional plugin
 * modules and title text.
 */
package com.bytedance.ies.stark.framework.ui

import com.bytedance.ies.stark.plugin.PluginModule

class PluginViewItem(
    val type: Int,
    val pluginModule: List<PluginModule>? = null,
    val titleStr: String? = null
) {

    companion object {
        const val TYPE_TITLE = 101
        const val TYPE_PLUGIN = 102
        const val TYPE_GROUP = 103
    }
}
