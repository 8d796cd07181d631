/*
 * Loads a Lynx card's template from the first source at hand: a TemplateBundle from the context
 * provider factory, else the model's preload, else its loader. The bytes are kept in template and
 * each step is reported to the lifecycle. Each load takes a new generation number. Fetched results
 * are posted to the main thread and dropped if the card was destroyed or a newer load began. load,
 * updateData and destroy keep the container registry pointing at the current session id.
 */
package com.bytedance.android.anniex.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.base.listener.AnniexContainer
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.ui.AnnieXLifeCycle.AnnieXLifeCycleExtension
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.bullet.service.schema.SchemaData
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.TemplateBundle
import java.lang.ref.WeakReference

/**
 * An AnnieX Lynx card: it fetches the model's template (a model's first load takes its preload)
 * and keeps it beside its [LynxView] (the engine stand-in renders none); the host's lifecycle
 * hears each step on the main thread. Once loaded, the card is listed among the AnnieX containers
 * (by the model's session id) until destroyed.
 */
class AnnieXLynxView(context: Context) : AnnieBaseView(context), AnniexContainer {
    private val lynxView = LynxView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The template the Lynx view was given; null until a load gets one. */
    var template: ByteArray? = null
        private set

    private var destroyed = false
    /**
     * Generation counter: each load takes the next value, and a result carrying an older value is
     * stale.
     */
    private var loads = 0
    private var sessionId: String? = null

    override val kitType = KitType.LYNX

    override val kitView: View
        get() = lynxView

    override var contextProviderFactory: ContextProviderFactory? = null
        private set

    override var schemaData: SchemaData? = null
        private set

    override fun load(model: LynxModel, lifeCycle: AnnieXLifeCycle?, contextProviderFactory: ContextProviderFactory?) {
        val load = ++loads
        this.contextProviderFactory = contextProviderFactory
        schemaData = SchemaData(model.schema)
        // Drops the previous session's entry before listing this one, so a reload under a new
        // session id leaves no stale key. The registry holds the card weakly.
        sessionId?.let { AnnieXDebugConfig.containerRegistry.getContainers().remove(it) }
        sessionId = model.getSessionId().also { AnnieXDebugConfig.containerRegistry.getContainers()[it] = WeakReference(this) }
        val url = model.url
        // A missing url fails at once, on the caller's thread, after the card is already listed
        // under the new session.
        if (url == null) {
            fail(model, lifeCycle, IllegalArgumentException("no template url in ${model.schema}"))
            return
        }
        lifeCycle?.onLoadStart(this, url)
        // A template bundle handed in through the factory wins over preload and loader. It is
        // reported synchronously, as template_bundle.
        contextProviderFactory?.provideInstance(TemplateBundle::class.java)?.template?.let {
            render(it, "template_bundle", true, lifeCycle)
            return
        }
        val preload = model.preload
        // Cleared before the fetch starts, so any later load of this model, even one that
        // supersedes this load, goes to the loader.
        model.preload = null
        val fetch: ((ByteArray?, Throwable?) -> Unit) -> Unit = preload?.let { it::await } ?: { model.loader.load(url, it) }
        fetch { bytes, error ->
            mainHandler.post {
                // Example: load one sets loads to 1 and waits, then load two sets it to 2. When
                // load one's bytes arrive, 1 != 2 and they are dropped, so an older fetch never
                // overwrites a newer template.
                if (destroyed || load != loads) return@post
                // No bytes and no error still counts as a failure, with an empty-template error.
                if (bytes != null) render(bytes, if (preload != null) "memory" else "cdn", preload != null, lifeCycle)
                else fail(model, lifeCycle, error ?: IllegalStateException("empty template"))
            }
        }
    }

    private fun render(bytes: ByteArray, from: String, fromMemory: Boolean, lifeCycle: AnnieXLifeCycle?) {
        template = bytes
        lifeCycle?.onTemplateReady(from, fromMemory)
        lifeCycle?.onLoadSuccess(this)
    }

    private fun fail(model: LynxModel, lifeCycle: AnnieXLifeCycle?, e: Throwable) {
        lifeCycle?.onLoadFail(model.schema, e)
        LoadFailedNotifier(lifeCycle, this, e.toString(), ERROR_CODE_TEMPLATE_LOAD).invoke()
    }

    override fun updateData(model: LynxModel, lifeCycle: AnnieXLifeCycle?) {
        // Without a template this is a fresh load. With one, the kept bytes are reported again as
        // from memory, under the new schema and session, and the generation number is unchanged.
        val shown = template ?: return load(model, lifeCycle)
        schemaData = SchemaData(model.schema)
        sessionId?.let { AnnieXDebugConfig.containerRegistry.getContainers().remove(it) }
        sessionId = model.getSessionId().also { AnnieXDebugConfig.containerRegistry.getContainers()[it] = WeakReference(this) }
        render(shown, "memory", true, lifeCycle)
    }

    override fun destroy() {
        // Set first so that any fetch result still waiting in the main queue is ignored.
        destroyed = true
        template = null
        removeView(lynxView)
        sessionId?.let { AnnieXDebugConfig.containerRegistry.getContainers().remove(it) }
    }

    companion object {
        /** Lynx's error code for a template that could not be loaded. */
        const val ERROR_CODE_TEMPLATE_LOAD = -3
    }
}
