/*
 * Drives a debug screen with a config-id label, a status hint, a request button and a tab bar kept
 * in step with a ViewPager of four fragments. Tab titles come from a string array and are paired
 * by index with the fragment list, and the adapter is built from those pairs. A SharedPreferences
 * listener is registered in onResume and removed in onDestroy. When "monitor_setting_response"
 * changes, it refreshes the label, hint and toast on the UI thread. It also forwards the stored
 * JSON through XEventBus to the "hybrid_monitor_raw_data" target.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.bytedance.android.monitorV2.d_2
import com.bytedance.ies.stark.framework.bus.XEvent
import com.bytedance.ies.stark.framework.bus.XEventBus
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity
import com.bytedance.ies.stark.framework.ui.StarkTabBar
import com.bytedance.ies.stark.util.Task
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import com.bytedance.xdebugger.plugin.hybridmonitor.activity.adapters.HybridMonitorSamplingAdapter
import com.bytedance.xdebugger.plugin.hybridmonitor.activity.fragments.BidConfigFragment
import com.bytedance.xdebugger.plugin.hybridmonitor.activity.fragments.HybridMonitorRawDataFragment
import com.bytedance.xdebugger.plugin.hybridmonitor.activity.fragments.HybridMonitorWhiteListFragment
import com.bytedance.xdebugger.plugin.hybridmonitor.activity.fragments.SamplingConfigSwitchesFrag

import org.json.JSONObject

class HybridMonitorSamplingConfigActivity : BaseDebugActivity() {

    /**
     * Opened lazily, so the file is first read in onResume when the listener is registered.
     * MODE_MULTI_PROCESS lets writes made by another process trigger a reload of this file.
     */
    private val monitorSp: SharedPreferences by lazy {
        getSharedPreferences("bd_hybrid_monitor_global_shared_preference", Context.MODE_MULTI_PROCESS)
    }

    /**
     * Kept in a field so that the same instance is passed to both register and unregister. Only
     * the "monitor_setting_response" key is handled, and every other key is ignored.
     */
    private val monitorSpListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        when (key) {
            "monitor_setting_response" -> {
                // View and toast work is posted to the UI thread. The event send below runs at
                // once on whatever thread invoked the listener.
                Task.runOnUiThread {
                    // Shows the hash of bidInfo as read at this moment, so the number changes
                    // whenever that object's hash changes.
                    findViewById<TextView>(R.id.tv_monitor_sampling_config).text = "Config id: ${d_2.a().d().bidInfo.hashCode()}"
                    Toast.makeText(this, getString(R.string.xdebugger_monitor_monitor_sample_rate_refreshed), Toast.LENGTH_SHORT).show()
                    findViewById<TextView>(R.id.tv_monitor_sampling_hint).text = "配置拉取成功！"
                }
                val monitorSetting = sharedPreferences.getString(key, "")
                // The sender is the activity's simple class name, because `this` inside this
                // lambda is the enclosing activity. A null stored value is sent as an empty
                // JSONObject.
                XEventBus.sendEvent(XEvent().also {
                    it.setTo("hybrid_monitor_raw_data")
                    it.setFrom(this::class.java.simpleName)
                    it.setData(if (monitorSetting != null) JSONObject(monitorSetting) else JSONObject())
                })
            }
        }
    }

    private val tabNames by lazy {
        resources.getStringArray(R.array.xdebugger_monitor_sampling_config_tabs)
    }

    private val fragments by lazy {
        listOf(
                SamplingConfigSwitchesFrag.newInstance("", ""),
                BidConfigFragment.newInstance("", ""),
                HybridMonitorWhiteListFragment.newInstance(),
                HybridMonitorRawDataFragment.newInstance("", ""))
    }

    /**
     * The list length follows tabNames. A string array with more than four entries makes
     * fragments[it] throw, and with fewer entries the extra fragments are dropped.
     */
    private val tabFragmentPairs by lazy {
        with(tabNames) {
            MutableList(size) {
                get(it) to fragments[it]
            }
        }
    }

    override fun onResume() {
        // Registered on every resume but removed only in onDestroy, so the labels keep updating
        // while the activity is paused or stopped.
        monitorSp.registerOnSharedPreferenceChangeListener(monitorSpListener)
        super.onResume()
    }

    override fun onDestroy() {
        monitorSp.unregisterOnSharedPreferenceChangeListener(monitorSpListener)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xdebugger_monitor_sampling_config_activity_layout)
        setupViews()
    }

    override fun onStop() {
        super.onStop()
        // Flush pending pre-draw listeners once the activity is stopped
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Runs only when EnterTransitionCrashOptimizer holds a context and on API 21 or later.
            // Any throwable is swallowed so that onStop itself cannot fail.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    private fun setupViews() {
        // Fills the label once at creation. Afterwards the preference listener is the only thing
        // that updates it.
        findViewById<TextView>(R.id.tv_monitor_sampling_config).text =
                "Config id: ${d_2.a().d().bidInfo.hashCode()}"
        findViewById<TextView>(R.id.tv_monitor_sampling_hint).text = ""

        findViewById<Button>(R.id.btn_monitor_sampling_pull_config).setOnClickListener {
            // If the call throws, only the failure toast appears and the hint is left unchanged.
            // The hint text is set only after the call returns normally.
            try {
                d_2.a().c()
                findViewById<TextView>(R.id.tv_monitor_sampling_hint).text = "配置拉取请求已经发送。若长时间未刷新，则有可能拉取配置失败。"
            } catch (e: Throwable) {
                Toast.makeText(this, getString(R.string.xdebugger_monitor_monitor_sample_rate_failed), Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<StarkTabBar>(R.id.xdebugger_monitor_sampling_tab).run {
            initTabs(tabNames.toList())
        }

        findViewById<ViewPager>(R.id.xdebugger_monitor_sampling_pager).run {
            // Pager to tab direction: a page selected by swiping moves the tab bar highlight to
            // the same index.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    this@HybridMonitorSamplingConfigActivity.findViewById<StarkTabBar>(R.id.xdebugger_monitor_sampling_tab).setSelectedIdx(position)
                }
            })
        }

        mTitleBar.setTitle("HybridMonitor Sampling Config")

        // This first use of tabFragmentPairs triggers the lazy creation of tabNames and all four
        // fragments.
        val adapter = HybridMonitorSamplingAdapter(this, tabFragmentPairs)
        findViewById<ViewPager>(R.id.xdebugger_monitor_sampling_pager).setAdapter(adapter)
        findViewById<StarkTabBar>(R.id.xdebugger_monitor_sampling_tab).run {
            // Tab to pager direction: tapping a tab scrolls the pager to that index with
            // animation, which closes the two-way sync.
            setTabChangeListener { tabBar, index ->
                this@HybridMonitorSamplingConfigActivity.findViewById<ViewPager>(R.id.xdebugger_monitor_sampling_pager).setCurrentItem(index, true)
            }
        }
    }
}
