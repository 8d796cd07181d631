/*
 * Holds Lynx initialization settings built through LynxConfigBuilder. LynxConfig keeps a reference
 * to its builder and reads every value through it, so builder changes made after build() still
 * show. Constructing a config also sets up LynxBridgeEnv with the application.
 */
package com.bytedance.ies.bullet.lynx.init

import android.app.Application
import com.bytedance.ies.bullet.lynx.container.ModuleHolder
import com.bytedance.ies.bullet.service.base.lynx.ILynxConfig
import com.zenlafen.tasm.INativeLibraryLoader
import com.zenlafen.tasm.LynxEnv
import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.provider.AbsTemplateProvider

/**
 * Lynx Config
 *
 */
open class LynxConfig private constructor(
    application: Application,
    private val builder: LynxConfigBuilder
) : ILynxConfig {
    /**
     * Runs on each construction, so every build() call triggers LynxBridgeEnv.setup again.
     */
    init {
        LynxBridgeEnv.setup(application)
    }

    val envCallback: (LynxEnv) -> Unit
        get() = builder.envCallback
    val extensions: List<LynxFeatureSwitch>
        get() = builder.extensions
    val libraryLoader: INativeLibraryLoader?
        get() = builder.libraryLoader
    val templateProvider: AbsTemplateProvider?
        get() = builder.templateProvider
    val behaviors: List<Behavior>
        get() = builder.behaviors
    val customComponents: Map<String, ModuleHolder>
        get() = builder.customComponents
    val enabled: Boolean
        get() = builder.enabled
    val initHook: LynxInitBase?
        get() = builder.initHook
    val imageConfig: LynxImageConfig?
        get() = builder.imageConfig
    val monitor: LynxInitParams?
        get() = builder.monitor
    val debugFlag: Boolean?
        get() = builder.debugFlag

    /**
     * Writes through to the builder, which is the backing store for the debugFlag getter.
     */
    fun setDebugFlag(debugFlag: Boolean) {
        builder.debugFlag = debugFlag
    }

    class LynxConfigBuilder(private val context: Application) {

        var envCallback: (LynxEnv) -> Unit = {}
            private set
        /**
         * Collections are exposed as a mutable list or map, so callers fill them directly;
         * behaviors can also be appended in bulk through addBehaviors.
         */
        val extensions = mutableListOf<LynxFeatureSwitch>()
        var libraryLoader: INativeLibraryLoader? = null
            private set
        var templateProvider: AbsTemplateProvider? = null
            private set
        val behaviors = mutableListOf<Behavior>()
        val customComponents = mutableMapOf<String, ModuleHolder>()
        var enabled = true
            private set
        var initHook: LynxInitBase? = null
            private set
        var imageConfig: LynxImageConfig? = null
            private set
        private var enableDebug: Boolean? = null
        var monitor: LynxInitParams? = null
            private set
        /**
         * Unlike the other settings, this one is publicly settable, and LynxConfig.setDebugFlag
         * also writes here.
         */
        var debugFlag: Boolean? = null

        fun addBehaviors(behaviors: List<Behavior>) = apply { this.behaviors.addAll(behaviors) }

        /**
         * Besides storing the flag, this sets debug on LynxBridgeEnv right away, before
         * build() is called.
         */
        fun setEnableDebug(debug: Boolean) = apply {
            enableDebug = debug
            LynxBridgeEnv.setEnableDebug(debug)
        }

        fun setImageConfig(initImageConfig: LynxImageConfig) = apply { imageConfig = initImageConfig }

        /**
         * Passes this builder itself rather than a copy, so the config and the builder share
         * state.
         */
        fun build(): LynxConfig = LynxConfig(context, this)
    }
}
