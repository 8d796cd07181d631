/*
 * Relays two FragmentManager lifecycle events to one BtmTracker: saving a fragment's state calls
 * trackStart with the outgoing bundle, and creating a fragment calls trackEnd with the restored
 * bundle.
 */
package com.bytedance.ies.ugc.aweme.track.btm.lifecycle

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.ies.ugc.aweme.track.btm.info.BtmTracker

object FragmentStateMonitor : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * While null, both callbacks do only the superclass work.
     */
    private var listener: BtmTracker? = null

    override fun onFragmentSaveInstanceState(
        fm: FragmentManager,
        fragment: Fragment,
        outState: Bundle
    ) {
        super.onFragmentSaveInstanceState(fm, fragment, outState)
        listener?.trackStart(fragment, outState)
    }


    override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fm, fragment, savedInstanceState)
        // savedInstanceState is null when the fragment is created fresh rather than restored.
        listener?.trackEnd(fragment, savedInstanceState)
    }
}
