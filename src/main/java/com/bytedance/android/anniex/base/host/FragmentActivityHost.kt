/*
 * Holds a FragmentActivity host with an optional ListenerAdapter. attach stores the activity both
 * as fragmentActivity and as the inherited systemContext, and reading either one before attach
 * throws.
 */
package com.bytedance.android.anniex.base.host

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.anniex.base.listener.adapter.ListenerAdapter

class FragmentActivityHost : HostContext() {
    lateinit var fragmentActivity: FragmentActivity
    var listener: ListenerAdapter? = null
        private set

    fun assignListener(listener: ListenerAdapter) {
        this.listener = listener
    }

    fun attach(fragmentActivity: FragmentActivity) {
        this.fragmentActivity = fragmentActivity
        this.systemContext = fragmentActivity
    }
}
