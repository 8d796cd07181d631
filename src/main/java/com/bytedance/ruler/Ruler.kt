/*
 * Keeps the rule engine's process-wide state in one object. initialize copies a RulerConfig into
 * fields, wires the tracker, expression helper and monitor, and registers an ExpressCallback with
 * ExprGlobals. For debug builds it also loads an EnvHook by reflection. The expression engine is
 * built lazily on first use, and later setters push changes into it. Feature checks read either
 * the stored config, with fixed defaults before initialize, or flags that setters may change at
 * any time. Per-space configs and validators live in maps keyed by space name.
 */
package com.bytedance.ruler

import android.content.Context
import com.bytedance.express.ExpressCallback
import com.bytedance.express.ExprGlobals
import com.bytedance.express.func.FunctionManager
import com.bytedance.express.command.Command
import com.bytedance.express.util.ClockUtils
import com.bytedance.express.util.ExprTrace
import com.bytedance.ruler.base.models.RuleValidator
import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.base.spec.NamedValue
import com.bytedance.ruler.base.spec.OperatorDescriptor
import com.bytedance.ruler.getter.ParamGetterRegistry
import com.bytedance.ruler.validator.SpaceValidator
import com.bytedance.ruler.utils.EnvHook
import com.bytedance.ruler.utils.RulerExpressHelper
import com.bytedance.ruler.utils.RulerHelper
import com.bytedance.ruler.utils.RulerMonitor
import com.bytedance.ruler.utils.RulerReporter
import com.bytedance.ruler.utils.RulerTool
import com.bytedance.ruler.utils.RulerTracker
import com.bytedance.ruler.utils.RulerTrackerImpl
import com.bytedance.ruler.utils.StorageManager
import com.bytedance.ruler.utils.TaskRunner
import com.bytedance.ruler.utils.ThreadFlags
import com.google.gson.JsonObject
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 *
 * Description: 规则引擎统一入口
 *
 */
object Ruler {

    @JvmStatic
    fun registerGetter(getter: NamedValue<*>) {
        ParamGetterRegistry.register(getter)
    }

    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun isInitialized(): Boolean {
        return initialized.get()
    }

    /**
     * Synchronized so concurrent calls do not interleave field writes; a second call overwrites
     * every field and calls ExprGlobals.registerCallback again.
     */
    @JvmStatic
    @Synchronized
    fun initialize(config: RulerConfig) {
        this.config = config
        this.maxCacheSize = config.level
        this.isDebug = config.isDebug
        this.logFlag = config.isLogEnabled
        this.tracingFlag = config.isTracing
        this.storage = config.helper
        this.enabledJ = config.isEnabledJ
        ruleTracker.setTool(config.delegate)
        ruleTracker.setEnabled(config.isEnabledJ)
        expressHelper.setHelper(config.handler)
        this.maxSize = config.maxSize
        expressHelper.setMaxSize(maxSize)
        monitor.setMaxSize(maxSize)

        appContext = config.context
        this.abTagIl = config.isEnabledR
        this.validatorEnabled = config.isEnabledS
        this.timeEnabled = config.isEnabledT
        initialized.set(true)

        ExprGlobals.registerCallback(object : ExpressCallback {
            override fun onReady(task: Function0<Unit>) {
                // Comparing with true sends both null and false to the posting branch. Work
                // already flagged as worker work runs through ThreadFlags.execute; other tasks are
                // posted to TaskRunner with zero delay.
                if (ThreadFlags.getWorkerFlag().get() == true) {
                    ThreadFlags.execute { task() }
                } else {
                    TaskRunner.postDelayed({ task() }, 0)
                }
            }

            override fun onUpdate(block: Function1<ExprTrace.ExpressLifecycleEvent, Unit>) {
                // Lifecycle events go to the tracker under the fixed tag "expr".
                getRuleTracker().trace("expr", block);
            }

            override fun observe(id: Int, block: Function1<ExprTrace.ExpressItemEvent, Unit>) {
                // Item observers are kept by id in expressHelper, the object getTaskRunner
                // returns.
                getTaskRunner().record(id, block)
            }
        })

        loadDebugTool()
    }


