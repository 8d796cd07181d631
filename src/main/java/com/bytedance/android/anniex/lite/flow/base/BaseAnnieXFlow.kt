/*
 * Registers each flow in FlowManagerCache under its session id as soon as it is constructed, and
 * gives it a coroutine scope, a model provider and a preload strategy provider looked up by bid.
 * It also schedules its own reset, which cancels the scope and drops the cache entry.
 */
package com.bytedance.android.anniex.lite.flow.base

import com.bytedance.android.anniex.base.service.AnnieXServiceLocator
import com.bytedance.android.anniex.lite.flow.base.dispatch.IAnnieXPreloadStrategyProvider
import com.bytedance.android.anniex.lite.flow.base.model.AnnieXModelProvider
import com.bytedance.android.anniex.lite.flow.base.model.FlowModel
import com.bytedance.android.anniex.lite.flow.base.model.NewInstanceFactory
import com.bytedance.ies.bullet.service.base.annieXFlowReleaseInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// BaseAnnieXFlow 主要负责提供 Flow 相关数据模型的通信
// 以及 Flow 生命周期的管理
abstract class BaseAnnieXFlow(
    val bid: String,
    val sessionId: String
) : FlowModel() {

    companion object

    // 协程作用域
    val scope = CoroutineScope(Dispatchers.Default)

    init {
        FlowManagerCache.putFlow(sessionId, this)
    }

    // Model 管理器
    var flowModel: AnnieXModelProvider? = AnnieXModelProvider(getModelStore(), NewInstanceFactory.instance as AnnieXModelProvider.Factory)
        private set
    // 预加载策略提供方
    var preloadProvider: IAnnieXPreloadStrategyProvider? = AnnieXServiceLocator.getService(bid, IAnnieXPreloadStrategyProvider::class.java)
        private set

    private fun scheduleRelease() {
        // 协程延迟配置的时长后重置
        scope.launch(Dispatchers.Default) {
            // After the configured delay, reset is a virtual call, so an override such as
            // AnnieXLynxFlow's also releases engine resources.
            delay(annieXFlowReleaseInternal())
            reset()
        }
    }

    @Volatile
    private var cancelled = false

    override fun reset() {
        super.reset()
        // This also cancels a pending release coroutine when reset is called early; when that
        // coroutine calls reset itself, the later steps still run because none of them suspend.
        scope.cancel()
        FlowManagerCache.removeFlow(sessionId)
        cancelled = true
    }

    /**
     * This block is last, so the scope and providers already exist when the release coroutine
     * starts.
     */
    init {
        scheduleRelease()
    }
}
