/*
 * Holds an Activity-based host on top of the shared HostContext state. attach must run before
 * activity or systemContext is read, because both are lateinit and are set together there.
 */
package com.bytedance.android.anniex.base.host

import android.app.Activity
import com.bytedance.android.anniex.base.listener.adapter.ContainerListener
import com.bytedance.ies.bullet.base.core.common.Components

class ActivityHost : HostContext() {
    lateinit var activity: Activity
    var listener: ContainerListener? = null
        private set
    /**
     * component starts as Components.Fragment until assignComponent replaces it, and listener
     * stays null until assignListener is called.
     */
    var component: Components = Components.Fragment
        private set

    fun attach(activity: Activity) {
        this.activity = activity
        this.systemContext = activity
    }

    fun assignListener(listener: ContainerListener) {
        this.listener = listener
    }

    fun assignComponent(component: Components) {
        this.component = component
    }
}
