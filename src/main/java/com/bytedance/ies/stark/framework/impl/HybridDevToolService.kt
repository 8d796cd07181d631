/*
 * Implements IHybridDevToolService by forwarding each call to another object. Most calls go to the
 * Stark singleton. Config storage goes to StarkGlobalSp, threading to Task, activity results to
 * ActivityUtils, popups to ViewUtil and device ids to SystemUtils. The class holds no state of its
 * own, so every instance reads and changes the same shared state in those objects. Callers get the
 * same behaviour as calling Stark directly, except where a method fills in a default, as popup
 * does for a missing target.
 */
package com.bytedance.ies.stark.framework.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.bytedance.ies.stark.framework.ISchemaHandler
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.StarkFloatingViewManager
import com.bytedance.ies.stark.framework.service.api.IHybridDevToolService
import com.bytedance.ies.stark.framework.ui.action.IAction
import com.bytedance.ies.stark.util.ActivityUtils
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.ies.stark.util.Task
import com.bytedance.ies.stark.util.ViewUtil

/**
 * Has no fields, so it can be created freely and needs no setup beyond what Stark already has.
 */
class HybridDevToolService : IHybridDevToolService {

    override fun setStarkEnabled(enable: Boolean) {
        Stark.setStarkEnabled(enable)
    }

    override fun setStarkFloatingViewEnabled(enable: Boolean) {
        Stark.setStarkFloatingViewEnabled(enable)
    }

    override fun showStarkFloatingView() {
        Stark.showStarkFloatingView()
    }

    override fun hideStarkFloatingView() {
        Stark.hideStarkFloatingView()
    }

    override fun setStarkServiceEnabled(enable: Boolean) {
        Stark.setStarkServiceEnabled(enable)
    }

    override fun isStarkEnabled(): Boolean = Stark.isStarkEnabled()

    override fun isStarkFloatingViewEnabled(): Boolean = Stark.isStarkFloatingViewEnabled()

    override fun isStarkServiceEnabled(): Boolean = Stark.isStarkServiceEnabled()

    override fun setApplication(context: Context) {
        Stark.setApplication(context)
    }

    override fun open(): Boolean = Stark.open()

    /**
     * Unlike open(), this overload returns nothing to the caller.
     */
    override fun open(activity: Activity?) {
        Stark.open(activity)
    }

    override fun close(): Boolean = Stark.close()

    override fun close(activity: Activity?): Boolean = Stark.close(activity)

    override fun openGlobalPanel(tabName: String) {
        Stark.openGlobalPanel(tabName)
    }

    override fun openInstancePanel(view: View): Boolean = Stark.openInstancePanel(view)

    /**
     * A null containerName is passed through unchanged for Stark to handle.
     */
    override fun openInstancePanel(
        view: View,
        containerName: String?
    ): Boolean = Stark.openInstancePanel(view, containerName)

    override fun topActivity(): Activity? = Stark.topActivity()

    override fun getApplication(): Application? = Stark.getApplication()

    /**
     * The nullable context goes straight to Stark, and a null result comes back as is.
     */
    override fun buildActions(
        context: Context?,
        actions: List<IAction>,
        title: String?,
        containerType: String?
    ): LinearLayout? = Stark.buildActions(context, actions, title, containerType)

    override fun buildAction(
        context: Context?,
        action: IAction,
        title: String?,
        containerType: String?
    ): View? {
        return Stark.buildAction(context, action, title, containerType)
    }

    override fun getHybridDevToolVersion(): String = Stark.getHybridDevToolVersion()

    override fun switchDevTool(context: Context?, isOpen: Boolean, successCallback: Runnable?) {
        Stark.switchDevTool(context, isOpen, successCallback)
    }

    /**
     * Calls Stark's two-argument overload itself rather than passing a null callback to the
     * three-argument one.
     */
    override fun switchDevTool(context: Context?, isOpen: Boolean) {
        Stark.switchDevTool(context, isOpen)
    }

    override fun addSchemaHandler(schemaHandler: ISchemaHandler) {
        Stark.addSchemaHandler(schemaHandler)
    }

    override fun setAppInfo(appInfo: Map<String, String>) {
        Stark.setAppInfo(appInfo)
    }

    override fun setAppInfo(key: String, value: String) {
        Stark.setAppInfo(key, value)
    }

    /**
     * The return type is inferred from Stark.canHandleSchema.
     */
    override fun canHandleSchema(originSchema: String?) =
        Stark.canHandleSchema(originSchema)

    /**
     * The return type is inferred from Stark.handleSchema.
     */
    override fun handleSchema(originSchema: String?) =
        Stark.handleSchema(originSchema)

    override fun setScanIntentAndResultKey(intent: Intent, resultKey: String) {
        Stark.setScanIntentAndResultKey(intent, resultKey)
    }

    /**
     * Config values go to StarkGlobalSp, which is a different store from the session values kept
     * in Stark by putSession.
     */
    override fun setHDTConfig(key: String, value: Any?) {
        StarkGlobalSp.putObject(key, value)
    }

    /**
     * clazz tells StarkGlobalSp which type to read the value back as. defValue is handed to it
     * along with the key.
     */
    override fun <T> getHDTConfig(key: String, clazz: Class<T>, defValue: T?): T? {
        return StarkGlobalSp.getObject(key, clazz, defValue)
    }

    /**
     * Session values are kept by Stark, apart from the StarkGlobalSp config written by
     * setHDTConfig.
     */
    override fun putSession(key: String, value: Any?) {
        Stark.putSession(key, value)
    }

    override fun getSession(key: String): Any? {
        return Stark.getSession(key)
    }

    /**
     * The callback receives a request code and an Intent, and both may be null.
     */
    override fun startActivity(activity: Activity?, intent: Intent, callback: (requestCode: Int?, data: Intent?) -> Unit) {
        ActivityUtils.startActivity(activity, intent, callback)
    }

    override fun popup(text: String, target: View?, xOffset: Int, yOffset: Int, duration: Long) {
        // When target is null, the view of the current floating view manager is used. If that
        // manager or its view is missing, null is passed to ViewUtil.
        ViewUtil.popup(
                text,
                target?: StarkFloatingViewManager.get()?.view,
                xOffset,
                yOffset,
                duration
        )
    }

    /**
     * execute, runOnUiThread and executeIO pass the block straight to the Task method of the same
     * name. The init provider uses executeIO followed by runOnUiThread.
     */
    override fun execute(block: () -> Unit) {
        Task.execute(block)
    }

    override fun runOnUiThread(block: () -> Unit) {
        Task.runOnUiThread(block)
    }

    override fun executeIO(block: () -> Unit) {
        Task.executeIO(block)
    }

    /**
     * SystemUtils may return null, and the null is passed on.
     */
    override fun getDid(): String? {
        return SystemUtils.getDid()
    }

    override fun getAid(): String? {
        return SystemUtils.getAid()
    }

}
