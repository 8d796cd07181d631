package com.bytedance.ies.bullet.ui.common

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.bytedance.ies.bullet.core.container.BulletActivityWrapper
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.ui.common.utils.StatusBarUtil
import org.json.JSONObject

abstract class AbsBulletContainerActivity : Activity() {
    /** Delegates of the pages and bridge methods shown here get this activity's events through it. */
    val activityWrapper: ContainerActivityWrapper by lazy { ContainerActivityWrapper() }

    /** The container of the page; it reaches this activity's wrapper. */
    var bulletContainerView: BulletContainerView? = null
        set(value) {
            field = value
            value?.activityWrapper = activityWrapper
        }

    /** A delegate may take the back press; else the page hears "systemBack" and the activity closes. */
    override fun onBackPressed() {
        if (activityWrapper.shouldInterceptBackPressedEvent()) {
            return
        }
        bulletContainerView?.onEvent(SystemBackEvent())
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityWrapper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        activityWrapper.onDestroy()
        super.onDestroy()
    }

    /**
     * Wraps reLoadUri as a Function0 so it can be passed as a callback; it holds the view for its
     * lifetime.
     */
    private class ReloadUriAction(
        private val view: BulletContainerView
    ) : Function0<Unit> {
        override fun invoke() {
            view.reLoadUri()
        }
    }

    /**
     * Each instance builds its own params object, with type "button".
     */
    class SystemBackEvent: IEvent {
        override val name: String = "systemBack"
        override val params: Any = JSONObject().put("type", "button")
    }

    /**
     * Replaces all four paddings: the top becomes the status bar height, and left, right and
     * bottom are reset to zero.
     */
    private class StatusBarPaddingTask(
        private val group: ViewGroup,
        private val activity: AbsBulletContainerActivity
    ) : Runnable {
        override fun run() {
            group.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
        }
    }

    /**
     * Inner, so each wrapper is bound to the enclosing activity instance.
     */
    inner class ContainerActivityWrapper : BulletActivityWrapper(this@AbsBulletContainerActivity)

}
