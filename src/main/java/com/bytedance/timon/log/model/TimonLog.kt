/*
 * Holds one log record: the kind of event, its timestamp, the API, page and mode involved, and
 * extra parameters. Records compare by value over all eleven constructor properties, so two built
 * from the same arguments are equal and hash alike; the lazily built timestamps list plays no part
 * in equality, hashing or toString.
 */
package com.bytedance.timon.log.model

class TimonLog(
    private var type: LogType = LogType.Unknown,
    val timestamp: Long = 0L,
    private var apiId: Int = 0,
    private var bpeaToken: String? = null,
    private var isDowngrade: Boolean = false,
    private var params: Map<String, String> = emptyMap(),
    private var count: Int = 0,
    private var action: Action = Action.Unknown,
    private var topPage: String? = null,
    private var appMode: Int = 0,
    private var hashToken: Int = -1
) {
    /**
     * Built on first access with the constructor timestamp as its only element; since it is
     * mutable, later additions change the list but never equals, hashCode or toString.
     */
    private val timestamps: Lazy<MutableList<Long>> = lazy { mutableListOf(timestamp) }

    enum class LogType {
        // 未定义
        Unknown,
        // 涉隐API 使用记录
        ApiCall,
        // app 拉起记录
        AppLaunch,

        // 页面切换记录
        PageSwitch,
        // app 前后台切换记录
        AppSwitch,
        // request permission record
        RequestPermissionResult,
        // 分组聚合记录
        Group,

        // Shield 拦截记录
        ShieldFilter,
    }

    /**
     * Direction of an app switch; Unknown is the constructor default.
     */
    enum class Action {
        Unknown,

        EnterForeground,

        EnterBackground,
    }

    /**
     * Every constructor property must match, checked in declaration order, and the first mismatch
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimonLog) return false

        if (type != other.type) return false
        if (timestamp != other.timestamp) return false
        if (apiId != other.apiId) return false
        if (bpeaToken != other.bpeaToken) return false
        if (isDowngrade != other.isDowngrade) return false
        if (params != other.params) return false
        if (count != other.count) return false
        if (action != other.action) return false
        if (topPage != other.topPage) return false
        if (appMode != other.appMode) return false
        if (hashToken != other.hashToken) return false

        return true
    }

    /**
     * Combines the same eleven properties that equals checks with a factor of 31, so equal records
     * hash alike; a null bpeaToken or topPage adds 0 and isDowngrade adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + apiId
        result = 31 * result + (bpeaToken?.hashCode() ?: 0)
        result = 31 * result + (if (isDowngrade) 1 else 0)
        result = 31 * result + params.hashCode()
        result = 31 * result + count
        result = 31 * result + action.hashCode()
        result = 31 * result + (topPage?.hashCode() ?: 0)
        result = 31 * result + appMode
        result = 31 * result + hashToken
        return result
    }

    override fun toString(): String {
        return "TimonLog(" +
                "type=$type, " +
                "timestamp=$timestamp, " +
                "apiId=$apiId, " +
                "bpeaToken=$bpeaToken, " +
                "isDowngrade=$isDowngrade, " +
                "params=$params, " +
                "count=$count, " +
                "action=$action, " +
                "topPage=$topPage, " +
                "appMode=$appMode, " +
                "hashToken=$hashToken" +
                ")"
    }
}