    private var config: RulerConfig? = null

    @JvmStatic
    fun getDebugTool(): RulerHelper? {
        // Returns config.handler, the RulerHelper also given to expressHelper, or null before
        // initialize; it is not the EnvHook that getDebugToolImpl returns.
        return config?.handler
    }

    private var appContext: Context? = null
    private var ruleTracker: RulerTrackerImpl = RulerTrackerImpl()

    @JvmStatic
    fun getRuleTracker(): RulerTracker {
        return ruleTracker as RulerTracker
    }


    @JvmStatic
    fun getUtilsConfig(): RulerTool? {
        // The tool is config.delegate, handed to the tracker in initialize; it is null before
        // that.
        return ruleTracker.getTool()
    }


    @JvmStatic
    private var maxSize = 0

    @JvmStatic
    private var expressHelper: RulerExpressHelper = RulerExpressHelper()

    /**
     * Despite the name, returns the RulerExpressHelper that holds item observers and the helper
     * and max size set by initialize.
     */
    @JvmStatic
    fun getTaskRunner(): RulerExpressHelper {
        return expressHelper
    }

    @JvmStatic
    fun getInfoTool(): RulerReporter? {
        return config?.tool
    }


    private var expressEngine: ExprGlobals? = null

    @JvmStatic
    fun getExpressEngine(): ExprGlobals {
        // The cache size is whatever maxCacheSize holds at the first call: 100 unless initialize
        // or setMaxCacheSize ran earlier. initialize alone does not resize an engine built before
        // it.
        if (expressEngine == null) {
            expressEngine = ExprGlobals(maxCacheSize, FunctionManager.getInstance())
        }
        return expressEngine!!
    }

    @JvmStatic
    fun getExpressionExecutor(): ExprGlobals = getExpressEngine()

    /**
     * Default used when the engine is built before initialize; initialize overwrites it with
     * config.level.
     */
    private var maxCacheSize: Int = 100

    @JvmStatic
    private var monitor = RulerMonitor()

    @JvmStatic
    fun isDebugEnabled(): Boolean {
        return isDebug
    }

    private var debugTool: EnvHook? = null
    private var isDebug: Boolean = false

    @JvmStatic
    fun getDebugToolImpl(): EnvHook? {
        return debugTool
    }

    /** The env of a rule run is wrapped by the debug tool when one is loaded. */
    @JvmStatic
    fun isEnvProxyEnabled(): Boolean = debugTool != null

    @JvmStatic
    fun getEnvProxy(): EnvHook? = debugTool

    @JvmStatic
    fun loadDebugTool() {
        // Loads at most once and only for debug builds. If the class is absent or is not an
        // EnvHook, the Throwable is swallowed and debugTool stays null; an exception from init()
        // leaves the instance in place.
        if (isDebug && debugTool == null) {
            try {
                debugTool =
                    Class.forName("com.bytedance.ruler.debug.DebugToolImpl").newInstance() as EnvHook
                debugTool?.init()
            } catch (t: Throwable) {
            }
        }
    }


    private var logFlag: Boolean = false


    /**
     * Writes tracingFlag, the field isLogEnabled reads and initialize seeds from config.isTracing.
     */
    @JvmStatic
    fun setLogEnabled(open: Boolean) {
        tracingFlag = open
    }

    private var tracingFlag: Boolean = false


    @JvmStatic
    fun isLogEnabled(): Boolean {
        return tracingFlag
    }

    @JvmStatic
    public fun isSampleEnabled(): Boolean {
        // Without a config these checks fall back to false, except isRuleEnabled below, which
        // falls back to true.
        return config?.isEnabledK ?: false
    }

    @JvmStatic
    public fun isTraceEnabled(): Boolean {
        return config?.isEnabledN ?: false
    }

    @JvmStatic
    public fun isMonitorEnabled(): Boolean {
        return config?.isEnabledM ?: false
    }

    @JvmStatic
    public fun isRuleEnabled(): Boolean {
        return config?.isEnabledL ?: true
    }

