/*
 * Shows plugin banners in an auto-scrolling ViewPager and reports show and close events.
 * bindBanners builds one page per module whose plugin has not closed its banner and whose banner
 * view is non-null. It installs a looping adapter and starts a timer on the main looper that
 * advances the page every 3000 ms. An attach listener restarts the timer when the pager is
 * reattached and clears it on detach. Closing a banner marks its plugin closed and rebinds the
 * same list, which drops that page and hides the pager once none remain.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.slardar.SlardarUtil
import com.bytedance.ies.stark.util.Task

class BannerHelper {

    private val bannerHandler by lazy { Handler(Looper.getMainLooper()) }

    private val attachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Restarts rotation after reattachment, because nextBanner stops rescheduling while
            // detached; this also runs for a single banner, where each tick just stays on page 0.
            bannerHandler.removeMessages(0)
            nextBanner(v as ViewPager)
        }

        override fun onViewDetachedFromWindow(v: View) {
            bannerHandler.removeMessages(0)
        }
    }

    fun bindBanners(context: Context, bannerPager: ViewPager, list: List<PluginModule>?) {
        bannerHandler.removeMessages(0)
        // Removing before adding keeps repeated binds from stacking duplicate listeners on the
        // same pager.
        bannerPager.removeOnAttachStateChangeListener(attachStateChangeListener)
        bannerPager.addOnAttachStateChangeListener(attachStateChangeListener)
        val items = ArrayList<View>()
        // Only modules with a plugin whose banner has not been closed
        list?.filter { it.plugin?.isBannerClosed == false }?.forEach { module ->
            module.getBanner()?.let { banner ->
                banner.bannerView()?.let {
                    reportBannerEvent(module, true)
                    val container = LayoutInflater.from(context).inflate(R.layout.stark_module_banner, null)
                    container.findViewById<FrameLayout>(R.id.banner_content).addView(it)
                    banner.getCloseCallback()?.let { close ->
                        container.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
                        container.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                            reportBannerEvent(module, false)
                            module.plugin?.isBannerClosed = true
                            // The rebind rebuilds the pages without this module, because its
                            // plugin is now marked closed, and it happens before the banner's own
                            // close callback runs.
                            bindBanners(context, bannerPager, list)
                            close.invoke()
                        }
                    } ?: run {
                        container.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                    }
                    items.add(container)
                }
            }
        }
        if (items.isEmpty()) {
            bannerPager.visibility = View.GONE
        } else {
            bannerPager.visibility = View.VISIBLE
            bannerPager.adapter = object : PagerAdapter() {
                override fun getCount(): Int {
                    // With fewer than 3 pages the count is exact; with 3 or more it is
                    // Int.MAX_VALUE, so pages repeat through position modulo size, e.g. position 7
                    // with 3 items shows item 1.
                    return if (items.size < 3) items.size else Int.MAX_VALUE
                }

                override fun isViewFromObject(view: View, obj: Any): Boolean {
                    return view == obj
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val item = items[position % items.size]
                    container.addView(item)
                    return item
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    // Removes the same view that instantiateItem added for this position.
                    container.removeView(items[position % items.size])
                }
            }
            // A single banner is not rotated here.
            if (items.size > 1) {
                nextBanner(bannerPager)
            }
        }
    }

    private fun nextBanner(bannerPager: ViewPager) {
        bannerHandler.postDelayed({
            if (bannerPager.isAttachedToWindow) {
                // Wraps to page 0 when the next page would equal the count: with 2 items,
                // currentItem 1 gives 1+1 == 2, so it goes back to 0.
                if (bannerPager.adapter?.let { bannerPager.currentItem + 1 == it.count } == true) {
                    bannerPager.currentItem = 0
                } else {
                    bannerPager.currentItem = bannerPager.currentItem + 1
                }
                // Rescheduling only while attached lets detachment end the chain; the attach
                // listener starts a new one.
                nextBanner(bannerPager)
            }
        }, 3000)
    }

    private fun reportBannerEvent(module: PluginModule, isShow: Boolean) {
        // Reporting runs through Task.executeIO instead of on the caller's thread.
        Task.executeIO {
            SlardarUtil.Builder("plugin_banner")
                .addCategory("pluginClass", module.plugin?.javaClass?.name ?: module.getPluginName())
                .addCategory("closeable", if (module.getBanner()?.getCloseCallback() != null) "true" else "false")
                .addCategory("eventType", if (isShow) "show" else "close")
                .addCategory(
                    "type",
                    if (module.getType() == PluginModule.Type.WEB_VIEW) "web" else module.getType().name.lowercase()
                )
                .build().post()
        }
    }
}
