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
     * Renders [model]'s template over its server-rendered card; no server-side rendering reaches
     * this engine, so it is the template's load.
     */
    fun renderSSRHydrate(model: LynxModel) = load(model)

    /** Drops the card; the view shows nothing after. */
    abstract fun destroy()
}
