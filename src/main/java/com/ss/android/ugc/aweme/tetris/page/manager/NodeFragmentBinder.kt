/*
 * Links fragments to page nodes as the activity's fragment manager creates them. Construction
 * registers a lifecycle callback, and from then on each fragment that implements PageTitleProvider
 * is looked up by its title. The fragment is stored on the matching node and also set as that
 * node's owner.
 */
package com.ss.android.ugc.aweme.tetris.page.manager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.tetris.page.info.PageTitleProvider

internal class NodeFragmentBinder(
    private val routeManager: RouteManager,
    private val innerNodeManager: InternalNodeManager,
    activity: FragmentActivity
) {
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            super.onFragmentPreCreated(fm, f, savedInstanceState)
            if (f is PageTitleProvider) {
                attachFragment(f.getTitle(), f)
                bindProvider(f.getTitle(), f)
            }
        }
    }

    init {
        // The true flag also delivers callbacks for fragments in child fragment managers.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    fun attachFragment(nodeName: String, fragment: Fragment): Boolean {
        val node = innerNodeManager.findNode(nodeName)
        // Returns false when no node has this name, including before the manager's root is set.
        return if (node != null) {
            node.setFragment(fragment)
            true
        } else
            false
    }

    fun bindProvider(nodeName: String, provider: PageTitleProvider) {
        innerNodeManager.findNode(nodeName)?.setOwner(provider)
    }
}
