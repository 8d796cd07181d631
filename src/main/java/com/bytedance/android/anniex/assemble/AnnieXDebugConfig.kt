/*
 * Holds AnnieX's process-wide state: the application context, whose presence means enabled, a
 * registry of live containers by container id, and service providers by bid. createSession also
 * enables AnnieX. It then builds a preloading model for a hierarchical schema that has a url
 * parameter, stores it in AnnieXApiHelper under the model's session id, and returns that id for a
 * later getModel. openPage looks up the host's router service on every call and returns false when
 * there is none.
 */
package com.bytedance.android.anniex.assemble

import android.content.Context
import android.net.Uri
import com.bytedance.android.anniex.api.AnnieXApi
import com.bytedance.android.anniex.api.AnnieXApiHelper
import com.bytedance.android.anniex.base.listener.AnniexContainer
import com.bytedance.android.anniex.base.service.AnnieXServiceProvider
import com.bytedance.ies.bullet.service.base.router.config.RouterOpenConfig
import com.bytedance.lifeservice.crm.app_shell.ability.router.ILsRouterService
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Debug view of the AnnieX containers: the live containers by container id, held weakly so a
 * closed page can go.
 */
object AnnieXDebugConfig {
    /**
     * One registry for the whole process, created with this object.
     */
    val containerRegistry = ContainerRegistry()

    private var appContext: Context? = null

    /** Hands AnnieX the application it runs in; until then it is not enabled. */
    fun init(context: Context) {
        // The application context is kept rather than the one passed in, so an activity is not
        // held alive by this object.
        appContext = context.applicationContext
    }

    /**
     * True after any call to init; nothing shown here sets it back.
     */
    fun isEnabled(): Boolean = appContext != null

    /** Opens a page schema in the host's container, as the host's router opens one; false if not handled. */
    fun openPage(context: Context, uri: Uri): Boolean =
        ServiceManager.get().getService(ILsRouterService::class.java)?.openBulletPage(context, uri.toString(), false) ?: false

    private val serviceProviders = ConcurrentHashMap<String, AnnieXServiceProvider>()

    /**
     * Starts a session that gets [schema]'s page ready for [bid] ahead of its opening: its card
     * model, the template fetched now, kept under the session id (see [AnnieXApiHelper.getModel]).
     * Null when the schema names no template (`url`).
     */
    fun createSession(context: Context, bid: String, schema: Uri, config: RouterOpenConfig?): String? {
        init(context)
        // getQueryParameter throws on an opaque URI such as a:b, so that case is tested first. An
        // empty url= returns null just like a missing one.
        if (schema.isOpaque || schema.getQueryParameter("url").isNullOrEmpty()) return null
        val model = AnnieXApi(bid).createModel(schema, true)
        // also stores the model and then hands back the same id, so the returned key is exactly
        // the one the model is stored under.
        return model.getSessionId().also { AnnieXApiHelper.preloadModel(this, it, model) }
    }

    /** The services [bid]'s AnnieX containers take from [provider]. */
    fun registerServiceProvider(bid: String, provider: AnnieXServiceProvider) {
        // A later provider for the same bid replaces the earlier one.
        serviceProviders[bid] = provider
    }

    class ContainerRegistry {
        /**
         * Weak values: a container that has been garbage-collected leaves its entry behind with a
         * reference that returns null.
         */
        private val containers = ConcurrentHashMap<String, WeakReference<AnniexContainer>>()

        /**
         * Returns the live map, not a copy, so callers add and remove entries directly and must
         * check each reference for null.
         */
        fun getContainers(): MutableMap<String, WeakReference<AnniexContainer>> = containers
    }
}
