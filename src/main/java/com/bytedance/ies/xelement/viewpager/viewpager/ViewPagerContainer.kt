/*
 * Pager holding a CustomViewPager whose tab-bar notification is ignored.
 */
package com.bytedance.ies.xelement.viewpager.viewpager

import android.content.Context
import android.view.View

import com.bytedance.ies.xelement.viewpager.Pager
import com.bytedance.ies.xelement.viewpager.childitem.LynxViewpagerItem

class ViewPagerContainer(context: Context) : Pager<CustomViewPager>(CustomViewPager(context), context) {
  var childViews: MutableMap<Int, View> = mutableMapOf()

  override fun setTabBarElementAdded(added: Boolean) {}

  fun insertChild(child: LynxViewpagerItem, index: Int) {
    // Queues the item at the given index in the pending list and flags the pager as changed.
    mChanged = true
    mPendingChildren.add(index, child)
  }
}
