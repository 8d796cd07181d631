/*
 * Lets a developer trigger a resource warmup by typing a JSON object; onSave parses it and asks
 * the lifecycle service to warm the given url in the given namespace at the Load stage.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import com.bytedance.ies.stark.framework.ui.action.InputAction
import com.bytedance.pia.core.api.services.IPiaLifeCycleService
import com.bytedance.pia.core.utils.GsonUtils
import com.google.gson.JsonObject

class WarmupInputAction : InputAction() {
    override fun onSave(context: Context, text: String) {
        try {
            // Non-JSON text, a value that is not an object or a missing key throws here or on the
            // next lines; the catch discards the error and nothing is warmed.
            val warmupTask = GsonUtils.getJsonParser().parse(text) as JsonObject
            val namespace = warmupTask["namespace"].asString
            val url = warmupTask["url"].asString

            // If no lifecycle service instance exists, the call is skipped.
            IPiaLifeCycleService.instance?.warmupResource(
                url,
                namespace,
                null,
                IPiaLifeCycleService.WarmupStage.Load
            )
        } catch (t: Throwable) {
            // swallow
        }
    }

    override fun getTitle() = "warmup"

    override fun hint(context: Context) = "{\"namespace\":string,\"url\":string}"
}
