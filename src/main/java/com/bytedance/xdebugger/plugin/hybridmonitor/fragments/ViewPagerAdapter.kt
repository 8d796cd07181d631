/*
 * PagerAdapter over a list of TabFragment pages. instantiateItem calls createView and adds the
 * result. EventLogFragment and MonitorLogFragment return themselves from createView, so
 * destroyItem can remove pages[position] directly, and isViewFromObject compares the view with the
 * object that instantiateItem returned.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.fragments

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bytedance.ies.stark.framework.ui.StarkTuxTabBar

class ViewPagerAdapter : PagerAdapter(), StarkTuxTabBar.IPagerAdapterForViewTabs {
    private val pages: MutableList<TabFragment> = mutableListOf()

    override fun getCount(): Int {
        return pages.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position].createView()
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val page = pages[position]
        container.removeView(page)
    }

    fun addPage(view: TabFragment) {
        insertPage(view, pages.size)
    }

    fun insertPage(view: TabFragment, position: Int): Int {
        // position must be within 0..size, and the pages at and after it shift up by one.
        pages.add(position, view)
        return position
    }

    override fun getPageTitle(position: Int) = "Integration Adapter"

    override fun getPageTitleView(position: Int): View {
        return pages[position].getPageTitleView()
    }

    fun releasePages() {
        // Pages stay in the list after they are released.
        pages.forEach {
            it.onRelease()
        }
    }
}
