/*
 * Base class for a plugin module that forwards its create, click, mount, destroy and messaging
 * calls to an IPluginModuleWrapper service looked up from ServiceManager. A host calls create to
 * hand over the extension and context, assigns target to mount the module, and calls destroy to
 * detach it. Subclasses override the open hooks and getters. The target is held only weakly, so it
 * may read back as null once the object is collected.
 */
package com.bytedance.ies.stark.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bytedance.ies.stark.framework.listener.PluginExtension
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.ui.TitleBar
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

abstract class PluginModule {

    //获取target
    var target: Any?
        get() = targetRef?.get()
        //设置target会导致反复mount和unMount
        set(value) {
            // Equality, not identity, decides the early return, so assigning an equal target, or
            // null while none is held, triggers neither unMount nor mount.
            if (targetRef?.get() == value) {
                return
            }
            // The previous target is unmounted before the reference is replaced; if it was already
            // collected, unMount receives null.
            unMount(targetRef?.get())
            targetRef = WeakReference(value)
            mount(value)
        }
    private var targetRef: WeakReference<Any?>? = null

    // 是否激活
    var isActive: Boolean = false
    // 是否装载
    var isMounted: Boolean = false

    var isCreated: Boolean = false

    //framework上下文
    var extension: PluginExtension? = null
        private set

    var context: Context? = null
        private set

    // 类型
    open fun getType(): Type = Type.GLOBAL

    open fun isTitlePluginModule() = false

    /**
     * Returned by categoryName only when isTitlePluginModule is true; groupModules sets it on each
     * category header.
     */
    var titleName: String = "default"

    open fun getPluginLogo(): Int {
        return pluginModuleWrapper?.getPluginLogo() ?: 0
    }

    // 当前插件所属mPlugin
    var plugin: Plugin? = null

    // 是否有入口
    open fun hasEntry(): Boolean = true

    // 入口名称
    open fun getPluginName(): String = ""

    // 入口优先级, 在通道内排序有用
    open fun getOrderIndex(): Int {
        // Default order index; AlphabeticalComparator sorts lower indices first, so subclasses
        // return smaller values to appear earlier.
        return 536870911
    }

    // 获取分组名称
    open fun getGroupName(): String? {
        return null
    }

    val TAG = javaClass.simpleName

    /**
     * Looked up once on first access and cached, including a null result, so every wrapper call
     * below does nothing when no service is registered at that moment.
     */
    private val pluginModuleWrapper: IPluginModuleWrapper? by lazy {
        ServiceManager.getService(IPluginModuleWrapper::class.java)
    }

    // 是否可用
    open fun isValid(): Boolean {
        return true
    }

    /**
     * Title modules report their own titleName; other modules take the wrapper's default category,
     * falling back to an empty string when the wrapper or its answer is null.
     */
    open fun categoryName(): String {
        if (isTitlePluginModule()){
            return titleName
        }else{
            pluginModuleWrapper?.getDefaultCategoryName(this)?.let{
                return it
            }
        }
        return ""
    }

    //插件的标题栏
    var titleBar: TitleBar? = null

    //初始化TitleBar
    open fun onInitTitleBar() {

    }

    //当插件被添加到Plugin中时
    open fun onCreate() {

    }

    //当插件被点击时
    @Deprecated(message = "not suitable for global plugin in group", replaceWith = ReplaceWith("onShowPluginView(inflater: LayoutInflater)"))
    open fun onClickPluginView(view: View?) {

    }

    //当插件被从插件中摘除
    open fun onDestroy() {

    }

    /**
     * 当插件被mount时
     */
    @Deprecated(message = "please use onMount with targetView", replaceWith = ReplaceWith("onMount(targetView: Any)"))
    open fun onMount() {

    }

    //当插件被mount到targetView时
    open fun onMount(targetView: Any) {

    }

    /**
     * 当插件被unMount时
     */
    @Deprecated(message = "please use onUnMount with targetView", replaceWith = ReplaceWith("onUnMount(targetView: Any)"))
    open fun onUnMount() {

    }

    //当插件从targetView上被unMount时
    open fun onUnMount(targetView: Any) {

    }

    // 当有事件投递到target时
    open fun onTargetEvent(type: String?, data: JSONObject?, from: String?) {

    }

    // 当有事件投递但没有target时
    open fun onNoTargetEvent(type: String?, data: JSONObject?, from: String?) {

    }

    //mount
    private fun mount(targetView: Any?) {
        pluginModuleWrapper?.mount(this, targetView)
    }

    private fun unMount(targetView: Any?) {
        pluginModuleWrapper?.unMount(this, targetView)
    }

    // 当插件被添加到Plugin中时
    fun create(extension: PluginExtension?, context: Context?) {
        // Fields are set before the wrapper is told, so create logic in the wrapper can read
        // extension and context.
        this.extension = extension
        this.context = context
        pluginModuleWrapper?.create(this)
    }

    // 当点击到了插件的视图
    fun clickPluginView(view: View?) {
        pluginModuleWrapper?.clickPluginView(this, view)
    }

    // 移除插件的视图
    fun removePluginView() {
        pluginModuleWrapper?.removePluginView(this)
    }

    //当插件被从插件中摘除
    fun destroy() {
        // The wrapper is notified while extension, context and target are still set; clearing
        // target afterwards goes through the setter, which unmounts the current target if one is
        // still reachable.
        pluginModuleWrapper?.destroy(this)
        extension = null
        context = null
        target = null
    }

    // Module所自定义的view
    open fun onShowPluginView(inflater: LayoutInflater): View? {
        return null
    }

    // 移除Module所自定义的的view
    open fun onHidePluginView() {

    }

    // 插件所自带的Banner
    open fun getBanner(): HDTPluginBanner? {
        return null
    }

    // 给插件的控制终端发送消息
    @Throws(JSONException::class)
    fun sendEvent(type: String, data: JSONObject, to: Class<Plugin>) {
        pluginModuleWrapper?.sendEvent(this, type, data, to)
    }

    //通过HDT发送ws消息
    fun sendWsMsgWithHDT(type: String, jsonObject: JSONObject) {
        pluginModuleWrapper?.sendWsMsgWithHDT(type, jsonObject)
    }

    abstract class HDTPluginBanner {

        abstract fun bannerView(): View

        open fun getCloseCallback(): (() -> Unit)? {
            return null
        }
    }

    enum class Type {
        GLOBAL,
        LYNX,
        RN,
        WEB_VIEW,
        FLUTTER,
        TIMOR
    }
}
