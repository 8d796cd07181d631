/*
 * Starts a model's template fetch before its view exists and remembers which sessions were
 * launched, as session ids in a synchronized set. LynxViewFactory reads that set to mark the views
 * it makes. A model created with preload already has its fetch running, so launch starts no second
 * fetch for it.
 */
package com.bytedance.android.anniex.api

import android.content.Context
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.model.TemplatePreload
import com.bytedance.android.anniex.ui.AnnieXLifeCycle
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import java.util.Collections

/**
 * Launches a card's engine ahead of its view: the model's template is fetched now (its preload),
 * and a view made later for the model ([LynxViewFactory]) takes what the launch got ready.
 */
object LynxModelLauncher {
    /**
     * The set only grows; launching the same model twice records its session id once.
     */
    private val launched = Collections.synchronizedSet(HashSet<String>())

    @JvmStatic
    fun launch(context: Context, model: LynxModel, lifeCycle: AnnieXLifeCycle?, contextProviderFactory: ContextProviderFactory?) {
        val url = model.url
        // Only a model with no preload yet gets a fetch started here.
        if (model.preload == null && url != null) {
            model.preload = TemplatePreload().also { model.loader.load(url, it::complete) }
        }
        // The id is recorded right after the fetch starts, not when it finishes, so isLaunched can
        // be true while the template is still on its way.
        launched += model.getSessionId()
    }

    @JvmStatic
    fun isLaunched(model: LynxModel): Boolean = model.getSessionId() in launched
}
