/*
 * Manages the left drawer of the main page activity as a lifecycle block. On create it finds the
 * DrawerLayout, attaches a listener, widens the left drag edge and registers on the event bus; on
 * destroy it unregisters. The drawer is locked closed while TabBarCache holds a valid cache and
 * unlocked otherwise, rechecked on every new intent. Each open sends a page_show event with the
 * current enter method and then resets it to the swipe default, while open, close and state
 * changes are rebroadcast as StateEvent and CodeEvent.
 */
package com.bytedance.lifeservice.crm.app_base.main.my

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_shell.ability.tracker.AppLogEvent
import com.bytedance.lifeservice.crm.event.CodeEvent
import com.bytedance.lifeservice.crm.event.DefaultComplianceConfig
import com.bytedance.lifeservice.crm.event.StateEvent
import com.bytedance.lifeservice.crm.tab_bar.TabBarCache
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.block.BaseBlock
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.agilelogger.ALog
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import java.lang.reflect.Field
import org.greenrobot.eventbus.Subscribe

class MyPageDrawerBlock(
        private val activity: LsActivity
) : BaseBlock() {
    /**
     * Null until onCreate, and stays null if the activity has no dl_mainpage view; every use is
     * null-safe.
     */
    var drawerLayout: DrawerLayout? = null
        private set
    /**
     * True only between onDrawerOpened and onDrawerClosed, so it stays false while the drawer is
     * still sliding.
     */
    var isDrawerOpen = false
    /**
     * Enter method reported by the next page_show; set by openDrawer or a click on the layout,
     * reset to this swipe value after each open.
     */
    private var enterMethod = "home_page_right_swipe"

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        initDrawer(activity)
        EventBusWrapper.register(this)
        if (TabBarCache.hasValidCache()) {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (TabBarCache.hasValidCache()) {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBusWrapper.unregister(this)
    }

    private fun initDrawer(activity: Activity) {
        drawerLayout = activity.findViewById(R.id.dl_mainpage)
        drawerLayout?.setOnClickListener { enterMethod = "home_page_sidebar" }
        drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                // Tracked before the reset below, so a value set by openDrawer or the click
                // listener is the one reported.
                trackPageShow(enterMethod)
                enterMethod = "home_page_right_swipe"
                isDrawerOpen = true
                EventBusWrapper.post(StateEvent(true))
            }

            override fun onDrawerClosed(drawerView: View) {
                isDrawerOpen = false
                EventBusWrapper.post(StateEvent(false))
            }

            override fun onDrawerStateChanged(newState: Int) {
                EventBusWrapper.post(CodeEvent(newState))
            }
        })
        // Runs after drawerLayout is assigned; it is called only here, so the edge is multiplied
        // just once.
        widenDragEdge()
    }

    /**
     * 通过反射将左侧拖拽边缘宽度放大为三倍
     */

    private fun widenDragEdge(): Unit {
        try {
            val mLeftDraggerField: Field? = drawerLayout?.javaClass?.getDeclaredField("mLeftDragger")
            mLeftDraggerField?.isAccessible = true
            val mLeftDragger: ViewDragHelper? = mLeftDraggerField?.get(drawerLayout) as? ViewDragHelper
            val mEdgeSizeField: Field? = mLeftDragger?.javaClass?.getDeclaredField("mEdgeSize")
            mEdgeSizeField?.isAccessible = true
            // For example, an edge of 20 px becomes 60 px. If a field lookup throws, the exception
            // is caught below and only logged, leaving the edge unchanged.
            val edgeSize: Int = mEdgeSizeField?.getInt(mLeftDragger) ?: 0
            mEdgeSizeField?.setInt(mLeftDragger, edgeSize * 3)
        } catch (e: Exception) {
            LsLog.debug("BaseBlock", e.toString())
        }
    }

    fun openDrawer(enterMethod: String) {
        drawerLayout?.openDrawer(Gravity.LEFT)
        // With the default animated open, onDrawerOpened runs later and reads this value.
        this.enterMethod = enterMethod
    }

    fun closeDrawer() {
        try {
            drawerLayout?.closeDrawer(Gravity.LEFT)
        } catch (e: Exception) {
            ALog.e("BaseBlock", e)
        }
    }

    /**
     * Any DefaultComplianceConfig posted on the bus closes the drawer; the event's content is
     * ignored.
     */
    @Subscribe
    fun onCloseMyPageEvent(event: DefaultComplianceConfig) {
        closeDrawer()
    }

    /**
     * have_permission is always sent as "1".
     */
    private fun trackPageShow(enterMethod: String): Unit {
        AppLogEvent.EventFactory().newBuilder("page_show")
                .putParam("enter_method", enterMethod)
                .putParam("page_name", "personal_sidebar")
                .putParam("have_permission", "1")
                .send()
    }

}
