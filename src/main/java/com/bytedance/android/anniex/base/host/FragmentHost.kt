/*
 * Holds a FragmentActivity-backed host with an optional ContainerListener. attach fills both
 * lateinit fields, activity and systemContext, and must run before either is read.
 */
package com.bytedance.android.anniex.base.host

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.anniex.base.listener.adapter.ContainerListener

class FragmentHost : HostContext() {
    lateinit var activity: FragmentActivity
    var listener: ContainerListener? = null
        private set
    /**
     * Defaults to false and is publicly writable, unlike listener.
     */
    var enabled: Boolean = false

    fun attach(activity: FragmentActivity) {
        this.activity = activity
        this.systemContext = activity
    }

    fun assignListener(listener: ContainerListener) {
        this.listener = listener
    }
}
