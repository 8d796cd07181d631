/*
 * Hosts one instance's plugin modules in a panel with a header row of group tabs and a content
 * area that shows the selected group. Assigning modules groups them, builds the tab adapter, and
 * reopens the tab stored for that module type in the shared selectIndexMap. It also sets the title
 * and banners. Choosing a tab either lets a lone module attach its own view or wraps the group in
 * a GroupModuleLayout, and showModuleView removes the views of tabs that are not selected. After
 * bindDialog, dragging ctrl_view moves the dialog window, and on release resetDialog animates it
 * back toward its anchor or within the screen limits.
 */
package com.bytedance.ies.stark.framework.ui

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import androidx.recyclerview.widget.LinearLayoutManager

import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.remote.IRemoteService
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.plugin.PluginModuleManger
import com.bytedance.ies.stark.slardar.SlardarUtil
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.ies.stark.util.Task
import com.bytedance.ies.stark.util.ViewUtil

import java.lang.ref.WeakReference

import org.json.JSONObject

class InstanceModuleContainer : ModuleContainer {
    /**
     * Held weakly so this view does not keep the dialog alive; it is read only to dismiss the
     * dialog on a configuration change.
     */
    private var dialogRef: WeakReference<Dialog>? = null
    /**
     * One inner list per tab. Only the first module of each list is read for its type, name and
     * group name.
     */
    private var groupModules: List<List<PluginModule>> = arrayListOf()
    var modules: List<PluginModule>? = null
        set(value) {
            // Every assignment rebuilds the tabs, title and banners. The layout already exists by
            // then because the base class's init block runs initView.
            field = value
            bindModules()
        }
    private val bannerHelper = BannerHelper()
    /**
     * Holds only the most recently started reset animation, so detaching clears that one's update
     * listeners.
     */
    private var resetAnimator: ValueAnimator? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var mCloseClickListener: View.OnClickListener? = null

    // Children of stark_module_container_instance
    private val module_content: FrameLayout get() = findViewById(R.id.module_content)
    /**
     * Each access runs findViewById again, and these resolve only after initView has inflated the
     * layout into this container.
     */
    private val module_header: RecyclerView get() = findViewById(R.id.module_header)
    private val module_banner: ViewPager get() = findViewById(R.id.module_banner)
    private val tv_module_title: TextView get() = findViewById(R.id.tv_module_title)
    private val iv_close: ImageView get() = findViewById(R.id.iv_close)
    private val iv_logo: ImageView get() = findViewById(R.id.iv_logo)
    private val iv_focus: ImageView get() = findViewById(R.id.iv_focus)
    private val ctrl_view: View get() = findViewById(R.id.ctrl_view)

    fun setOnCloseClickListener(l: View.OnClickListener) {
        mCloseClickListener = l
    }


    override fun showModuleView(view: View) {
        module_content.removeAllViews()
        // If the view was already in module_content, removeAllViews has detached it. Any other
        // parent must release it, or addView would throw.
        if (view.parent is ViewGroup && view.parent != module_content) {
            (view.parent as ViewGroup).removeView(view)
        }
        // false keeps the selected tab's modules and drops the plugin views of the other tabs.
        hideModules(false)
        module_content.addView(view)
    }