    /**
     * Seeded from config.isEnabledJ; setEnabledJ keeps the tracker's enabled flag in step with it.
     */
    private var enabledJ = false

    /** Rules written as code (a rule model's function) run before their expression text. */
    @JvmStatic
    fun isFunctionExecutorEnabled(): Boolean = enabledJ

    /** Frequency records are read back from storage on a miss (persisted across starts). */
    @JvmStatic
    fun isFrequencyStorageEnabled(): Boolean = storage != null

    /** One provider holding settings and the bundled file together, with the settings kept in storage. */
    @JvmStatic
    fun isSettingsEnabled(): Boolean = storage != null

    /**
     * getTracker and getStorageManager both return the same storage, config.helper; it is null
     * before initialize or when none was set.
     */
    @JvmStatic
    fun getTracker(): StorageManager? {
        return storage
    }

    @JvmStatic
    fun getStorageManager(): StorageManager? {
        return storage
    }

    private var storage: StorageManager? = null

    private var initStartTime: Long = 0
    private var initEndTime: Long = 0
    private var initStartCpuTime: Long = 0
    private var initEndCpuTime: Long = 0

    @JvmStatic
    fun markInitStart() {
        initStartTime = System.nanoTime()
        initStartCpuTime = ClockUtils.currentCpuTime()
    }

    @JvmStatic
    fun markInitEnd() {
        initEndTime = System.nanoTime()
        initEndCpuTime = ClockUtils.currentCpuTime()

        // Reports only in online mode (default true) and only when config.tool exists. time is in
        // microseconds: a start of 1_000_000 ns and an end of 3_500_000 ns give 2500.
        // markInitStart must run first, or the start stays 0.
        if (isOnlineMode()) {
            val metrics = JSONObject()
            metrics.put("cpu_time", initEndCpuTime - initStartCpuTime)
            metrics.put("time", (initEndTime - initStartTime) / 1000L)
            val category = JSONObject()
            // ab_tag is "use_il" when abTagIl, seeded from config.isEnabledR or changed by
            // setAbTagIl, is true; otherwise it is "ordinary".
            category.put("ab_tag", if (abTagIl) "use_il" else "ordinary")
            getInfoTool()?.report("ruler_init_time_cost", category, null, metrics)
        }
    }


    fun getSpaceTimeout(): Long {
        // config.sampleDelay, which RulerConfig reads from builder.delayDefault; 0 when there is
        // no config or no value.
        return config?.sampleDelay ?: 0
    }

    /**
     * The mode flags default to true and the others to false. Only the setters below change them,
     * except abTagIl, validatorEnabled and timeEnabled, which initialize also seeds.
     */
    private var debugMode: Boolean = true
    private var onlineMode: Boolean = true
    private var notifyEnabled: Boolean = true
    private var ruleName: String? = null
    private var abTagIl: Boolean = false
    private var validatorEnabled: Boolean = false
    private var timeEnabled: Boolean = false
    private var enabledA: Boolean = false
    private var enabledB: Boolean = false
    private var enabledC: Boolean = false

    @JvmStatic
    fun isDebugMode() = debugMode

    @JvmStatic
    fun setDebugMode(p: Boolean) {
        debugMode = p
    }

    @JvmStatic
    fun isNotifyEnabled(): Boolean {
        return notifyEnabled
    }

    @JvmStatic
    fun setNotifyEnabled(q: Boolean): com.bytedance.ruler.Ruler {
        notifyEnabled = q
        return this
    }


    @JvmStatic
    fun getRuleName(): String? {
        return ruleName
    }

    @JvmStatic
    fun setRuleName(r: String?): com.bytedance.ruler.Ruler {
        ruleName = r
        // Also pushes the name into the expression engine, creating the engine if needed.
        getExpressEngine().setRuleName(r)
        return this
    }

    fun isAbTagIl(): Boolean {
        return abTagIl
    }

    @JvmStatic
    fun setAbTagIl(s: Boolean) {
        abTagIl = s
    }

    fun isValidatorEnabled(): Boolean {
        return validatorEnabled
    }

