/*
 * Holds the settings an effect platform client runs with, built in two steps: a Builder gathers
 * values through chained setters, and build() hands it to the protected constructor, whose init
 * copies each value and fills a default wherever the builder left null. Swappable parts (network
 * client, monitor report, fetch listener, bridge, cache) sit in AtomicValue holders that init
 * creates empty, and all but the fetch listener holder are filled at its end so they can be
 * swapped later. The executor chosen in init also drives the TaskScheduler built from it. Only
 * deviceId, taskManager and draftList can be reassigned after construction.
 */
package com.ss.ugc.effectplatform

import belvanex.foundation.concurrent.AtomicValue
import belvanex.foundation.concurrent.setValue
import belvanex.foundation.concurrent.executor.SchedulerExecutor
import belvanex.foundation.concurrent.executor.TaskExecutor
import belvanex.foundation.io.file.PathUtils
import belvanex.foundation.logger.Logger
import belvanex.foundation.logger.AppLogger
import com.ss.ugc.effectplatform.bridge.BridgeHandler
import com.ss.ugc.effectplatform.bridge.DefaultBridge
import com.ss.ugc.effectplatform.bridge.json.JsonConverter
import com.ss.ugc.effectplatform.bridge.json.defaultJsonConverter
import com.ss.ugc.effectplatform.bridge.listener.FetchListener
import com.ss.ugc.effectplatform.bridge.network.CoroutineLabel
import com.ss.ugc.effectplatform.cache.ListPayloadMappers
import com.ss.ugc.effectplatform.common.FileManager
import com.ss.ugc.effectplatform.common.JsbPermissionListConfig
import com.ss.ugc.effectplatform.model.algorithm.FetchModelType
import com.ss.ugc.effectplatform.monitor.MonitorReport
import com.ss.ugc.effectplatform.repository.Repository
import com.ss.ugc.effectplatform.task.TaskScheduler

/**
 * Built only through Builder. Values the builder leaves null get defaults in init, and the
 * pluggable parts are wrapped in AtomicValue holders.
 */
open class EffectConfig protected constructor(builder: EffectConfig.Builder) {
    val config: JsbPermissionListConfig? = null
    val apiPrefix = "/effect/api"
    val accessKey: String?
    val sdkVersion: String?
    val appVersion: String?
    var deviceId: String?
    val channel: String
    /**
     * Never null; init uses "android" when the builder had no platform.
     */
    val platform: String
    val deviceType: String?
    val extraParam: String
    val region: String?
    val osVersion: String
    val appLanguage: String?
    val params: HashMap<String, String>
    val retryCount: Int
    val maxConcurrent: Int
    val cacheMode: Int
    /**
     * Falls back to defaultJsonConverter when none was set.
     */
    val jsonConverter: JsonConverter
    /**
     * Created empty and then filled from the builder at the end of init; it holds null if no
     * network client was set.
     */
    val networkClient: AtomicValue<CoroutineLabel?>
    val monitorReport: AtomicValue<MonitorReport?>
    /**
     * Created empty; init never puts a listener in it.
     */
    val fetchListeners: AtomicValue<FetchListener?>
    /**
     * Declared nullable, but init always assigns either the builder's executor or a new
     * SchedulerExecutor.
     */
    val executor: TaskExecutor?
    val bridge: AtomicValue<BridgeHandler?>
    val cache: AtomicValue<ListPayloadMappers?>
    val resourceVersion: String?
    val resourceDir: String?
    var taskManager: TaskScheduler?
    val hosts: String?
    var draftList: List<String>?
    val extra: Any?
    val modelType: FetchModelType
    val pattern: String?
    val modelFileEnv: ModelFileEnv?
    val algorithmPath: String?
    val cacheMaxSize: Long
    /**
     * Refers to the Repository object itself, so every config shares that one instance.
     */
    val repository: Repository
    /**
     * A new FileManager for each config.
     */
    val fileManager: FileManager
    /**
     * Stays null unless setTimeout was called.
     */
    val timeout: Int?

    open class Builder {
        var extra: Any? = null
            private set
        var modelType: FetchModelType = FetchModelType.ORIGIN
            private set
        var pattern: String? = null
            private set
        var modelFileEnv: ModelFileEnv? = null
            private set
        private var config: JsbPermissionListConfig? = null
        var timeout: Int? = null
            private set
        // Default that setCacheMaxSize keeps when it is given zero or a negative value, as in
        // setCacheMaxSize(0).
        var cacheMaxSize = 838860800L
            private set

