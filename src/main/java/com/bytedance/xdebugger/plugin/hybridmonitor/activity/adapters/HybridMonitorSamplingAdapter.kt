/*
 * Supplies a view pager with prebuilt fragments, one per tab, returning the second element of each
 * pair as that tab's page; the title in the first element is not read here.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import kotlin.Pair

class HybridMonitorSamplingAdapter(
    activity: FragmentActivity,
    private val tabs: List<Pair<String, Fragment>>
) : FragmentStatePagerAdapter(activity.supportFragmentManager) {
    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position].second
}
