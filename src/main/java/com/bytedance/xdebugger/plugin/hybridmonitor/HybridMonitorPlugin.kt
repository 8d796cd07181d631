/*
 * A devtool plugin that toggles a floating panel with four tabbed pages. onShowPluginView inflates
 * the panel and wires up the pager and tab bar. It then installs the panel, or removes the
 * floating view and releases the pages if one is already shown; it always returns null. Dragging
 * the footer changes the height of both the panel and the pager by the finger's vertical movement,
 * and minHeight stops further shrinking. pagerAdapter is shared by the show and close paths so
 * that the pages are released.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.StarkTuxTabBar
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.xdebugger.plugin.hybridmonitor.fragments.EventLogFragment
import com.bytedance.xdebugger.plugin.hybridmonitor.fragments.IntegrationFragment
import com.bytedance.xdebugger.plugin.hybridmonitor.fragments.MonitorLogFragment
import com.bytedance.xdebugger.plugin.hybridmonitor.fragments.SettingsFragment
import com.bytedance.xdebugger.plugin.hybridmonitor.fragments.ViewPagerAdapter

class HybridMonitorPlugin : BasePluginModule() {

    private var pluginView: View? = null
    private var viewPager: ViewPager? = null
    lateinit var tabBar: StarkTuxTabBar
    private var pagerAdapter: ViewPagerAdapter? = null
    /**
     * Raw screen Y of the previous footer touch, used to compute how far each move has gone.
     */
    private var lastTouchY = 0f

    private val minHeight by lazy {
        // 199dp in pixels, for example 398px at density 2; it is 0 if there is no context. Being
        // lazy, it is computed once on first use.
        context?.let { (SystemUtils.getScreenDensity(it) * 199).toInt() } ?: 0
    }

    override fun onShowPluginView(inflater: LayoutInflater): View? {
        if (context == null) {
            return null
        }
        val view = inflater.inflate(R.layout.xdebugger_monitor_plugin_new, null)
        view?.apply {
            findViewById<View>(R.id.iv_close).setOnClickListener { onCloseClick(it) }
            viewPager = findViewById(R.id.view_pager_container)
            tabBar = findViewById<StarkTuxTabBar>(R.id.monitor_tab_bar).apply { visibility = View.VISIBLE }
            viewPager?.let { pager ->
                pagerAdapter?.releasePages()
                val adapter = ViewPagerAdapter()
                adapter.addPage(EventLogFragment(inflater.context))
                adapter.addPage(IntegrationFragment(inflater.context))
                adapter.addPage(SettingsFragment(inflater.context))
                adapter.addPage(MonitorLogFragment(inflater.context))
                pagerAdapter = adapter
                pager.adapter = adapter
                // A limit of 4 keeps all pages alive while the user switches tabs.
                pager.offscreenPageLimit = 4
                tabBar.setupWithViewPager(pager)
            }
            findViewById<LinearLayout>(R.id.layout_monitor_footer).setOnTouchListener { v, event ->
                onFooterTouch(v, event)
            }
        }
        this.pluginView = view
        // The same action both opens and closes the panel, depending on whether a floating view is
        // already set.
        if (plugin?.floatingView == null) {
            plugin?.setFloatingView(pluginView)
        } else {
            plugin?.setFloatingView(null)
            pagerAdapter?.releasePages()
        }
        Stark.close()
        return null
    }

    private fun onCloseClick(view: View) {
        plugin?.setFloatingView(null)
        pagerAdapter?.releasePages()
    }

    private fun onFooterTouch(v: View, event: MotionEvent): Boolean {
        // Called because this listener consumes all touches, so the footer still reports a click.
        v.performClick()
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving down gives a positive dy and makes the panel taller. For example, going
                // from rawY 800 to 830 adds 30px.
                resizePluginView(event.rawY - lastTouchY)
                lastTouchY = event.rawY
            }
        }
        return true
    }

    private fun resizePluginView(dy: Float) {
        pluginView?.apply {
            // Shrinking is refused once the height is below minHeight, but growing is always
            // allowed. The check is made before the change, so one step can still take the panel
            // below minHeight.
            if (height < minHeight && dy < 0) {
                return
            }
            layoutParams.height = height + dy.toInt()
            viewPager?.apply {
                // Inside this apply block, `height` is the pager's own height, not the panel's.
                layoutParams.height = height + dy.toInt()
            }
            requestLayout()
        }
    }

    override fun getPluginLogo(): Int {
        return R.drawable.xdebugger_monitor_icon
    }

    override fun getType(): PluginModule.Type {
        return PluginModule.Type.GLOBAL
    }

    override fun categoryName(): String {
        // The category label under which the plugin is grouped.
        return "AnnieX专区"
    }

    override fun getPluginName(): String {
        return "Hybrid Monitor Devtool 2.0"
    }

}
