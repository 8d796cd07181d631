/*
 * fineRules picks an api's rule objects out of the config section, and matches tells whether one
 * rule applies in the current process.
 */
package com.bytedance.timon_monitor_impl.finecontrol

import android.app.Application
import android.os.Build
import com.bytedance.timonbase.config.ConfigStore
import com.google.gson.JsonObject

/**
 * Fine control of the basic-mode checks (config "api_fine_control": {"<api id>": [rule, ...]}): a
 * rule {"processes": [...]} skips the api's checks in the listed processes, one with no list in
 * every process.
 */
object ApiFineController {
    fun fineRules(apiId: Int, parameters: Array<Any?>?): List<JsonObject> {
        // A missing section, a section that is not an object, or no array for the id all give an
        // empty list.
        val rules = ConfigStore.getConfig("api_fine_control")?.takeIf { it.isJsonObject }?.asJsonObject
            ?.getAsJsonArray(apiId.toString()) ?: return emptyList()
        // Entries that are not objects are dropped.
        return rules.filter { it.isJsonObject }.map { it.asJsonObject }
    }

    fun matches(apiId: Int, app: Application, rule: JsonObject): Boolean {
        // With no "processes" key the rule applies everywhere. An empty array matches nowhere.
        val processes = rule.getAsJsonArray("processes") ?: return true
        // Before API 28 the package name is compared instead, which is the main process's default
        // name.
        val process = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else app.packageName
        // For example, ["com.app:push"] matches only in that process.
        return processes.any { it.asString == process }
    }
}
