package com.bytedance.iesgurd

/**
 *   以下为网关内部提供的事件回调监听
 */
interface IesGurdObserver {
    /**
     * 网关版本变化
     */
    fun onUpdateInfo(updateInfo: IESGurdObserverUpdateInfo) {}

    /**
     * 网关资源被清理
     */
    fun onCleanInfo(cleanInfo: IESGurdObserverCleanInfo)

    /**
     * 当外部消费内部资源时回调
     */
    fun onAccessInfo(accessInfo: IESGurdObserverAccessInfo) {}
}
