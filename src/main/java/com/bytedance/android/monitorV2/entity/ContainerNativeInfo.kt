/*
 * Native info tagged with event type "containerError" that adds no JSON fields; toString prints
 * only that event type.
 */
package com.bytedance.android.monitorV2.entity

import com.bytedance.android.monitorV2.base.BaseNativeInfo
import org.json.JSONObject

class ContainerNativeInfo : BaseNativeInfo("containerError") {

    override fun fillInJsonObject(jsonObject: JSONObject) {

    }

    override fun toString(): String {
        return "event_type:$eventType"
    }
}
