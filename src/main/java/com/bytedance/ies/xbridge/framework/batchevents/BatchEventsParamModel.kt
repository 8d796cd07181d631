/*
 * Builds the batch-events parameter model from a bridge map. parse reads actionType, then turns
 * each map entry of actionList into an ActionItem holding a method name and a JSONObject of its
 * params. provideParamList declares actionList as the model's only listed parameter.
 */
package com.bytedance.ies.xbridge.framework.batchevents

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optArray
import com.bytedance.ies.xbridge.optMap
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.toMap
import org.json.JSONObject

class BatchEventsParamModel : XBaseParamModel() {

    companion object {

        @JvmStatic
        fun parse(source: XReadableMap): BatchEventsParamModel? {
            // A missing actionList is the only input that makes parse return null; an empty array
            // yields a model with an empty list.
            val actionArray = source.optArray("actionList") ?: return null
            return BatchEventsParamModel().apply {
                actionType = source.optString("actionType")
                actionList = mutableListOf<ActionItem>().also { list ->
                    for (i in 0 until actionArray.size()) {
                        val item = actionArray.getMap(i)
                        // Entries that are not maps are skipped, so [map, 5, map] gives two items
                        // and later indices shift.
                        if (item != null) {
                            val methodName = item.optString("methodName")
                            val params = item.optMap("params")?.toMap()
                            // A missing params map becomes an empty JSONObject, so items built
                            // here never carry null params.
                            list.add(ActionItem(methodName, if (params != null) JSONObject(params) else JSONObject()))
                        }
                    }
                }
            }

        }

    }

    var actionList: List<ActionItem>? = null

    /**
     * Assigned only inside parse; reading it on an instance built another way throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionType: String

    override fun provideParamList(): List<String> {
        return listOf("actionList")

    }

    class ActionItem(val methodName: String, val params: JSONObject?)

}
