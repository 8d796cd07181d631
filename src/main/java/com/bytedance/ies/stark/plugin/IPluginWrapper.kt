/*
 * Declares the service that Plugin fetches lazily from ServiceManager. Plugin forwards create,
 * setFloatingView, sendEvent and sendWsMsgWithHDT to it, passing itself as the first argument
 * where the method takes one. If no service is found, Plugin skips the call.
 */
package com.bytedance.ies.stark.plugin

import android.content.Context
import android.view.View
import com.bytedance.ies.stark.framework.interfacee.ApplicationExtension
import com.bytedance.ies.stark.framework.service.IAutoService
import com.bytedance.ies.stark.framework.ui.StarkFloatingView
import org.json.JSONException
import org.json.JSONObject

interface IPluginWrapper : IAutoService {
    fun create(plugin: Plugin, context: Context, extension: ApplicationExtension?)
    fun setFloatingView(plugin: Plugin, floatView: View?, offsetX: Float = 0f, offsetY: Float = 0f, preferDraggable: Boolean = true, preferGravity: Int = 3): StarkFloatingView?
    @Throws(JSONException::class)
    fun sendEvent(plugin: Plugin, eventName: String?, info: JSONObject?, type: String)
    /**
     * This is the only method here that has no Plugin parameter.
     */
    fun sendWsMsgWithHDT(type: String, jsonObject: JSONObject)
}
