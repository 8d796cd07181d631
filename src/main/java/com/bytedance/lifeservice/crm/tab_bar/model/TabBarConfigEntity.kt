/*
 * Holds the list of per-biz-view tab bar modules, parsed either from a network response or from a
 * bundled asset, and records which of the two it came from. The companion loader reads the asset
 * as UTF-8, deserializes it into the module list through the shared Gson instance and marks the
 * entity as default. isDefaultTabSelected then looks up the module whose bizViewId matches the
 * current selection.
 */
package com.bytedance.lifeservice.crm.tab_bar.model

import android.content.Context
import com.bytedance.lifeservice.crm.model.netrequest.BaseEntity
import com.bytedance.lifeservice.crm.tab_bar.a.TabBarSelection
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import kotlin.jvm.JvmStatic
import okio.buffer
import okio.source

class TabBarConfigEntity : BaseEntity<Any?>() {
    @SerializedName("data")
    private var data: List<TabBarModuleDSLData>? = null

    private var fromDefault = false

    /**
     * Returns the module list typed as Any? to fit the base class's generic parameter; callers
     * that want the typed list read tabData instead.
     */
    override fun getData(): Any? = tabData

    fun setData(data: List<TabBarModuleDSLData>?) {
        this.data = data
    }

    val tabData: List<TabBarModuleDSLData>?
        get() = data

    fun setDefault(bool: Boolean) {
        fromDefault = bool
    }

    fun isDefault(): Boolean {
        return fromDefault
    }

    // True when the module of the current biz view has sidebar_enable set to -1
    fun isDefaultTabSelected(): Boolean {
        val s = TabBarSelection.getData()
        // find takes the first module whose bizViewId equals the selection; when data is null or
        // nothing matches, the safe calls yield null and null == -1 is false.
        return data?.find { it.bizViewId == s }?.sidebar_enable == -1
    }

    companion object {
        // Reads the bundled tab bar config; returns null when its JSON cannot be parsed
        @JvmStatic
        fun loadDefault(context: Context): TabBarConfigEntity? {
            val inputStream = context.assets.open("default_tabbar.json")
            val s = inputStream.source().buffer().readUtf8()
            var res: TabBarConfigEntity? = null
            try {
                // The entity is built and flagged as default before parsing, so a syntax error
                // discards it as a whole through res = null.
                res = TabBarConfigEntity()
                res.setDefault(true)
                res.setData(
                    LsJsonManager.gson.fromJson(s, TabBarModuleListToken().type)
                )
            } catch (e: JsonSyntaxException) {
                res = null
            }
            return res
        }

        private class TabBarModuleListToken : TypeToken<List<TabBarModuleDSLData>?>()
    }
}
