/*
 * A single process-wide holder for what the host hands over. Each field is volatile, so a value
 * set on one thread is seen by the others, and each stays null until its setter is called. The
 * Creator values are only stored, never called here, so nothing is built when they are set.
 */
package com.bytedance.pia.core.api

import android.content.Context
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.c.ServiceFactory
import com.bytedance.pia.core.api.functions.Creator

/**
 * The host setup the PIA runtime works with: the app context, the user agent, the network service
 * factory, the bridge methods and the settings provider, as the app hands them over at start.
 * The runtime itself (an engine) is not part of this build; the setup is kept here.
 */
class PiaHostConfig private constructor() {
    @Volatile
    private var context: Context? = null
    @Volatile
    var userAgent: Creator<String>? = null
        /**
         * The public getter and private setter mean that outside code can change the value only
         * through setUserAgent.
         */
        private set
    @Volatile
    var serviceFactory: Creator<ServiceFactory>? = null
        private set
    @Volatile
    var methods: Creator<Set<PiaMethod<*, *>>>? = null
        private set
    @Volatile
    var settings: SettingsProvider? = null
        private set

    /**
     * The Kotlin parameter type is not nullable, so a Java caller passing null gets an exception
     * here instead of storing null.
     */
    fun setContext(context: Context) {
        this.context = context
    }

    fun getContext(): Context? = context

    fun setUserAgent(userAgent: Creator<String>) {
        this.userAgent = userAgent
    }

    fun setServiceFactory(serviceFactory: Creator<ServiceFactory>) {
        this.serviceFactory = serviceFactory
    }

    fun setMethods(methods: Creator<Set<PiaMethod<*, *>>>) {
        this.methods = methods
    }

    fun setSettings(settings: SettingsProvider) {
        this.settings = settings
    }

    companion object {
        @JvmField
        val INSTANCE = PiaHostConfig()
    }
}