        var accessKey: String? = null
            private set
        var sdkVersion: String? = null
            private set
        var appVersion: String? = null
            private set
        var deviceId: String? = null
            private set
        var region: String? = null
            private set
        var osVersion: String? = null
            private set
        var networkClient: CoroutineLabel? = null
            private set
        var jsonConverter: JsonConverter? = null
            private set
        val cache: ListPayloadMappers? = null
        var channel: String? = null
            private set
        var platform: String? = null
            private set
        var deviceType: String? = null
            private set
        var extraParam: String? = null
            private set
        var algorithmPath: String? = null
            private set
        // Default retry count passed to the config when setRetryCount is not called.
        var retryCount = 1
            private set
        // Default concurrency limit passed to the config when setMaxConcurrent is not called.
        var maxConcurrent = 3
            private set
        var appLanguage: String? = null
            private set
        var executor: TaskExecutor? = null
            private set
        var bridge: BridgeHandler? = null
            private set
        var monitorReport: MonitorReport? = null
            private set
        var resourceDir: String? = null
            private set
        var resourceVersion: String? = null
            private set
        // Filled only by setLocationParams; build hands this same map instance to every config it
        // creates.
        var params = HashMap<String, String>()
            private set
        // Default cache mode 0 passed on when setCacheMode is not called.
        var cacheMode = 0
            private set
        var hosts: String? = null
            private set
        var draftList: List<String>? = null
            private set
        fun setAccessKey(accessKey: String): Builder {
            this.accessKey = accessKey
            return this
        }

        fun setSdkVersion(sdkVersion: String): Builder {
            this.sdkVersion = sdkVersion
            return this
        }

        fun setAppVersion(appVersion: String): Builder {
            this.appVersion = appVersion
            return this
        }

        fun setDeviceId(deviceId: String): Builder {
            this.deviceId = deviceId
            return this
        }

        fun setChannel(channel: String): Builder {
            this.channel = channel
            return this
        }

        fun setPlatform(platform: String): Builder {
            this.platform = platform
            return this
        }

        fun setDeviceType(deviceType: String): Builder {
            this.deviceType = deviceType
            return this
        }

        // Passing null makes init use "", which also changes the derived default algorithmPath.
        fun setExtraParam(extraParam: String?): Builder {
            this.extraParam = extraParam
            return this
        }

        // Passing null makes init derive the path from extraParam instead.
        fun setAlgorithmPath(algorithmPath: String?): Builder {
            this.algorithmPath = algorithmPath
            return this
        }

        fun setRegion(region: String): Builder {
            this.region = region
            return this
        }

        fun setAppLanguage(appLanguage: String): Builder {
            this.appLanguage = appLanguage
            return this
        }

        // Passing null makes init fall back to "0".
        fun setOsVersion(osVersion: String?): Builder {
            this.osVersion = osVersion
            return this
        }

        fun setHosts(hosts: String): Builder {
            this.hosts = hosts
            return this
        }

        /**
         * 配置版本
         */
        fun setResourceVersion(resVersion: String?): Builder {
            resourceVersion = resVersion
            return this
        }

        /**
         * 配置资源存放路径
         */
        fun setResourceDir(resDir: String?): Builder {
            resourceDir = resDir
            return this
        }

        fun setModelPattern(pattern: String): Builder {
            this.pattern = pattern
            return this
        }

        /**
         * 设置重试次数
         */
        fun setRetryCount(retryCount: Int): Builder {
            this.retryCount = retryCount
            return this
        }

        /**
         * 设置最大并发数
         */
        fun setMaxConcurrent(maxConcurrent: Int): Builder {
            this.maxConcurrent = maxConcurrent
            return this
        }

        /**
         * 设置缓存策略
         */
        fun setCacheMode(cacheMode: Int): Builder {
            this.cacheMode = cacheMode
            return this
        }

        /**
         * 设置超时时间
         */
        fun setTimeout(timeout: Int): Builder {
            this.timeout = timeout
            return this
        }

        /**
         * 设置缓存文件大小，非正数时保持原值
         */
        fun setCacheMaxSize(cacheMaxSize: Long): Builder {
            if (cacheMaxSize > 0) {
                this.cacheMaxSize = cacheMaxSize
            }
            return this
        }

        /**
         * 设置临时变量
         */
        fun setExtra(extra: Any?): Builder {
            this.extra = extra
            return this
        }

        /**
         * 设置草稿列表
         */
        fun setDraftList(draftList: List<String>): Builder {
            this.draftList = draftList
            return this
        }

        /**
         * 设置模型下载文件格式
         */
        fun setModelType(modelType: FetchModelType): Builder {
            this.modelType = modelType
            return this
        }