    override fun initView() {
        mInflater.inflate(R.layout.stark_module_container_instance, this)
        // The cast requires the inflated layout to give module_header a LinearLayoutManager.
        val layerManager = module_header.layoutManager as LinearLayoutManager
        layerManager.orientation = LinearLayoutManager.HORIZONTAL
        iv_close.setOnClickListener {
            module_content.removeAllViews()
            mCloseClickListener?.onClick(it)
        }
        iv_logo.setOnClickListener {
            Stark.open()
        }
        iv_focus.setOnClickListener {
            // Works only while the debug router is connected: it looks up the session of the first
            // module's target view and, for a positive id, broadcasts selectSession with it.
            val remoteService = ServiceManager.getService(IRemoteService::class.java)
            if (remoteService?.debugRouterConnected() == true) {
                val viewImpl = modules?.get(0)?.target as? View
                val sessionId = remoteService.getSessionIdByView(viewImpl)
                if (sessionId > 0) {
                    val data = JSONObject()
                    data.put("session_id", sessionId)
                    remoteService.sendGlobalMessage("selectSession", data)
                }
            }
        }
        // The preference is read on an IO task, but the popup has to go back to the UI thread. The
        // flag is stored right after the popup is posted, so later containers skip the tip.
        Task.executeIO {
            if (!hasFocusTipShow) {
                Task.runOnUiThread {
                    ViewUtil.popup(
                        context.getString(R.string.stark_base_click_focus_card_tips),
                        iv_focus,
                        0,
                        0,
                        -1L
                    )
                }
                hasFocusTipShow = true
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the pending reset animation from writing to the window. With true, every group
        // removes its plugin views, including the selected one.
        resetAnimator?.removeAllUpdateListeners()
        hideModules(true)
    }

    /**
     * Kept in StarkGlobalSp under has_show_focus_tip, so the value outlives this instance.
     */
    private var hasFocusTipShow: Boolean
        get() {
            return StarkGlobalSp.getBoolean("has_show_focus_tip", false)
        }
        set(value) {
            StarkGlobalSp.putBoolean("has_show_focus_tip", value)
        }

    fun bindDialog(dialog: Dialog?) {
        if (dialog != null) {
            dialogRef = WeakReference(dialog)
            dialog.window?.decorView?.setBackgroundColor(Color.WHITE)
            ctrl_view.isClickable = true
            // Uses raw screen coordinates because ctrl_view moves with the window. Each MOVE
            // applies the delta since the last event and then resets the reference point: DOWN at
            // x=100 and MOVE to 130 shift the window by 30, and the next delta counts from 130.
            // Returning true consumes every event.
            ctrl_view.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.rawX
                        startY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        moveDialog(dialog, event.rawX - startX, event.rawY - startY)
                        startX = event.rawX
                        startY = event.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        dropDialog(dialog)
                    }
                }
                true
            }
        }
    }

    private fun bindModules() {
        // Reopens the tab last chosen for this module type; selectTab clamps a stored index that
        // is too large for the current group count.
        groupModules = PluginModuleManger.getModuleGroups(modules)
        module_header.adapter = ModuleTabAdapter()
        val index = selectIndexMap[groupModules[0][0].getType()] ?: 0
        selectTab(index)

        // The title names the framework of the first module's type, and any other type gets the
        // generic label.
        val moduleType = when (modules?.get(0)?.getType()) {
            PluginModule.Type.WEB_VIEW -> "WebView"
            PluginModule.Type.LYNX -> "Lynx"
            PluginModule.Type.RN -> "ReactNative"
            PluginModule.Type.FLUTTER -> "Flutter"
            PluginModule.Type.TIMOR -> "小程序"
            else -> "实例"
        }
        tv_module_title.text = moduleType + "调试面板"
        bannerHelper.bindBanners(context, module_banner, modules)
    }

    fun getInstanceTableType(): PluginModule.Type {
        // Falls back to GLOBAL when no modules are set.
        val type = modules?.get(0)?.getType() ?: PluginModule.Type.GLOBAL
        return type
    }

    private fun selectTab(index: Int) {
        var true_index = index
        // Clamps to the last tab, so with 3 groups a stored index of 5 becomes 2.
        if (index >= groupModules.size) {
            true_index = groupModules.size - 1
        }
        val modules = groupModules[true_index]
        val pluginName: String
        val categoryName: String
        // A module with no group name attaches its own view through clickPluginView. Grouped
        // modules are shown together in a GroupModuleLayout and reported under the group name.
        if (modules[0].getGroupName().isNullOrEmpty()) {
            modules[0].clickPluginView(this)
            pluginName = modules[0].getPluginName()
            categoryName = modules[0].categoryName()
        } else {
            val groupView = GroupModuleLayout(context)
            groupView.groupModules = modules
            showModuleView(groupView)
            pluginName = modules[0].getGroupName() ?: modules[0].getPluginName()
            categoryName = modules[0].categoryName()
        }
        // Click events are posted only for WebView and Lynx instances.
        when (getInstanceTableType()) {
            PluginModule.Type.WEB_VIEW -> {
                SlardarUtil.Builder("webview_table_item_click")
                    .addCategory("plugin_name", pluginName)
                    .addCategory("category_name", categoryName)
                    .build().post()
            }
            PluginModule.Type.LYNX -> {
                SlardarUtil.Builder("lynx_table_item_click")
                    .addCategory("plugin_name", pluginName)
                    .addCategory("category_name", categoryName)
                    .build().post()
            }
            else -> {}
        }
    }

    private fun hideModules(isDestroyed: Boolean) {
        // The selected index is looked up by each group's type and clamped as in selectTab. Plugin
        // views are removed from every other group, or from all groups when isDestroyed is true.
        groupModules.forEachIndexed { index, modules ->
            val selectedIndex =
                (selectIndexMap[modules[0].getType()] ?: 0).coerceAtMost(groupModules.size - 1)
            if (isDestroyed || index != selectedIndex) {
                modules.forEach {
                    it.removePluginView()
                }
            }
        }
    }

    private var startX = 0f
    private var startY = 0f
    /**
     * Pixels per dp, which turns dropDialog's thresholds into pixels.
     */
    private val density = context.getResources().getDisplayMetrics().density

    private fun moveDialog(dialog: Dialog, dx: Float, dy: Float) {
        val params = dialog.window?.attributes
        if (params != null) {
            // Window offsets count inward from the gravity edge, so under RIGHT or BOTTOM gravity
            // a drag right or down must decrease x or y. For example, dx=+20 under RIGHT gravity
            // turns x=100 into 80.
            if (params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.RIGHT) {
                params.x -= dx.toInt()
            } else {
                params.x += dx.toInt()
            }
            if (params.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
                params.y -= dy.toInt()
            } else {
                params.y += dy.toInt()
            }
            dialog.window?.attributes = params
        }
    }

    private fun dropDialog(dialog: Dialog) {
        val params = dialog.window?.attributes
        if (params != null) {
            // resetDialog removes its whole argument, so an offset within 30 dp horizontally or 50
            // dp vertically animates back to 0.
            if (Math.abs(params.x) < 30 * density) {
                resetDialog(dialog, params.x, true)
            }
            if (Math.abs(params.y) < 50 * density) {
                resetDialog(dialog, params.y, false)
            }
            // Edge limits apply only when the dialog is not right-anchored. With width 1080 and
            // density 3, x=900 exceeds 780, so the dialog slides back by 120 to 780.
            if (params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK != Gravity.RIGHT) {
                val screenWidth = context.resources.displayMetrics.widthPixels
                val screenHeight = context.resources.displayMetrics.heightPixels
                if (Math.abs(params.x) > screenWidth - 100 * density) {
                    val dValue =
                        Math.abs(params.x) - (screenWidth - 100 * density).toInt()
                    resetDialog(
                        dialog,
                        if (params.x > 0) dValue else -dValue,
                        true
                    )
                }

                // 不超过底部
                if (-params.y > params.height - ctrl_view.getHeight()) {
                    // Ends at y = -(height - ctrl_view height). For example, height 1000, handle
                    // 100 and y=-950 give a shift of -50, ending at -900.
                    resetDialog(
                        dialog,
                        params.height - ctrl_view.getHeight() + params.y,
                        false
                    )
                }
                // 不超过顶部
                if (params.y > (screenHeight - params.height)) {
                    // Brings y back to exactly screenHeight - height.
                    resetDialog(
                        dialog,
                        params.y - (screenHeight - params.height),
                        false
                    )
                }
            }
        }
    }

    /**
     * Animates one offset from its current value to from - to over 200 ms, so callers pass the
     * amount to remove.
     */
    private fun resetDialog(dialog: Dialog, to: Int, isX: Boolean) {
        val params = dialog.window?.attributes
        if (params != null) {
            val from = if (isX) params.x else params.y
            val animator = ValueAnimator.ofFloat(1f)
            animator.setDuration(200)
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                if (isX) {
                    params.x = (from - to * value).toInt()
                } else {
                    params.y = (from - to * value).toInt()
                }
                // If updating the window throws, the listener is removed so later frames stop
                // writing.
                try {
                    dialog.window?.attributes = params
                } catch (e: Exception) {
                    animator.removeAllUpdateListeners()
                }
            }
            animator.start()
            resetAnimator = animator
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Dismisses the bound dialog if it has not yet been collected.
        dialogRef?.get()?.dismiss()
    }

    /**
     * Wraps the groupModules list current at creation; bindModules builds a new adapter every time
     * the groups change.
     */
    inner class ModuleTabAdapter :
        BaseAdapter<List<PluginModule>>(groupModules) {
        init {
            addItemType(0, R.layout.stark_module_header_item)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            @Suppress("UNCHECKED_CAST")
            val modules = data?.get(position) as List<PluginModule>?
            val module = modules?.get(0)
            if (module != null) {
                // The highlight is read from selectIndexMap, so notifyDataSetChanged after a click
                // redraws it. A click stores the index before selectTab shows that tab, and
                // clicking the current tab does nothing.
                val current = selectIndexMap[module.getType()] ?: 0
                holder.setText(R.id.module_name, module.getGroupName() ?: module.getPluginName())
                holder.getView<View>(R.id.module_tab).isSelected = current == position
                holder.itemView.setOnClickListener {
                    if (current != position) {
                        selectIndexMap[module.getType()] = position
                        notifyDataSetChanged()
                        selectTab(position)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every container in the process, it maps a module type to its last selected tab
         * index.
         */
        var selectIndexMap: MutableMap<PluginModule.Type, Int> = mutableMapOf()
    }
}
