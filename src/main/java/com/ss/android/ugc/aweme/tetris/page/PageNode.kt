/*
 * Holds a named page with optional children and weak links to a fragment and a title owner, so the
 * node does not keep either alive. Both setters return the node, so calls can be chained.
 */
package com.ss.android.ugc.aweme.tetris.page

import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.tetris.page.info.PageTitleProvider
import java.lang.ref.WeakReference

class PageNode(name: String) {
    lateinit var name: String
    private set

    var children: List<PageNode>? = null
    private set

    private var fragmentRef: WeakReference<Fragment>? = null

    private var owner: WeakReference<PageTitleProvider>? = null

    init {
        this.name = name
    }

    fun setFragment(f: Fragment): PageNode {
        fragmentRef = WeakReference(f)
        return this
    }

    fun setOwner(f: PageTitleProvider): PageNode {
        this.owner = WeakReference(f)
        return this
    }

}
