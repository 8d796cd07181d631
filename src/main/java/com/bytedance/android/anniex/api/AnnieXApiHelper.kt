/*
 * Keeps models and views made ahead of time in two concurrent maps, keyed by strings the caller
 * picks, and creates card views. A model stays stored after getModel and can be read any number of
 * times. getView removes its view, so each preloaded view goes to one taker only. Storing under a
 * key already in use replaces the earlier entry.
 */
package com.bytedance.android.anniex.api

import android.content.Context
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.ui.AnnieBaseView
import com.bytedance.android.anniex.ui.AnnieXLynxView
import java.util.concurrent.ConcurrentHashMap

/**
 * Card views for an AnnieX setup, and the models and views made ahead of time under a key
 * (usually the schema) for a later screen to take.
 */
object AnnieXApiHelper {
    private val models = ConcurrentHashMap<String, LynxModel>()
    private val views = ConcurrentHashMap<String, AnnieBaseView>()

    @JvmStatic
    fun createView(config: AnnieXDebugConfig, context: Context, model: LynxModel): AnnieBaseView = AnnieXLynxView(context)

    @JvmStatic
    fun preloadModel(config: AnnieXDebugConfig, key: String, model: LynxModel) {
        // AnnieXDebugConfig.createSession stores its models here under each model's session id.
        models[key] = model
    }

    @JvmStatic
    fun preloadView(config: AnnieXDebugConfig, key: String, view: AnnieBaseView) {
        views[key] = view
    }

    @JvmStatic
    fun getModel(config: AnnieXDebugConfig, key: String): LynxModel? = models[key]

    /**
     * A second getView for the same key returns null unless another view was stored in between.
     */
    @JvmStatic
    fun getView(config: AnnieXDebugConfig, key: String): AnnieBaseView? = views.remove(key)
}

/** A card view for [model] in this AnnieX setup. */
fun AnnieXDebugConfig.createAnnieView(context: Context, model: LynxModel): AnnieBaseView =
    AnnieXApiHelper.createView(this, context, model)
