/*
 * Configures a RecyclerView as a four-column media grid and links its fling and scroll events to
 * the image engine held by MediaSettings. setupRecyclerView applies the layout and caching
 * settings. It then calls attachFlingListeners, which installs a fling listener that pauses image
 * loading on fast vertical flings and a scroll listener that resumes it when the user drags or the
 * list comes to rest. lastFlingTime is a single value shared by every list set up through this
 * object, and it is used only to log how long a fast fling lasted.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.utils

import android.content.Context
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.android.standard.tools.ui.SafeToastUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.gallery.view.MediaItemDecoration
import com.bytedance.lifeservice.crm.mediachooser.image.utils.runOnMainDelayed
import com.bytedance.lifeservice.crm.mediachooser.settings.MediaSettings
import kotlin.math.abs

/**
 * Sets up the media grid and pauses image loading during fast flings.
 */
object RecyclerViewScrollHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * -1 means no fast fling is pending. A fast fling sets it to the current time, and the idle
     * log sets it back to -1.
     */
    private var lastFlingTime: Long = -1

    /**
     * Does nothing when either argument is null.
     */
    fun setupRecyclerView(context: Context?, recyclerView: RecyclerView?) {
        if (PatchProxy.proxy(arrayOf(context, recyclerView), this, changeQuickRedirect, false, 4985).isSupported) {
            return
        }
        if (context == null) {
            return
        }
        if (recyclerView == null) {
            return
        }
        val viewConfig = ViewConfiguration.get(context)
        // The threshold is half the platform's scaled maximum fling velocity, or 1500 when no
        // ViewConfiguration is returned. For example, a maximum of 8000 px/s gives 4000, and only
        // flings faster than that pause loading.
        val maxFlingVelocity = ((if (viewConfig == null) 3000 else viewConfig.scaledMaximumFlingVelocity) / 2)
        // With no item animator, list updates are drawn without change animations.
        recyclerView.itemAnimator = null
        recyclerView.setItemViewCacheSize(20)
        recyclerView.setHasFixedSize(true)
        val screenWidth = SafeToastUtils.getScreenWidth(context)
        // Four columns. getExtraLayoutSpace adds a quarter of the screen width, about one column,
        // of off-screen layout so that nearby rows are ready before they scroll in.
        val layoutManager = object : GridLayoutManager(context, 4) {
            override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                return screenWidth / 4
            }
        }
        layoutManager.setRecycleChildrenOnDetach(true)
        layoutManager.initialPrefetchItemCount = 40
        recyclerView.layoutManager = layoutManager
        // The decoration's span count has to match the layout manager's 4, because it works out
        // each item's column from that count.
        recyclerView.addItemDecoration(MediaItemDecoration(4))
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        attachFlingListeners(recyclerView, maxFlingVelocity)
    }

    private fun pauseMediaLoading() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4989).isSupported) {
            return
        }
        MediaSettings.INSTANCE.imageEngine.pause()
    }

    private fun resumeMediaLoading() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4987).isSupported) {
            return
        }
        MediaSettings.INSTANCE.imageEngine.resume()
    }

    private fun attachFlingListeners(recyclerView: RecyclerView, scaledMaximumFlingVelocity: Int) {
        if (PatchProxy.proxy(
                arrayOf(
                    recyclerView,
                    Integer.valueOf(scaledMaximumFlingVelocity),
                ),
                this,
                changeQuickRedirect,
                false,
                4990,
            ).isSupported
        ) {
            return
        }
        // When compression is enabled, no listeners are attached, so this helper never pauses
        // image loading.
        if (MediaSettings.INSTANCE.isCompressEnabled) {
            return
        }
        recyclerView.setOnFlingListener(object : RecyclerView.OnFlingListener() {

            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                val monitor = PatchProxy.proxy(arrayOf(velocityX, velocityY), this, changeQuickRedirect, false, 4983)
                if (monitor.isSupported) {
                    return monitor.result as Boolean
                }
                // Only vertical velocity is checked, because GridLayoutManager lays out vertically
                // by default.
                val velocity = abs(velocityY)
                if (velocity > scaledMaximumFlingVelocity) {
                    pauseMediaLoading()
                    lastFlingTime = System.currentTimeMillis()
                    // resume loading if the list is still settling after the delay
                    runOnMainDelayed(
                        {
                            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4982)
                                .isSupported
                            ) {
                                return@runOnMainDelayed
                            }
                            // If the list is idle or being dragged by then, the scroll listener
                            // has already resumed loading, so this check only needs to handle the
                            // settling case.
                            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                                resumeMediaLoading()
                            }
                        },
                        1200,
                    )
                }
                // Returning false leaves the fling to RecyclerView's normal handling; this
                // listener only watches it.
                return false
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (PatchProxy.proxy(arrayOf(recyclerView, Integer.valueOf(newState)), this, changeQuickRedirect, false, 4984).isSupported) {
                    return
                }
                super.onScrollStateChanged(recyclerView, newState)
                // SETTLING changes nothing, so after a fast fling loading stays paused until the
                // delayed check, a drag or the idle state.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        resumeMediaLoading()
                    }
                } else {
                    resumeMediaLoading()
                    // Logs only when a fast fling set the timestamp. For example, a fling at 1000
                    // ms that stops at 1800 ms logs 800.
                    if (lastFlingTime > 0L) {
                        LevelLogger.log(
                            "RecyclerViewScrollHelper",
                            "Fling Time:${System.currentTimeMillis() - lastFlingTime}",
                        )
                        lastFlingTime = -1L
                    }
                }
            }
        })
    }
}
