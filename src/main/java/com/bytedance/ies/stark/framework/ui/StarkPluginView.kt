/*
 * Builds the panel contents from the plugin modules of the top core component: a four-column grid
 * of grouped global modules and a banner pager of the same modules. init inflates the layout and
 * wires the close, setting and version views once. Each attach rebuilds itemList, and each detach
 * clears it, so showing and hiding the panel repeatedly does not pile up items. onMeasure limits
 * the height to three quarters of the screen.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.CoreComponentManager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.setting.SettingActivity
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.plugin.PluginModuleManger
import com.bytedance.ies.stark.util.SystemUtils
import kotlin.math.min

class StarkPluginView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Created on the first attach and reused afterwards. It shares itemList, so changing that list
     * and notifying the adapter is enough to refresh it.
     */
    private var gridAdapter: GlobalModuleAdapter? = null
    private val itemList = mutableListOf<PluginViewItem>()
    private val bannerHelper = BannerHelper()
    /**
     * Replaced in init by the screen-based limit.
     */
    private var maxHeight = 600

    init {
        inflate(context, R.layout.stark_plugin_plane_view, this)

        val layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.plugin_recycler_view).layoutManager = layoutManager

        findViewById<ImageView>(R.id.iv_global_close).setOnClickListener {
            Stark.close()
        }
        findViewById<ImageView>(R.id.iv_global_setting).setOnClickListener {
            context.startActivity(Intent(context, SettingActivity::class.java))
            // The settings activity is launched first, and then the menu is closed.
            Stark.close()
        }

        findViewById<TextView>(R.id.tv_stark_version).text = "V." + Stark.getHybridDevToolVersion()
        // For example, a 1920 px screen gives 1920 * 3 / 4 = 1440.
        maxHeight = SystemUtils.getScreenHeight(context) * 3 / 4
    }

    private fun getModules(): MutableList<PluginModule> {
        // With no top component this falls back to an empty list, and both the grid and the banner
        // come out empty.
        return CoreComponentManager.getTopComponent()?.pluginModules ?: mutableListOf()
    }

    private fun getSortModules(): List<PluginModule> {
        return PluginModuleManger.filterAndSortModules(getModules())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Global modules, shown both in the grid and in the banner
        val bannerModules = PluginModuleManger.getTypeModules(getSortModules(), PluginModule.Type.GLOBAL)

        // Item type 101 marks a group that starts with a title module and carries its category
        // name. Type 102 marks a group whose first module has a null or empty group name, because
        // `?.isEmpty() != false` is true for both. Every other group gets type 103. Each group
        // must be non-empty, because its element [0] is read.
        PluginModuleManger.groupModules(PluginModuleManger.getModuleGroups(bannerModules)).forEach { moduleGroup ->
            when {
                moduleGroup[0].isTitlePluginModule() ->
                    itemList.add(PluginViewItem(101, moduleGroup, moduleGroup[0].categoryName()))
                moduleGroup[0].getGroupName()?.isEmpty() != false ->
                    itemList.add(PluginViewItem(102, moduleGroup))
                else ->
                    itemList.add(PluginViewItem(103, moduleGroup))
            }
        }
        if (gridAdapter == null) {
            gridAdapter = GlobalModuleAdapter(itemList)
            findViewById<RecyclerView>(R.id.plugin_recycler_view).adapter = gridAdapter
        } else {
            gridAdapter!!.notifyDataSetChanged()
        }

        // Load banner adapter
        val bannerViewPager = findViewById<ViewPager>(R.id.module_banner)
        bannerHelper.bindBanners(context, bannerViewPager, bannerModules)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing here stops the next attach from appending a second copy of every item.
        itemList.clear()
        gridAdapter?.notifyDataSetChanged()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, AT_MOST 2000 with maxHeight 1440 is passed on as AT_MOST 1440, while a size
        // below the limit is passed through unchanged.
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Cap the height at maxHeight, keeping the given mode
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                min(MeasureSpec.getSize(heightMeasureSpec), maxHeight), heightMode))
    }
}