        /**
         * 指定模型下载环境
         */
        fun setModelFileEnv(modelFileEnv: ModelFileEnv): Builder {
            this.modelFileEnv = modelFileEnv
            return this
        }

        fun setConfig(config: JsbPermissionListConfig?): Builder {
            this.config = config
            return this
        }

        /**
         * 自定义网络层
         */
        fun setNetworkClient(effectINetworkClient: CoroutineLabel): Builder {
            this.networkClient = effectINetworkClient
            return this
        }

        /**
         * 自定义json解析器
         */
        fun setJsonConverter(jsonConverter: JsonConverter): Builder {
            this.jsonConverter = jsonConverter
            return this
        }

        // Passing null makes init create a DefaultBridge bound to the new config.
        fun setBridge(bridge: BridgeHandler?): Builder {
            this.bridge = bridge
            return this
        }

        /**
         * 自定义线程池
         */
        fun setExecutor(executorService: TaskExecutor): Builder {
            // This executor also runs the TaskScheduler that init builds.
            executor = executorService
            return this
        }

        /**
         * 监控日志
         */
        fun setMonitorReport(monitorReport: MonitorReport): Builder {
            this.monitorReport = monitorReport
            return this
        }

        /**
         * 设置 lx、ly、cy_code 参数，null 或空字符串会被忽略
         */
        fun setLocationParams(
            lx: String?,
            ly: String?,
            cy_code: String?
        ): Builder {
            if (lx != null) {
                if ("" != lx) {
                    params["lx"] = lx
                }
            }
            if (ly != null) {
                if ("" != ly) {
                    params["ly"] = ly
                }
            }
            if (cy_code != null) {
                if ("" != cy_code) {
                    params["cy_code"] = cy_code
                }
            }
            return this
        }

        // Each call makes a new config, but all configs from one builder share its params map.
        fun build(): EffectConfig {
            return EffectConfig(this)
        }
    }

    enum class ModelFileEnv {
        TEST, ONLINE
    }

    /**
     * Goes through AppLogger and stores nothing on this config, so the logger is not tied to this
     * instance.
     */
    fun setCustomLogger(customLogger: Logger) {
        AppLogger.setLogger(customLogger)
    }

    companion object {}

    /**
     * The order of steps matters: executor gets its fallback before taskManager is built on it,
     * extraParam gets its "" default before algorithmPath is derived from it, and the holders are
     * created before the last lines fill them.
     */
    init {
        accessKey = builder.accessKey
        sdkVersion = builder.sdkVersion
        appVersion = builder.appVersion
        deviceId = builder.deviceId
        channel = builder.channel ?: "online"
        platform = builder.platform ?: "android"
        deviceType = builder.deviceType
        extraParam = builder.extraParam ?: ""
        region = builder.region
        osVersion = builder.osVersion ?: "0"
        appLanguage = builder.appLanguage
        params = builder.params
        retryCount = builder.retryCount
        maxConcurrent = builder.maxConcurrent
        cacheMode = builder.cacheMode
        jsonConverter = builder.jsonConverter ?: defaultJsonConverter
        networkClient = AtomicValue<CoroutineLabel?>(null)
        monitorReport = AtomicValue<MonitorReport?>(null)
        fetchListeners = AtomicValue<FetchListener?>(null)
        executor = builder.executor ?: SchedulerExecutor()
        bridge = AtomicValue<BridgeHandler?>(null)
        cache = AtomicValue<ListPayloadMappers?>(null)
        resourceVersion = builder.resourceVersion
        resourceDir = builder.resourceDir
        // The !! cannot fail here, because the line that assigns executor already replaced null
        // with a SchedulerExecutor.
        taskManager = TaskScheduler.Builder().setExecutor(executor!!).build()
        hosts = builder.hosts
        draftList = builder.draftList
        extra = builder.extra
        modelType = builder.modelType
        pattern = builder.pattern
        modelFileEnv = builder.modelFileEnv
        algorithmPath = builder.algorithmPath
            ?: extraParam + PathUtils.separator() + "algorithm"
        cacheMaxSize = builder.cacheMaxSize
        repository = Repository
        fileManager = FileManager()
        timeout = builder.timeout
        networkClient.set(builder.networkClient)
        // DefaultBridge gets this only after every property has been assigned above, so it sees a
        // fully filled config.
        bridge.setValue(builder.bridge ?: DefaultBridge(this))
        // Holds null when the builder had no monitor report.
        monitorReport.setValue(builder.monitorReport)
        cache.setValue(builder.cache)
    }
}
