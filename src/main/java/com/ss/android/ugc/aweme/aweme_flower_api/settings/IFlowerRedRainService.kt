/*
 * Declares access to red rain sessions: queries return a result directly and also accept a
 * callback, while change listeners and tag-keyed status subscribers hear about updates.
 */
package com.ss.android.ugc.aweme.aweme_flower_api.settings

import com.ss.android.ugc.aweme.aweme_flower_api.settings.api.IRedRainStatusListener
import com.ss.android.ugc.aweme.aweme_flower_api.settings.bean.RedRainInfo

interface IFlowerRedRainService {

    /**
     * 获取所有的红包雨列表
     */
    fun getAllRedRainList(callback: ((List<RedRainInfo>) -> Unit)? = null): List<RedRainInfo>

    /**
     * 获取当前正在进行的红包雨
     */
    fun getCurrentRedRain(callback: ((RedRainInfo) -> Unit)? = null): RedRainInfo?

    /**
     * 获取下一场红包雨
     */
    fun getNextRedRain(callback: ((RedRainInfo) -> Unit)? = null): RedRainInfo?

    /**
     * 判断是否有初始化
     * [callback] 初始化结果回调
     */
    fun hasInit(callback: (Boolean) -> Unit): Boolean

    /**
     * 添加监听，当红包雨有变化时，会进行回调
     */
    fun addRedRainChangeListener(listener: ()-> Unit): Boolean

    /**
     * 移除红包雨变化的监听
     */
    fun removeRedRainChangeListener(listener: ()-> Unit): Boolean

    /**
     * 以[tag]为标识，监听当前雨的状态变化
     * [tag] 监听标识
     * [listener] 状态监听
     */
    fun subscribeRainStatus(tag:Long, listener: IRedRainStatusListener)

}
