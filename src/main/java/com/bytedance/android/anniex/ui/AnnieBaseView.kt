/*
 * Abstract base for card views: a FrameLayout that leaves load, updateData and destroy to
 * subclasses and builds its other entry points on them. reloadTemplate, renderSSRHydrate and
 * flushAllStickyEvents all end in load; resetData ends in updateData. renderSSRHydrate loads a
 * copy whose url is ssrData, and that copy has its own session id. LynxViewFactory sets
 * isFromEngine when the model's session was launched ahead. The JvmOverloads constructor lets the
 * view be built in code or inflated from XML.
 */
package com.bytedance.android.anniex.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * The view an AnnieX card or page is shown in; the debug tool tells AnnieX views from the older
 * containers by this type.
 */
abstract class AnnieBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Shows [model]'s card; [lifeCycle] hears how the load goes. */
    abstract fun load(model: LynxModel, lifeCycle: AnnieXLifeCycle? = null, contextProviderFactory: ContextProviderFactory? = null)

    /** Loads [model]'s template again into the card shown. */
    fun reloadTemplate(model: LynxModel, lifeCycle: AnnieXLifeCycle? = null) = load(model, lifeCycle)

    /**
     * Renders the hydrate template ([LynxModel.ssrData], else [model]'s own) over its server-rendered
     * card; no server-side rendering reaches this engine, so it is that template's load.
     */
    fun renderSSRHydrate(model: LynxModel) = load(model.ssrData?.let { model.copy(url = it) } ?: model)

    /** Renders [model]'s data on the template shown; a card showing none loads [model]. */
    abstract fun updateData(model: LynxModel, lifeCycle: AnnieXLifeCycle? = null)

    /** Renders the template shown again from [model]'s data alone, dropping what updates added. */
    fun resetData(model: LynxModel, lifeCycle: AnnieXLifeCycle? = null) = updateData(model, lifeCycle)

    /** Made for a model an engine launched ahead ([com.bytedance.android.anniex.api.LynxModelLauncher]). */
    var isFromEngine: Boolean = false

    /** Hands the card what its engine got ready for [model] (its template fetched at launch). */
    fun flushAllStickyEvents(lifeCycle: AnnieXLifeCycle?, contextProviderFactory: ContextProviderFactory?, model: LynxModel) =
        load(model, lifeCycle, contextProviderFactory)

    /** The card's page shows again / goes to the background; the stand-in renderer runs no timers to resume or pause. */
    open fun onShow() {}

    /**
     * An open no-op, like onShow; a subclass that overrides it decides what the card does in the
     * background.
     */
    open fun onHide() {}

    /**
     * Would report screenshots taken of the card; the report reads Lynx engine internals
     * (`UserCaptureScreenRunnable`) not in this build, so no listener is added.
     */
    fun addScreenCaptureListener() {}

    /** Drops the card; the view shows nothing after. */
    abstract fun destroy()
}
