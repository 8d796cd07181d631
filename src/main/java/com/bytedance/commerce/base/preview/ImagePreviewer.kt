/*
 * Wraps the preview flow in a call chain: create() gives a fresh instance, configure() runs the
 * caller's block on a PreviewConfig, builds a TransferConfig and picks a Transferee for its theme,
 * and show() hands that config to the Transferee. Calls must go in that order.
 */
package com.bytedance.commerce.base.preview

import android.content.Context
import com.bytedance.commerce.base.preview.transfer.TransferConfig
import com.bytedance.commerce.base.preview.transfer.Transferee

class ImagePreviewer private constructor() {

    /**
     * [!!] 内部使用，用于交互
     */
    // lateinit用于修饰var属性
    // 使用该修饰符的前提, 要求属性的类型不能是基本类型int/Long/double等
    // !! 使用该属性时, 必须保证已被初始化, 未初始化将抛出UninitializedPropertyAccessException
    // 也可以使用 ::transferConfig.isInitialized, 来判断是否初始化
    private lateinit var transferConfig: TransferConfig

    /**
     * [!!] 内部使用，用于交互
     */
    // lateinit这种就算懒加载(不初始化), 也是预留了位置, 什么时候使用, 什么时候初始化value
    // var属性只需要声明, 可以不赋值
    private lateinit var transferee: Transferee

    companion object Factory {
        @JvmStatic
        fun create(): ImagePreviewer {
            return ImagePreviewer()
        }
    }

    /**
     * Returns this so show() can be chained; calling configure again replaces both the config and
     * the Transferee.
     */
    fun configure(context: Context, block: TransferConfig.PreviewConfig.() -> Unit): ImagePreviewer {
        // 内部声明了内部类、接口、伴生对象companion object、
        // 其他内部定义, 那么就能通过外部类.内部定义, 访问内部内容
        val config = TransferConfig.PreviewConfig()
        // 执行闭包
        block(config)
        // 配置信息与host绑定
        this.transferConfig = config.build()

        // A themeId of 0, the PreviewConfig default, means no custom theme, so the default
        // Transferee is used.
        this.transferee = if(transferConfig.themeId == 0) {
            Transferee.getDefault(context)
        } else {
            Transferee.getDefault(context, transferConfig.themeId)
        }

        return this
    }

    fun show(){
        // 当前, transferConfig未赋值
        if (!this::transferConfig.isInitialized) {
            return
        }
        transferee.apply(transferConfig).show()
    }


}
