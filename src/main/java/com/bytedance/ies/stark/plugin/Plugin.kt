package com.bytedance.ies.stark.plugin

import android.content.Context
import android.os.Build
import android.view.View
import com.bytedance.ies.stark.framework.interfacee.ApplicationExtension
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.ui.StarkFloatingView
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * Base class of a plugin; its work is forwarded to the [IPluginWrapper] service.
 */
abstract class Plugin {

    var extension: ApplicationExtension? = null

    var context: Context? = null

    /**
     * Only read and written by the wrapper side; create here does not set it.
     */
    var isCreated = false

    var floatingView: StarkFloatingView? = null

    var isBannerClosed = false

    val TAG = javaClass.simpleName

    /**
     * map a target's hashcode to its PluginModule wrapped in a weak reference.
     */
    val targetPluginModuleMap = mutableMapOf<Int, WeakReference<PluginModule>>()

    /**
     * plugin modules list.
     */
    val pluginModules = CopyOnWriteArrayList<WeakReference<PluginModule>>()

    /**
     * Resolved once on first use; if no IPluginWrapper service is registered it stays null and
     * every forwarding call below does nothing.
     */
    private val pluginWrapper by lazy { ServiceManager.getService(IPluginWrapper::class.java) }

    fun create(context: Context, extension: ApplicationExtension?) {
        pluginWrapper?.create(this, context, extension)
    }

    /**
     * determine whether the device meets the minimum API requirements.
     */
    fun deviceMeetsMinimumApiRequirement(): Boolean {
        // True on every device at or above the level returned by minimumRequiredApi.
        return Build.VERSION.SDK_INT >= minimumRequiredApi()
    }

    /**
     * get minimum api level of device **required**.
     */
    private fun minimumRequiredApi(): Int {
        return Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
    }

    fun setFloatingView(floatView: View?, offsetX: Float = 0f, offsetY: Float = 0f, preferDraggable: Boolean = true) {
        // Passes gravity 3 explicitly so this overload and the five-argument one always agree on
        // the default.
        setFloatingView(floatView, offsetX, offsetY, preferDraggable, 3)
    }

    /**
     * set a floating view for this plugin
     *
     * if you want the view to be fixed, just set "preferDraggable" to false
     */
    fun setFloatingView(floatView: View?, offsetX: Float = 0f, offsetY: Float = 0f,
                         preferDraggable: Boolean = true, preferGravity: Int = 3) {
        pluginWrapper?.setFloatingView(this, floatView, offsetX, offsetY, preferDraggable, preferGravity)
    }

    /**
     * Lookup is by hashCode only, so two targets with equal hash codes share one entry, and a null
     * target uses hash 0.
     */
    fun <T : PluginModule> getTargetModules(target: Any?): T? {
        // Returns null when the module was never mapped, was collected, or is not of type T; the
        // cast to T is unchecked.
        return targetPluginModuleMap[target.hashCode()]?.get() as? T
    }

    open fun onEnableChanged(isSwitched: Boolean) {
    }

    /**
     * retrieve the event object which is dispatched maybe from itself or other Plugins
     *
     * @param eventName event name
     * @param data data object
     * @param source who dispatched this event ?
     * @param extra carried data
     */
    open fun onEvent(eventName: String?, data: JSONObject?, source: String?, extra: Any?) {}

    /**
     * when target is attached
     * @param view attached target
     */
    open fun onInstanceTargetAttached(view: View) {}

    /**
     * when target is detached
     * @param view detached target
     */
    open fun onInstanceTargetDetached(view: View) {}

    /**
     * get ApplicationExtension associated with Application
     */
    protected fun getApplicationExtension(): ApplicationExtension? {
        return extension
    }

    /**
     * create concrete Plugin module for implementing function
     */
    abstract fun createPluginModule(): PluginModule?

    open fun onApplicationCreated(context: Context) {}

    /**
     * send  event to target
     *
     * @param eventName event name
     * @param info event data
     * @param to Destination target canonical class name
     * @exception JSONException maybe
     */
    @Throws(JSONException::class)
    fun sendEvent(eventName: String?, info: JSONObject?, to: String) {
        // No-op when the wrapper service is missing, so the event is silently dropped.
        pluginWrapper?.sendEvent(this, eventName, info, to)
    }

    /**
     * @see {@link #sendEvent(String, JSONObject, String)}
     */
    @Throws(JSONException::class)
    fun sendEvent(eventName: String?, info: JSONObject?, to: Class<Plugin>) {
        // Throws NullPointerException for classes with no canonical name, such as anonymous or
        // local classes.
        val destinationPlugin: String = to.canonicalName!!
        sendEvent(eventName, info, destinationPlugin)
    }

    fun sendWsMsgWithHDT(type: String, jsonObject: JSONObject) {
        pluginWrapper?.sendWsMsgWithHDT(type, jsonObject)
    }
}
