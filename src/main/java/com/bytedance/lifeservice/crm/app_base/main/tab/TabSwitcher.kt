/*
 * Keeps one visible tab fragment inside the activity's home container and tracks the current page
 * and tab index in a process-wide object. showPage hides the previous page, then adds, replaces or
 * re-shows the new one in a single transaction. It runs that transaction immediately and then sets
 * the drawer lock for the new tab. Every page passed in must be a Fragment.
 */
package com.bytedance.lifeservice.crm.app_base.main.tab

import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.crash.Ensure
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_base.main.my.MyPageDrawerBlock
import com.bytedance.lifeservice.crm.tab_bar.TabBarCache
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.base.BaseContract
import com.bytedance.lifeservice.crm.uikit.block.BlockManager
import com.bytedance.services.apm.api.EnsureManager

object TabSwitcher {
    /**
     * Assigned on each showPage call before the transaction runs, and shared across activities
     * because the holder is an object.
     */
    var currentPage: BaseContract? = null
    /**
     * Stays -1 until the first showPage call that gets past executePendingTransactions.
     */
    var currentTabIndex = -1
        private set

    private fun makeFragmentTag(page: BaseContract, index: Int) : String {
        // Example: a page class named Foo at index 2 gives the tag Foo2, so the same class on
        // different tabs gets distinct tags.
        return "${page::class.java.simpleName}$index"
    }

    fun showPage(activity: LsActivity,
                 page: BaseContract,
                 extraParams: Map<String, String>?,
                 tabIndex :Int) {
        // Looked up before the transaction, so an existing fragment under this tag leads to
        // replace instead of add.
        val fragment = activity.supportFragmentManager.findFragmentByTag(makeFragmentTag(page, tabIndex))
        val transaction = activity.supportFragmentManager.beginTransaction()
        currentPage?.let {
            try {
                // The cast is inside the try, so a current page that is not a Fragment is reported
                // through Ensure and is not hidden.
                if ((activity.supportFragmentManager.fragments.contains(it as Fragment))){
                    transaction.hide(it)
                }
            } catch (e: Exception) {
                Ensure.ensureNotReachHere("MainFragmentManager hide error")
            }
        }
        // Unlike the cast above, this cast is not guarded, so a page that is not a Fragment throws
        // here.
        val newFragment = page as Fragment
        extraParams?.get("extra")?.let {
            // The extra value is dropped without notice when the fragment has no arguments bundle.
            newFragment.arguments?.putString("extra", it)
        }

        val container = activity.findViewById<FrameLayout>(R.id.fl_home_page_container)
        // If the container is missing, the else branch runs and calls show, even for a fragment
        // that was never added.
        if (!newFragment.isAdded && container != null) {
            if (fragment != null) {
                transaction.replace(container.id, newFragment, makeFragmentTag(page, tabIndex))
            } else {
                transaction.add(container.id, newFragment, makeFragmentTag(page, tabIndex))
            }
        } else {
            transaction.show(newFragment)
        }
        currentPage = page
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved, though that change may be lost on restore.
        transaction.commitAllowingStateLoss()
        if (!activity.supportFragmentManager.isDestroyed) {
            try {
                // Runs the commit synchronously, so the fragment is attached before the index and
                // drawer are updated. On failure the method returns with currentPage already
                // changed, while currentTabIndex and the drawer lock stay as they were.
                activity.supportFragmentManager.executePendingTransactions()
            } catch (e: Exception) {
                EnsureManager.ensureNotReachHere("attachFragment error fragment = $page")
                return
            }
        }
        currentTabIndex = tabIndex

        val drawerPageBlock = BlockManager.getBlockFromActivity(
            activity as FragmentActivity,
            MyPageDrawerBlock::class.java
        )
        // Example: index 0 with a valid tab bar cache locks the drawer closed, index 0 without one
        // unlocks it, and any other index locks it closed; with no MyPageDrawerBlock, nothing
        // changes.
        if (currentTabIndex == 0) {
            if (TabBarCache.hasValidCache()) {
                drawerPageBlock?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            } else {
                drawerPageBlock?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
        } else {
            drawerPageBlock?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }
}
