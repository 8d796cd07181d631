/*
 * Reads page options from Bullet schema data into typed parameter objects. The override a first
 * runs the superclass's a and then builds each parameter from the schema data and a key. The
 * getters turn a parameter's value into a plain Boolean or String, using false or an empty string
 * when the value is null. The lateinit fields are only assigned in a, so any getter or public
 * field read before a throws UninitializedPropertyAccessException.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.schema.settings.e
import com.bytedance.ies.bullet.service.schema.c
import com.bytedance.ies.bullet.service.sdk.param.a_2
import com.bytedance.ies.bullet.service.sdk.param.StringValueParam

class CommonSchemaParams : e() {

    companion object {
        @JvmField
        public var redirect: ChangeQuickRedirect? = null
    }

    /**
     * These private params are read only through the getters below, while the public ones are read
     * directly by callers and have no getters.
     */
    private lateinit var useReceivedTitle: a_2
    private lateinit var bundleWebTitle: StringValueParam
    private lateinit var autoPlayAudio: a_2

    lateinit var useOrdinaryWeb: a_2
    lateinit var shouldUseImmersiveMode: a_2
    lateinit var showLoadingUnify: a_2
    lateinit var showLoadingColor: StringValueParam
    lateinit var lsLoadingNew: a_2

    override fun a(schemaData: c) {
        val redirector = PatchProxy.proxy(
            arrayOf<Any>(
                schemaData
            ), this, redirect, false, 2358
        )
        if (redirector.isSupported) {
            return
        }
        // The superclass's own setup runs before these fields are built.
        super.a(schemaData)
        useReceivedTitle = a_2(schemaData, "use_webview_title", false)
        bundleWebTitle = StringValueParam(schemaData, "bundle_web_title", null)
        autoPlayAudio = a_2(schemaData, "bundle_auto_play_audio", false)
        // use_ordinary_web is the only key built with true, not false, as its third argument.
        useOrdinaryWeb = a_2(schemaData, "use_ordinary_web", true)
        shouldUseImmersiveMode = a_2(schemaData, "immersive_mode", false)
        showLoadingUnify = a_2(schemaData, "show_loading_unify", false)
        showLoadingColor = StringValueParam(schemaData, "show_loading_color", null)
        lsLoadingNew = a_2(schemaData, "ls_loading_new", false)
    }

    fun getUseReceivedTitle(): Boolean {
        val redirector = PatchProxy.proxy(
            arrayOf<Any>(), this, redirect, false, 2362
        )
        return if (redirector.isSupported) {
            redirector.result as Boolean
        } else useReceivedTitle.c() ?: false
    }

    fun getBundleWebTitle(): String {
        val redirector = PatchProxy.proxy(
            arrayOf<Any>(), this, redirect, false, 2356
        )
        return if (redirector.isSupported) {
            redirector.result as String
        } else bundleWebTitle.value() ?: ""
    }

    /**
     * Reads the flag through the superclass's d() rather than through a field declared here.
     */
    fun getDefaultFlag(): Boolean {
        val redirector = PatchProxy.proxy(
            arrayOf<Any>(), this, redirect, false, 2364
        )
        return if (redirector.isSupported) {
            redirector.result as Boolean
        } else d().c() ?: false
    }

    fun getAutoPlayAudio(): Boolean {
        val redirector = PatchProxy.proxy(
            arrayOf<Any>(), this, redirect, false, 2361
        )
        return if (redirector.isSupported) redirector.result as Boolean else autoPlayAudio.c()
            ?: false
    }
}
