/*
 * Accepts URLs whose host is "gecko" and passes them to GeckoDebugTool.handleScanResult; a parse
 * or handling failure counts as unsupported or unhandled.
 */
package com.bytedance.stark.plugin.hybrid_setting.gecko

import android.net.Uri
import com.bytedance.geckox.debugtool.GeckoDebugTool
import com.bytedance.ies.stark.framework.ISchemaHandler

class GeckoSchemaHandler : ISchemaHandler {
    override fun isUrlSupported(schema: String): Boolean {
        return try {
            // Only the host is compared, so the scheme and the path do not matter.
            Uri.parse(schema).host == "gecko"
        } catch (exception: Exception) {
            false
        }
    }

    override fun handleUrl(schema: String): Boolean {
        return try {
            GeckoDebugTool.handleScanResult(Uri.parse(schema))
        } catch (throwable: Throwable) {
            false
        }
    }
}
