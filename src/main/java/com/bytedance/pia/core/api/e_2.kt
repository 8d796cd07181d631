package com.bytedance.pia.core.api

import android.content.Context
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.functions.Creator

/**
 * The host setup the PIA runtime works with: the app context, the user agent, the network service
 * factory, the bridge methods and the settings provider, as the app hands them over at start.
 * The runtime itself (an engine) is not part of this build; the setup is kept here.
 */
class e_2 private constructor() {
    @Volatile
    private var context: Context? = null
    @Volatile
    var userAgent: Creator<String>? = null
        private set
    @Volatile
    var serviceFactory: Creator<com.bytedance.pia.core.api.c.a_2>? = null
        private set
    @Volatile
    var methods: Creator<Set<PiaMethod<*, *>>>? = null
        private set
    @Volatile
    var settings: a_2? = null
        private set

    fun a(context: Context) {
        this.context = context
    }

    fun a(): Context? = context

    fun a(userAgent: Creator<String>) {
        this.userAgent = userAgent
    }

    fun c(serviceFactory: Creator<com.bytedance.pia.core.api.c.a_2>) {
        this.serviceFactory = serviceFactory
    }

    fun d(methods: Creator<Set<PiaMethod<*, *>>>) {
        this.methods = methods
    }

    fun a(settings: a_2) {
        this.settings = settings
    }

    companion object {
        @JvmField
        val a_2 = e_2()
    }
}
