/*
 * Debug plugin that adds two switches to the "PIA" group. One shows or hides a floating record
 * button, and clicking that button flips an in-memory tracing flag and notifies listeners. The
 * other stores a force-gecko boolean in the "shadow_metrics_config" SharedPreferences. The
 * floating view is inflated lazily and held only weakly, so it is re-inflated whenever it has been
 * collected. The tracing flag and the listener list live in the companion object, so every plugin
 * instance shares them.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import android.content.SharedPreferences
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager
import com.bytedance.ies.stark.framework.ui.action.SwitchAction
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.ViewUtil
import com.bytedance.pia.devtool.widget.floating.core.RoundedImageView
import java.lang.ref.WeakReference

class ShadowMetricsSwitchPlugin : Plugin() {

    /**
     * Held weakly so the plugin does not keep the view alive. TracingSwitchAction re-inflates the
     * view when get() returns null.
     */
    private var contentView: WeakReference<View>? = null

    /**
     * If context is null on first access, the lazy value stays null for good. Both force-gecko
     * calls then do nothing, and its status reads true.
     */
    val shadowMetricsSp: SharedPreferences? by lazy { context?.getSharedPreferences("shadow_metrics_config", Context.MODE_PRIVATE) }

    /**
     * Adds to the same shared companion list as the companion method. Listeners are never removed,
     * and a listener added twice is notified twice.
     */
    fun setTracingStateChangeListener(listener: TracingStateChangeListener) {
        tracingStateChangeListeners.add(listener)
    }

    private fun createContentView(context: Context) {
        val htmlView = LayoutInflater.from(context).inflate(R.layout.pia_devtool_tracing_floatingview, null)
        val tracingBtn = htmlView.findViewById<RoundedImageView>(R.id.pia_tracing_floating_view)
        tracingBtn?.apply {
            setRadius(15)
            // The starting icon matches the current shared flag: the start icon when tracing is
            // off and the pause icon when it is on. TracingClickListener keeps it in sync after
            // each toggle.
            if (!isTracingEnabled()) {
                setImageDrawable(resources.getDrawable(R.drawable.recording_start))
            } else {
                setImageDrawable(resources.getDrawable(R.drawable.recording_pause))
            }
            setOnClickListener (TracingClickListener(this))
        }

        contentView = WeakReference(htmlView)
    }

    override fun createPluginModule(): PluginModule {
        return object : PluginModule() {
            override fun onShowPluginView(layoutInflater: LayoutInflater): View? {
                val actions = mutableListOf<SwitchAction>()
                actions.add(TracingSwitchAction(this@ShadowMetricsSwitchPlugin))
                actions.add(ForceGeckoSwitchAction(this@ShadowMetricsSwitchPlugin))

                return DebugActionManager.buildActionsLayout(context, actions)
            }

            override fun getGroupName(): String {
                return "PIA"
            }

            override fun getOrderIndex(): Int {
                return 1
            }

            override fun getPluginName(): String {
                return "Shadow Metrics Switches Group"
            }
        }
    }

    private class TracingSwitchAction(private val plugin: ShadowMetricsSwitchPlugin) : SwitchAction() {

        override fun onSwitch(context: Context, be: Boolean): Boolean {
            if (be) {
                // Inflates when there is no reference yet or the referenced view was collected.
                if (plugin.contentView?.get() == null) {
                    plugin.createContentView(context)
                }
                // Vertical offset of 200 dp converted to pixels, for example 600 px at a density
                // of 3.
                val y = ViewUtil.dp2Px(200f)
                plugin.setFloatingView(plugin.contentView?.get(), Gravity.NO_GRAVITY.toFloat(), y.toFloat(), true)
                Stark.close()
            } else {
                // Turning the switch off only removes the floating view.
                // isEnableShadowMetricsTracing keeps whatever value it had.
                plugin.setFloatingView(null)
            }
            return true
        }

        override fun defaultStatus(context: Context): Boolean {
            // Reports on only while the cached view exists and is shown. A collected view reads as
            // off.
            return plugin.contentView?.get()?.isShown ?: false
        }

        override fun getTitle(): String {
            return "Enable Shadow Metrics Tracing"
        }
    }

    private class ForceGeckoSwitchAction(private val plugin: ShadowMetricsSwitchPlugin) : SwitchAction() {

        override fun onSwitch(context: Context, be: Boolean): Boolean {
            // apply() writes asynchronously. As desc states, the new value takes effect only after
            // a restart.
            plugin.shadowMetricsSp?.edit()?.putBoolean(SHADOW_METRICS_FORCE_GECKO, be)?.apply()

            return true
        }

        override fun defaultStatus(context: Context): Boolean {
            // Defaults to true both when the key was never written and when the preferences are
            // unavailable.
            return plugin.shadowMetricsSp?.getBoolean(SHADOW_METRICS_FORCE_GECKO, true)
                ?: true
        }

        override val desc: String
            get() = "Force Shadow Metrics use gecko script. Need to restart. Also, if you found gecko script is empty, try to update manually."

        override fun getTitle(): String {
            return "Force Shadow Metrics Use Gecko"
        }
    }

    private class TracingClickListener(private val imageView: RoundedImageView) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Flips the shared flag first, so listeners and the icon check below both see the new
            // value.
            isEnableShadowMetricsTracing = !isEnableShadowMetricsTracing
            tracingStateChangeListeners.forEach {
                it.onTracingStateChanged(isEnableShadowMetricsTracing)
            }
            if (!isTracingEnabled()) {
                imageView.setImageDrawable(imageView.resources.getDrawable(R.drawable.recording_start))
            } else {
                imageView.setImageDrawable(imageView.resources.getDrawable(R.drawable.recording_pause))
            }
        }

    }

    companion object {

        const val ENABLE_SHADOW_METRICS = "enable_shadow_metrics"
        const val SHADOW_METRICS_FORCE_GECKO = "shadow_metrics_force_gecko"
        /**
         * A plain list that is not synchronized, filled by both setTracingStateChangeListener
         * methods and iterated on each click.
         */
        private val tracingStateChangeListeners = mutableListOf<TracingStateChangeListener>()
        // Kept in memory only, not persisted to SharedPreferences
        var isEnableShadowMetricsTracing = false

        fun setTracingStateChangeListener(listener: TracingStateChangeListener) {
            tracingStateChangeListeners.add(listener)
        }

        fun isTracingEnabled(): Boolean {
            return isEnableShadowMetricsTracing
        }

        interface TracingStateChangeListener {
            fun onTracingStateChanged(isEnabled: Boolean)
        }
    }
}
