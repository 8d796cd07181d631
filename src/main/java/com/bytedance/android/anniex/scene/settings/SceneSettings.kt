/*
 * Exposes tuning values for scene recognition, read from the Bullet settings that ServiceCenter's
 * ISettingService provides. If the service, its settings object or the field is null, the property
 * falls back to a fixed default. Each property is a lazy delegate, so the lookup runs once, on
 * first read, and the value is cached for the rest of the process. A setting that is registered or
 * changed after that first read is never seen, so the service must be registered before any
 * property is read.
 */
package com.bytedance.android.anniex.scene.settings

import com.bytedance.ies.bullet.service.base.BulletSettings
import com.bytedance.ies.bullet.service.base.ISettingService
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter

/**
 * 场景识别相关配置，取自 BulletSettings，取不到时使用默认值
 */
object SceneSettings {
    /**
     * 是否开启场景识别，默认关闭
     */
    val enableSceneRecognize: Boolean by lazy {
        // The service is looked up inside the lazy block, so a read made before registration
        // stores false for good. Kotlin's default lazy is synchronized, so concurrent first reads
        // still compute the value only once.
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.enableSceneRecognize ?: false
    }

    /**
     * 页面栈订阅的延迟，默认60000ms
     */
    private val pageStackSubscribeDelay: Long by lazy {
        // The safe-call chain reaches the 60000L fallback on any null link: a missing service, a
        // null settings object or a null field.
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.pageStackSubscribeDelay ?: 60000L
    }

    /**
     * 是否开启NA页面栈的存储，默认关闭
     */
    val enableNaStackStore: Boolean by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.enableNaStackStore ?: false
    }

    /**
     * 是否允许在没有sessionId的情况下处理视图attach，默认关闭
     */
    val enableViewAttachWithoutSessionId: Boolean by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.enableViewAttachWithoutSessionId ?: false
    }

    /**
     * 是否开启场景的bcm链路信息，默认关闭
     */
    val enableSceneBcmChainInfo: Boolean by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.enableSceneBcmChainInfo ?: false
    }

    /**
     * bcm链路长度，默认3
     */
    val bcmChainLength: Int by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.bcmChainLength ?: 3
    }

    /**
     * domainStandard 配置，默认 false
     */
    val domainStandard: Boolean by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.isDomainStandard ?: false
    }

    /**
     * 页面栈黑名单
     */
    val pageStackBlackList: Set<String>? by lazy {
        // There is no default here, so a missing service or field leaves the property null rather
        // than an empty set, and callers must handle null.
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.pageStackBlackList
    }

    /**
     * 页面栈白名单
     */
    val pageStackWhiteList: Set<String>? by lazy {
        // As with the blacklist, null means the list is not configured, which is different from an
        // empty set.
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.pageStackWhiteList
    }

    /**
     * 容器时序信息的窗口长度，默认3000ms
     */
    val hybridViewWindowDurationMs: Long by lazy {
        // The result is whatever the settings give, and the value is not range-checked here, so
        // zero or negative durations pass through unchanged.
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        (service?.provideBulletSettings()?.hybridViewWindowDurationMs ?: 3000L)
    }

    /**
     * 页面栈时序信息的窗口长度，默认2000ms
     */
    val pageStackWindowDurationMs: Long by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.pageStackWindowDurationMs ?: 2000L
    }

    /**
     * 热门url缓存的最大数量，默认100
     */
    val hotUrlCacheMaxSize: Int by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.hotUrlCacheMaxSize ?: 100
    }

    /**
     * 场景识别阶段使用Jaccard计算url相似度的阈值
     */
    val sceneRecognizeJaccardThreshold: Double by lazy {
        // The fallback 0.7 is used only when the setting is absent. A configured value outside 0
        // to 1 is returned as it is.
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.sceneRecognizeJaccardThreshold ?: 0.7
    }

    /**
     * 场景识别阶段使用余弦相似度计算url相似度的阈值
     */
    val sceneRecognizeCosineThreshold: Double by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.sceneRecognizeCosineThreshold ?: 0.7
    }

    /**
     * 最近场景LRU缓存的最大数量，默认5
     */
    val recentSceneLruCacheMaxSize: Int by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.recentSceneLruCacheMaxSize ?: 5
    }

    /**
     * 场景表的存储上限，默认1000
     */
    val sceneTableMaxCount: Int by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        // The configured cap is returned without a lower bound, so a setting of 0 comes through as
        // 0.
        service?.provideBulletSettings()?.sceneTableMaxCount ?: 1000
    }

    /**
     * 转移表的存储上限，默认1000
     */
    val transitionTableMaxCount: Int by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.transitionTableMaxCount ?: 1000
    }

    /**
     * 历史数据的过期时间，默认30天
     */
    val sqliteDataExpireMs: Long by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        // The leading 30L keeps the whole product in Long: 30 × 24 × 3600 × 1000 = 2,592,000,000,
        // which exceeds Int.MAX_VALUE (2,147,483,647). The same product in Int arithmetic would
        // overflow.
        service?.provideBulletSettings()?.sqliteDataExpireMs ?: (30L * 24 * 3600 * 1000)
    }

    /**
     * sqlite清理阈值，默认5
     */
    val sqliteCleanThreshold: Int by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        service?.provideBulletSettings()?.sqliteCleanThreshold ?: 5
    }

    /**
     * 转移表批量持久化的阈值，默认5
     */
    val sqliteTransFlushThreshold: Int by lazy {
        val service = ServiceCenter.instance().get(ISettingService::class.java)
        // Like the other counts, this falls back to 5 only when the setting is absent, not when it
        // is zero.
        service?.provideBulletSettings()?.sqliteTransFlushThreshold ?: 5
    }
}
