/*
 * Keeps one process-wide INetworkDepend in companion-object state; setNetworkDepend replaces it,
 * and passing null clears it.
 */
package com.bytedance.ies.android.base.runtime.network

import com.bytedance.ies.android.base.runtime.depend.INetworkDepend

class NetworkDepends {
    companion object {
        private var networkDepend: INetworkDepend? = null

        fun setNetworkDepend(depend: INetworkDepend?) {
            networkDepend = depend
        }
    }
}
