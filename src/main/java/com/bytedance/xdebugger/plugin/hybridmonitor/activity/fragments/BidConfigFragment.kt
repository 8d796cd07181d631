/*
 * Shows the bid keys from `MonitorHub` settings as a searchable list. `onViewCreated` snapshots
 * the keys once, builds the adapter, wires the search box through `BidTextWatcher` so each edit
 * refilters that same snapshot, and attaches the adapter to the list container. `findCachedView`
 * memoizes view lookups by id in `viewCache`, which `onDestroyView` clears. `newInstance` stores
 * two strings in the arguments, and `onCreate` reads them back.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.activity.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.bytedance.android.monitorV2.MonitorHub
import com.bytedance.ies.stark.framework.ui.RecycleContainer
import com.bytedance.ies.stark.framework.ui.recycleview.DividerItemDecoration
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import com.bytedance.xdebugger.plugin.hybridmonitor.activity.adapters.HybridMonitorBidAdapter
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 * Use the [BidConfigFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BidConfigFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.xdebugger_monitor_bid_config_fragment, container, false)
    }

    /**
     * Holds the full key list so that every edit filters from all keys, not from the previous
     * result.
     */
    class BidTextWatcher(private val adapter: HybridMonitorBidAdapter, private val list: List<String>) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        /**
         * Only this callback acts, running once per edit with the whole current text as the key.
         */
        override fun afterTextChanged(p0: Editable?) {
            p0?.let { e ->
                adapter.filterByKey(list, e.toString())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val bidMap = MonitorHub.getInstance().getSettingManager().bidInfo.bidInfoMap
        // `toList` copies the keys, so later changes to the map are not shown until the view is
        // created again.
        val list = bidMap.keys.toList()
        val adapter = HybridMonitorBidAdapter(list)
        // The lookup works here because the fragment's view is already set when `onViewCreated`
        // runs.
        findCachedView<EditText>(R.id.xdebugger_monitor_bid_search)!!.addTextChangedListener(
            BidTextWatcher(adapter,list)
        )
        view.findViewById<RecycleContainer>(R.id.xdebugger_monitor_bid_list)
            .setAdapter(adapter)
        view.findViewById<RecycleContainer>(R.id.xdebugger_monitor_bid_list)
            .setItemDecoration(DividerItemDecoration(1))
        // Calls the superclass after the list and search box are wired.
        super.onViewCreated(view, savedInstanceState)
    }

    // region 类似kotlin-androidx caches功能

    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Reified `T` makes the cast checked at runtime, so a view of another type throws
     * `ClassCastException`. A missing view returns null and is not cached, so a later call
     * searches again.
     */
    inline fun <reified T : View> findCachedView(@IdRes id: Int): T? {
        var cachedView = viewCache[id] as T?
        if (cachedView == null) {
            cachedView = (view?.findViewById<View>(id)) as T?
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The cached views belong to the destroyed hierarchy, so clearing them stops a recreated view
     * from reusing them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    //     endregion

    companion object {
        /**
         * The argument keys must match the ones `onCreate` reads.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            BidConfigFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