    fun isTimeEnabled(): Boolean {
        return timeEnabled
    }

    @JvmStatic
    fun isOnlineMode(): Boolean {
        return onlineMode
    }

    @JvmStatic
    fun isEnabledA(): Boolean {
        return enabledA
    }

    @JvmStatic
    fun setEnabledA(u: Boolean): com.bytedance.ruler.Ruler {
        enabledA = u
        return this
    }

    @JvmStatic
    fun isEnabledB(): Boolean {
        return enabledB
    }

    @JvmStatic
    fun isEnabledC(): Boolean {
        return enabledC
    }

    @JvmStatic
    fun setEnabledC(enabled: Boolean): com.bytedance.ruler.Ruler {
        enabledC = enabled
        return this
    }

    @JvmStatic
    fun setOnlineMode(online: Boolean): com.bytedance.ruler.Ruler {
        onlineMode = online
        return this
    }

    @JvmStatic
    @Synchronized
    fun setMaxCacheSize(size: Int) {
        // Skips the engine call when the size is unchanged; otherwise getExpressEngine creates the
        // engine if needed and resizes it.
        if (maxCacheSize != size) {
            maxCacheSize = size
            getExpressEngine().setCacheSize(size)
        }
    }

    @JvmStatic
    fun setEnabledJ(enabled: Boolean) {
        enabledJ = enabled
        ruleTracker.setEnabled(enabled)
    }

    @JvmStatic
    fun setMaxSize(o: Int) {
        // Unlike initialize, updates only the monitor; expressHelper keeps the size it got at
        // initialize.
        maxSize = o
        monitor.setMaxSize(o)
    }

    private var spaceConfigs: HashMap<String, RuleConfig> = HashMap()

    @JvmStatic
    fun sampleDelayOf(source: String): Long {
        try {
            // With sampleRate {"a": 5}, "a" gives 5. A missing key or missing config gives 100000,
            // and so does a value asLong cannot read, because the exception is caught.
            val delayItem = config?.sampleRate?.get(source)
            if (delayItem == null) {
                return 100000
            }
            return delayItem.asLong
        } catch (t: Throwable) {
            return 100000
        }
    }

    @JvmStatic
    fun setSampleRate(sampleRate: JsonObject) {
        try {
            // Has no effect before initialize, since there is no config to hold the object.
            config?.sampleRate = sampleRate
        } catch (t: Throwable) {
        }
    }

    fun evaluateRule(it: com.bytedance.ruler.model.RuleModel) {
        // A null expression is skipped; otherwise it is compiled through the engine, which is
        // created on demand.
        it.expression?.let {
            getExpressEngine().compile(it)
        }
    }

    fun ruleCommands(it: com.bytedance.ruler.model.RuleModel): List<Command> {
        // A null expression is passed on as the empty string.
        return getExpressEngine().getCommands(it.expression ?: "")
    }

    @JvmStatic
    fun registerFunction(func: ExternalFunction) {
        getExpressEngine().addFunction(func)
    }

    @JvmStatic
    fun registerOperator(operator: OperatorDescriptor) {
        getExpressEngine().addOperator(operator)
    }


    @JvmStatic
    fun registerSpace(spaceName: String, config: RuleConfig): com.bytedance.ruler.Ruler {
        spaceConfigs[spaceName] = config
        return this
    }

    @JvmStatic
    fun getSpaceConfig(spaceName: String): RuleConfig {
        // An unregistered space gets RuleConfig.DEFAULT rather than null.
        return spaceConfigs[spaceName] ?: RuleConfig.DEFAULT
    }

    @JvmStatic
    fun registerValidator(space: String, validator: RuleValidator) {
        // Wraps the validator in SpaceValidator; a later registration for the same space replaces
        // it.
        this.validators[space] = SpaceValidator(validator)
    }

    @JvmStatic
    fun getValidator(space: String): SpaceValidator? {
        return this.validators[space]
    }

    private var validators: ConcurrentHashMap<String, SpaceValidator> = java.util.concurrent.ConcurrentHashMap<String, SpaceValidator>()
}
