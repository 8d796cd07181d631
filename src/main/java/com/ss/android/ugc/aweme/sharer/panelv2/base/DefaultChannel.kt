/*
 * Base share channel whose every hook has a neutral default for subclasses to override. Drawing
 * goes from setIconAndTitle to setChannelDrawable and setChannelTitle, which read iconModel() and
 * labelModel(). With no overrides the channel is hidden (canShow false), dimmed (canLight false),
 * counts as installed, and execute() returns true. Sort parameters are built lazily by
 * genSortParams and cached in sortParams on the first getSortMethod call.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.base

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.ugc.aweme.base.ui.RemoteImageView
import com.ss.android.ugc.aweme.channel.model.ChannelDesc
import com.ss.android.ugc.aweme.sharer.ShareIconBinder
import com.ss.android.ugc.aweme.sharer.model.VisualMode
import com.ss.android.ugc.aweme.sharer.ui.SharePackage
import com.ss.android.ugc.aweme.sharer.ui.SheetAction

/**
 * 分享渠道 - 空实现
 */
open class DefaultChannel(
    val sharePackage: SharePackage,
    val model: ChannelExtension,
    val callBack: ChannelMarker,
) {

    /**
     * Cache for getSortMethod; it stays null until the first call and is never reset.
     */
    private var sortParams: Bundle? = null

    /**
     * This property is separate from the key() function; the sideslip adapters dedupe by the key()
     * string, not by this ChannelTag.
     */
    open var key: ChannelTag = DefaultChannelKey.default

    var isChannel = false

    /**
     * 初始化渠道，默认为空
     */
    open fun initChannel() {}

    /**
     * 渠道名称
     */
    open fun label(): String {
        return ""
    }

    /**
     * 渠道标识
     */
    open fun key(): String {
        return ""
    }

    /**
     * 获取渠道图标
     */
    open fun iconModel(): ChannelPriority {
        return DefaultChannelIconModel()
    }

    /**
     * 获取渠道名称
     */
    open fun labelModel(): ChannelNameProvider {
        return DefaultChannelLabelModel()
    }

    /**
     * 设置渠道图标和名称
     */
    open fun setIconAndTitle(iconView: RemoteImageView, labelView: TextView, mode: VisualMode) {
        // The icon is set before the title; subclasses that override only one step still get the
        // other through these defaults.
        setChannelDrawable(iconView)

        setChannelTitle(labelView)
    }

    /**
     * 渠道是否可展示
     */
    open fun canShow() = false

    /**
     * genSortParams runs only on the first call. Later calls return that same Bundle, so changes
     * genSortParams would make later are never seen.
     */
    fun getSortMethod(): Bundle {
        val bundle = sortParams
        if (bundle != null) return bundle

        val genBundle = genSortParams()
        sortParams = genBundle

        return genBundle
    }

    /**
     * 渠道未安装提示
     */
    open fun notInstalledTip(): String {
        return ""
    }

    /**
     * 渠道是否高亮
     */
    open fun canLight() = false

    open fun badge(): Boolean {
        return false
    }

    open fun onChannelShow() {}

    open fun setAnimView(view: ImageView) {}

    open fun setShareDesc(channelDesc: ChannelDesc) {}

    open fun getOldChannel(): ShareIconBinder? {
        return null
    }

    open fun getOldAction(): SheetAction? {
        return null
    }

    open fun isInstalled() = true

    open fun unSupportScene(type: ChannelCapability) {}

    open fun dismissForDisableAction() = false

    /**
     * Returns true by default; the result's meaning is left to subclasses and callers.
     */
    open fun execute(): Boolean {
        return true
    }

    /**
     * 生成排序参数
     */
    open fun genSortParams(): Bundle {
        return Bundle()
    }

    /**
     * 设置渠道图标
     */
    open fun setChannelDrawable(iconView: RemoteImageView) {
        // getPriority() is passed as a drawable resource id; the default icon model returns 0.
        iconView.setImageResource(iconModel().getPriority())
    }

    /**
     * 设置渠道名称
     */
    open fun setChannelTitle(labelView: TextView) {
        // The default label model returns "", which leaves the label empty.
        labelView.text = labelModel().getName()
    }
}
