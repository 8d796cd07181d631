/*
 * Verifies a template file's signature before it runs, then checks each bridge call against the
 * permission config found by the fe id that the file carries. checkLynxFile stores the resource
 * info and runs verifySign, unless enterFrom is excluded. It then reports the outcome on a
 * background task and notifies the callback. verifySign parses the file and lets updateFromTasm
 * fill in feId, authConfig and signVerifyType. It then checks either the embedded signature or the
 * URL signature, and falls back to the config stored under "303" when degraded. checkJsbAuth reads
 * the feId left by the latest checkLynxFile call, so it depends on that call coming first; before
 * it, feId is "0".
 */
package com.bytedance.sdk.xbridge.cn.auth

import android.util.Base64
import com.bytedance.sdk.xbridge.cn.auth.bean.AuthBridgeAccess
import com.bytedance.sdk.xbridge.cn.auth.bean.AuthConfig
import com.bytedance.sdk.xbridge.cn.auth.bean.AuthMode
import com.bytedance.sdk.xbridge.cn.auth.bean.BridgeAuthResult
import com.bytedance.sdk.xbridge.cn.auth.bean.BridgeInfo
import com.bytedance.sdk.xbridge.cn.auth.bean.FeAuthConfigSource
import com.bytedance.sdk.xbridge.cn.auth.bean.TASMVerifyType
import com.bytedance.sdk.xbridge.cn.auth.bean.TasmFile
import com.bytedance.sdk.xbridge.cn.auth.bean.VerifyMode
import com.bytedance.sdk.xbridge.cn.auth.config.SignVerifyConfig
import com.bytedance.sdk.xbridge.cn.auth.monitor.MonitorEvent
import com.bytedance.sdk.xbridge.cn.auth.monitor.MonitorReporter
import com.bytedance.sdk.xbridge.cn.auth.monitor.XLogger
import com.bytedance.sdk.xbridge.cn.auth.utils.LynxAuthState
import com.bytedance.sdk.xbridge.cn.auth.utils.TaskExecutor
import com.bytedance.sdk.xbridge.cn.auth.utils.UrlSignChecker
import org.json.JSONException
import org.json.JSONObject
import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException

/**
 * Lynx 接入方式的鉴权
 *
 * 鉴权步骤
 *
 * 1、tasm标签校验【如果开启校验机制】 -> 2、fe_id异常降级处理 -> 3、jsb权限校验
 *
 * fe_id 异常且为强制校验模式时，降级使用 topId(303) 的配置进行 URL 签名校验
 */
class LynxAuthVerifier {

    companion object

    /**
     * 是否上报 jsb 鉴权监控
     */
    private var enabled = true
    /**
     * 页面开启校验的路由
     */
    private var enterFrom: String? = null

    /**
     * 回调接口
     */
    private var callback: Callback? = null


    /**
     * 日志输出器
     */
    private var logger: XLogger = object : XLogger {
        // The default logger drops every message until setLogger replaces it.
        override fun log(tag: String, msg: String) {
        }
    }

    /**
     * 内部调用的权限管理类
     */
    private val authManager = AuthManager()

    /**
     * Initializers run in declaration order, so authManager receives the no-op logger above. A
     * later setLogger changes only this class's log output, not authManager's.
     */
    init {
        // 设置默认的日志输出器
        authManager.setLogger(logger)
    }

    /**
     * 监控上报器
     */
    private var reporter: MonitorReporter = object : MonitorReporter {
        // The default reporter drops every event until setReporter replaces it.
        override fun report(event: MonitorEvent) {
        }
    }


    /**
     * 鉴权配置的命名空间，空字符串表示 host
     */
    private var namespace: String = ""

    /**
     * lynx校验资源信息
     */
    private var resourceInfo: LynxSignVerifyResourceInfo = LynxSignVerifyResourceInfo(ByteArray(0), "")

    /**
     * This is initialized after namespace, so it reads the static mode for "" (reported as "host")
     * once, at construction. namespace is never reassigned in this class.
     */
    private val defaultVerifyMode = AuthConfigHelper.getVerifyMode(namespace)

    /**
     * 设置是否上报 jsb 鉴权监控
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * 设置页面的开启路由
     */
    fun setEnterFrom(enterFrom: String?) {
        this.enterFrom = enterFrom
    }

    /**
     * 设置回调
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * 设置日志输出器
     */
    fun setLogger(logger: XLogger) {
        this.logger = logger
    }

    /**
     * 设置监控上报器
     */
    fun setReporter(reporter: MonitorReporter) {
        this.reporter = reporter
    }

    /**
     * Each call reads the dynamic state again, so a single verification that calls this several
     * times can see different values. For example, dynamic signVerifyMode -1 with jsbAuthSwitch 1
     * yields the default sign mode with JSB auth on. extraSwitch always comes from the default.
     */
    private fun resolveVerifyMode(): VerifyMode {
        if (!LynxAuthState.isEnabled()) {
            // 如果标签校验的动态分流没有开启，直接使用 AuthConfigHelper 的静态配置
            return defaultVerifyMode
        }
        // 动态分流中值为 -1 的字段从 defaultVerifyMode 中取值
        val signVerifyMode =
            if (LynxAuthState.signVerifyMode() != -1) LynxAuthState.signVerifyMode() else defaultVerifyMode.signVerifyMode()
        // Only the value 1 turns JSB auth on; any other value except -1 turns it off.
        val jsbAuthSwitchOn =
            if (LynxAuthState.jsbAuthSwitch() != -1) LynxAuthState.jsbAuthSwitch() == 1 else defaultVerifyMode.jsbAuthSwitch()
        return VerifyMode(
            signVerifyMode,
            jsbAuthSwitchOn,
            defaultVerifyMode.extraSwitch()
        )
    }

    /**
     * 校验 lynx 文件
     * @param resourceInfo 要校验的 lynx 文件和相关信息
     * @return 校验结果，true-通过，false-不通过
     */
    fun checkLynxFile(resourceInfo: LynxSignVerifyResourceInfo): Boolean {
        // Any exception, including one thrown by the callback, is logged and reported as
        // LOGIC_ERROR at level 3, and the method returns false. This holds even when a passing
        // result was already scheduled for reporting.
        try {
            val startTime = System.currentTimeMillis()
            // The resource info is stored before verifying, because verifySign, the report task
            // and checkJsbAuth all read this field. Each call replaces it, so one verifier tracks
            // only the latest resource.
            this.resourceInfo = resourceInfo

            val verifyResult = if (shouldVerify()) {
                verifySign()
            } else {
                // An excluded route passes without parsing. updateFromTasm does not run, so feId
                // keeps its initial "0".
                SignVerifyResult(
                    true,
                    VerifyCode.DISABLE_VERIFY
                )
            }

            val duration = System.currentTimeMillis() - startTime
            // The task reads resourceInfo, enterFrom and the verify mode when it runs, not when it
            // is scheduled. The callback, by contrast, fires synchronously on the caller's thread.
            TaskExecutor.execute(Runnable { reportSignVerifyResult(verifyResult, duration) })
            callback?.onVerifyResult(
                verifyResult,
                this.resourceInfo
            )

            return verifyResult.result
        } catch (e: Exception) {
            log("checkLynxFile error: " + e.message)
            e.printStackTrace()

            val monitorEvent = MonitorEvent("bdx_monitor_bridge_lynx_verify_error")
            val monitorParams = JSONObject()
            monitorParams.put("verify_code", VerifyCode.LOGIC_ERROR.code)
            monitorParams.put("verify_msg", "checkLynxFile exception: " + e.message)
            monitorEvent.setCategory(monitorParams)
            monitorEvent.setLevel(3)
            report(monitorEvent)
            return false
        }
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class
    )
    /**
     * Checks run in a fixed order: mode off, empty file, parse failure, abnormal fe id, missing
     * config, then signature or URL check. Each early step returns with its own code.
     */
    private fun verifySign(): SignVerifyResult {
        val packageVersion = AuthConfigHelper.getPackageVersion(namespace)
        // The result starts as a failure with NO_INFO. packageVersion comes from this verifier's
        // namespace, not from the caller's.
        val result = SignVerifyResult(packageVersion = packageVersion)

        // 校验模式
        if (resolveVerifyMode().signVerifyMode() == 0) {
            // Mode 0 passes without parsing, so the resource keeps feId "0" and no auth config.
            result.result = true
            result.verifyCode = VerifyCode.VERIFY_MOD_OFF
            return result
        }

        // 如果模板文件为空，通过
        if (resourceInfo.lynxTemplateFile.isEmpty()) {
            // A zero-length byte array passes with code 103. This sends it to the error event
            // during reporting even though it passed.
            result.result = true
            result.verifyCode = VerifyCode.EMPTY_TASM_FILE
            return result
        }

        val templateFile = resourceInfo.lynxTemplateFile
        val tasmFile = TasmParser.parse(templateFile)
        // A parse failure passes by default. The URL check against the "303" config runs only in
        // mode 2, or when code 105 is listed in forceUrlVerifyCodes; it then overwrites both
        // result and code.
        if (tasmFile == null) {
            result.result = true
            result.verifyCode = VerifyCode.TASM_PARSE_FAILED
            result.message = "parse tasm failed"
            // 强制校验模式下，tasm 解析失败时降级使用 topId 的配置进行 URL 校验
            if (resolveVerifyMode().signVerifyMode() == 2 ||
                SignVerifyConfig.getConfig().forceUrlVerifyCodes().contains(result.verifyCode.code)
            ) {
                log("parse tasm failed, degrade to use topId(303)'s auth config")
                verifyUrlWithDegradedConfig(result)
            } else {
                log("pass sign verify: empty tasm file")
            }
            return result
        }

        val signVerifyMode = resolveVerifyMode().signVerifyMode()
        // This sets feId, tasmFeId, authConfig and signVerifyType. In mode 2 with a negative feId
        // it also marks the resource degraded, which replaces authConfig with the "303" config and
        // forces the URL type.
        resourceInfo.updateFromTasm(tasmFile, signVerifyMode)
        log("finish parse lynx tasm: $resourceInfo")

        // FE_ID 异常时是否降级
        if ((resourceInfo.feId.toIntOrNull() ?: -1) < 0) {
            // 强制校验模式下，降级使用 topId 的配置进行 URL 校验
            // 否则跳过校验
            if (signVerifyMode != 2) {
                // A negative feId is "-1" when the file has no fe id or the id is not an integer,
                // and "-2" when the id has no config. Outside mode 2 such a file passes with
                // ABNORMAL_FE_ID.
                log("pass sign verify: fe_id " + resourceInfo.feId + " error but not in force verify mode")
                result.result = true
                result.verifyCode = VerifyCode.ABNORMAL_FE_ID
                return result
            }
            // In mode 2, updateFromTasm has already switched to the "303" config and the URL type,
            // so the code below checks the URL with it.
            log("degrade to use topId(303)'s auth config")
        }

        val authConfig = resourceInfo.authConfig
        // The config is null when the file's fe id has no config, or when degraded and "303" has
        // none. Both cases fail closed.
        if (authConfig == null) {
            log("sign verify failed: no auth config")
            result.result = false
            result.verifyCode = VerifyCode.NO_CONFIG
            return result
        }

        // SIGN checks the embedded signature against the configured public key. URL checks
        // verifyUrl against the URL sign config. A null or other type fails.
        when (resourceInfo.signVerifyType) {
            TASMVerifyType.SIGN -> {
                // TAM sign验证
                val signCheckResult = TasmParser.verifySign(
                    tasmFile,
                    templateFile,
                    authConfig.tasmSignConfig().publicKey()
                )
                result.result = signCheckResult
                result.verifyCode = if (signCheckResult) VerifyCode.NO_INFO else VerifyCode.TAM_SIGN_FAIL
                if (!signCheckResult) {
                    // On failure, the public key, the actual size against the declared size, the
                    // file's MD5 and every embedded signature are logged to help diagnose a
                    // mismatch.
                    log("sign verify check error: publicKey=" + authConfig.tasmSignConfig()
                        .publicKey() + ", size=" + templateFile.size + "_" + tasmFile.declaredSize() + ", fileMd5=" + md5Hex(
                        templateFile
                    ))

                    val signList = tasmFile.signList()
                    if (signList != null) {
                        for (sign in signList) {
                            log("sign verify check error: signBase64=" + Base64.encodeToString(
                                sign.signature(),
                                Base64.DEFAULT
                            ))
                        }
                    }
                }
            }

            TASMVerifyType.URL -> {
                // URL签名校验
                val signCheckResult = UrlSignChecker.check(
                    authConfig.urlSignConfig(),
                    resourceInfo.verifyUrl
                )
                result.result = signCheckResult
                result.verifyCode = if (signCheckResult) VerifyCode.NO_INFO else VerifyCode.URL_SIGN_FAIL
            }

            else -> {
                result.result = false
                result.verifyCode = VerifyCode.UN_KNOWN_SIGN_VERIFY_TYPE
                result.message = "unknown sign verify type"
                log("unknown sign verify type: " + resourceInfo.signVerifyType?.type)
            }
        }

        // This runs after either branch. If the resulting code is listed, the URL check is rerun
        // with the "303" config and replaces the result. For example, a SIGN failure with -1, when
        // -1 is listed, becomes 104 if the URL check passes, or -4 if it fails.
        if (SignVerifyConfig.getConfig().forceUrlVerifyCodes().contains(result.verifyCode.code)) {
            verifyUrlWithDegradedConfig(result)
        }
        return result
    }

    /**
     * Setting isDegraded to true swaps authConfig to the "303" config and the type to URL through
     * the property setter. The later report therefore shows is_degrade 1.
     */
    private fun verifyUrlWithDegradedConfig(result: SignVerifyResult) {
        resourceInfo.isDegraded = true
        val authConfig1 = resourceInfo.authConfig
        if (authConfig1 == null) {
            result.result = false
            result.verifyCode = VerifyCode.NO_CONFIG
        } else {
            val urlSignCheckResult =
                UrlSignChecker.check(authConfig1.urlSignConfig(), resourceInfo.verifyUrl)
            result.result = urlSignCheckResult
            result.verifyCode = if (urlSignCheckResult) VerifyCode.FORCE_USE_URL_VERIFY else VerifyCode.URL_SIGN_FAIL
        }
    }


    /**
     * Verification is skipped only when enterFrom is non-empty and appears in the exclude list. A
     * null or empty enterFrom, or a null list, means verify.
     */
    private fun shouldVerify(): Boolean {
        // 页面的 exclude 列表中包含当前路由时不进行校验
        return if (enterFrom.isNullOrEmpty()) {
            true
        } else {
            SignVerifyConfig.getConfig().excludedEnterFroms()?.contains(enterFrom)?.not() ?: true
        }
    }

    /**
     * Skipped checks send one reduced result event. Other outcomes always send the full result
     * event, preceded by an error event on failure or on a passing code above 100. A failure while
     * building events is reported as LOGIC_ERROR.
     */
    private fun reportSignVerifyResult(
        verifyResult: SignVerifyResult,
        duration: Long
    ) {
        try {
            val result = verifyResult.result
            log("finish verify lynx sign, url: " + resourceInfo.sourceUrl + ", result: " + result + ", feId: " + resourceInfo.feId + ", verifyCode: " + verifyResult.verifyCode)
            val verifyStatusEvent = MonitorEvent("bdx_monitor_bridge_lynx_verify_result")
            val verifyStatusParams = JSONObject()
            verifyStatusParams.put("duration", duration)
            if (verifyResult.verifyCode == VerifyCode.DISABLE_VERIFY) {
                val disableParams = JSONObject()
                disableParams.put("verify_enter_from", enterFrom ?: "unknown")
                disableParams.put(
                    "reason_code",
                    (if (result) VerifyResultCode.SIGN_SUCCESS else VerifyResultCode.SIGN_FAILED).code
                )
                // A fixed -2 is sent here instead of resolveVerifyMode's value, because no mode
                // was applied to a skipped check.
                disableParams.put("sign_verify_mode", -2)
                disableParams.put("full_url", resourceInfo.sourceUrl)
                verifyStatusEvent.setCategory(disableParams)
                verifyStatusEvent.setMetric(verifyStatusParams)
                verifyStatusEvent.setSampled(true)
                report(verifyStatusEvent)
            } else {
                // 如果校验失败,
                // 或者 结果码大于 100 (代表通过但是携带了信息)
                if (!result || verifyResult.verifyCode.code > 100) {
                    // verify 校验失败回捞
                    val errorEvent = MonitorEvent("bdx_monitor_bridge_lynx_verify_error")
                    val errorParams = JSONObject()
                    // For example, URL_SIGN_FAIL (-4, failed) and FORCE_USE_URL_VERIFY (104,
                    // passed) both produce this error event. NO_INFO (0, passed) produces only the
                    // result event.
                    fillReportParams(errorParams, verifyResult)
                    errorEvent.setCategory(errorParams)
                    errorEvent.setMetric(verifyStatusParams)
                    errorEvent.setLevel(3)
                    report(errorEvent)
                }
                val resultParams = JSONObject()
                fillReportParams(resultParams, verifyResult)
                resultParams.put(
                    "reason_code",
                    (if (result) VerifyResultCode.SIGN_SUCCESS else VerifyResultCode.SIGN_FAILED).code
                )
                verifyStatusEvent.setCategory(resultParams)
                verifyStatusEvent.setMetric(verifyStatusParams)
                verifyStatusEvent.setSampled(true)
                report(verifyStatusEvent)
            }
        } catch (e: Exception) {
            log("reportSignVerifyResult error: " + e.message)
            e.printStackTrace()

            val monitorEvent = MonitorEvent("bdx_monitor_bridge_lynx_verify_error")
            val monitorParams = JSONObject()
            monitorParams.put("verify_code", VerifyCode.LOGIC_ERROR.code)
            monitorParams.put("verify_msg", "reportSignVerifyResult exception: " + e.message)
            monitorEvent.setCategory(monitorParams)
            monitorEvent.setLevel(3)
            report(monitorEvent)
        }
    }

    @Throws(JSONException::class)
    private fun fillReportParams(params: JSONObject, verifyResult: SignVerifyResult) {
        params.put("verify_url", resourceInfo.verifyUrl)
        params.put("fe_id", resourceInfo.feId)
        params.put("tasm_fe_id", resourceInfo.tasmFeId)
        params.put("is_degrade", if (resourceInfo.isDegraded) 1 else 0)
        params.put("sign_verify_mode", resolveVerifyMode().signVerifyMode())
        params.put("verify_code", verifyResult.verifyCode.code)
        params.put("namespace", if (namespace == "") "host" else namespace)
        params.put("package_version", verifyResult.packageVersion)
        params.put("full_url", resourceInfo.sourceUrl)
        params.put("verify_enter_from", enterFrom ?: "unknown")
        params.put("loader_name", resourceInfo.packageVersion ?: "unknown")
        params.put("resource_version", resourceInfo.resourceVersion ?: 0L)
    }

    /**
     * JSB 权限校验，使用 tasm 中解析出的 fe_id 对应的权限配置
     */
    fun checkJsbAuth(bridgeInfo: BridgeInfo, callNamespace: String): BridgeAuthResult {
        // When the switch is off, authManager, the monitor event and the callback are all skipped.
        // The pass result carries none of the extra fields filled in below.
        if (!resolveVerifyMode().jsbAuthSwitch()) {
            log("jsb auth switch is disable,pass")
            // 未开启，直接pass
            return BridgeAuthResult(true)
        }

        val feId = resourceInfo.feId
        val verifyUrl = resourceInfo.verifyUrl
        val tasmFeId = resourceInfo.tasmFeId
        // The lookup uses the resource's feId as it stands, which may be "0", "-1" or "-2", never
        // the "303" fallback. The source only records whether a config was found.
        val authConfig = AuthConfigHelper.getAuthConfig(feId)
        val feAuthConfigSource = if (authConfig != null) {
            FeAuthConfigSource.CONTENT_V2_FROM_LYNX
        } else {
            FeAuthConfigSource.CONTENT_V2_FROM_LYNX_UN_FOUND
        }
        // 设置tasm配置
        val authRequestConfig = AuthRequestConfig()
        authRequestConfig.setFeConfig(feId, authConfig, feAuthConfigSource)
        // authManager keeps this request config, so the requestConfig() reads below reflect this
        // call. Concurrent calls on one verifier share it.
        authManager.setRequestConfig(authRequestConfig)

        // 解析 jsb 权限
        val bridgeAccessPair = authManager.resolveBridgeAccess(bridgeInfo)
        val bridgeAccess = bridgeAccessPair.first
        val feForcePrivate = bridgeAccessPair.second
        val authResult = authManager.checkAuth(bridgeInfo, bridgeAccess, resolveVerifyMode())

        // 填充扩展字段
        authResult.setUrl(verifyUrl)
        authResult.setAuthMode(if (feForcePrivate) AuthMode.STANDARD_LYNX_FORCE_PRIVATE else AuthMode.STANDARD_LYNX)
        authResult.setBridgeAccess(bridgeAccess)
        authResult.setTasmFeId(tasmFeId)
        authResult.setNamespace(callNamespace)
        // The package version here comes from callNamespace, whereas verifySign uses this
        // verifier's own namespace.
        authResult.setPackageVersion(AuthConfigHelper.getPackageVersion(callNamespace))
        // Missing request-config values are reported as "0", UN_KNOWN and UNKNOWN, so the result
        // never carries nulls for them.
        authResult.setConfigFeId(authManager.requestConfig().feId() ?: "0")
        authResult.setAuthDetail(authManager.authDetail(bridgeInfo))
        authResult.setConfigSource(authManager.requestConfig().configSource() ?: FeAuthConfigSource.UN_KNOWN)
        authResult.setConfigBridgeAccess(authManager.requestConfig().bridgeAccess() ?: AuthBridgeAccess.UNKNOWN)
        authResult.setMethodName(bridgeInfo.methodName())


        // enabled gates only this JSB event; sign-verify events are always reported.
        if (enabled) {
            val jsbAuthEvent = MonitorEvent("bdx_monitor_bridge_lynx_auth")
            val params = JSONObject()
            params.put("url", verifyUrl)
            // An empty id is sent as the integer -1; any other id is sent as its string.
            params.put("fe_id", if (feId.isEmpty()) -1 else feId)
            params.put("fe_id_mapper", authResult.feIdMapper())
            params.put("tasm_fe_id", if (tasmFeId.isEmpty()) -1 else tasmFeId)
            params.put("method_name", bridgeInfo.methodName())
            params.put("auth_type", bridgeInfo.authType())
            params.put("result", if (authResult.isPassed()) 1 else 0)
            params.put("status", authResult.reason())
            params.put("package_version", authResult.packageVersion())
            params.put("check_code", authResult.checkCode())
            params.put("failed_reason", authResult.reason())
            params.put("request_trackings", authResult.requestTrackings() ?: "")
            jsbAuthEvent.setCategory(params)
            jsbAuthEvent.setSampled(true)
            report(jsbAuthEvent)
        }

        // The callback fires after the event is reported and receives the same resource info whose
        // feId was used.
        callback?.onAuthResult(authResult, resourceInfo)
        return authResult
    }

    private fun log(msg: String) {
        this.logger.log("XBridge-auth", msg)
    }

    private fun report(event: MonitorEvent) {
        this.reporter.report(event)
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex digits. On any exception it returns an "error: "
     * text, so the failure log that uses it never throws.
     */
    private fun md5Hex(bytes: ByteArray): String {
        // 简单的MD5实现
        return try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(bytes)
            // BigInteger(1, …) keeps the value positive, but toString(16) drops leading zeros. A
            // digest starting with byte 0x0a yields 31 digits, and padStart restores the missing
            // "0".
            BigInteger(1, digest).toString(16).padStart(32, '0')
        } catch (e: Exception) {
            "error: " + e.message
        }
    }

    /**
     * 授权校验回调接口
     */
    abstract class Callback {
        /**
         * 校验结果回调
         * @param verifyResult 校验结果
         * @param resourceInfo 校验资源信息
         */
        @Throws(JSONException::class)
        open fun onVerifyResult(verifyResult: SignVerifyResult, resourceInfo: LynxSignVerifyResourceInfo) {}

        /**
         * jsb权限校验结果回调
         * @param authResult JSB权限校验结果
         * @param resourceInfo 校验资源信息
         */
        @Throws(JSONException::class)
        open fun onAuthResult(authResult: BridgeAuthResult, resourceInfo: LynxSignVerifyResourceInfo) {}
    }

    /**
     * lynx资源信息，包含从文件解析出的结果以及降级处理策略
     */
    class LynxSignVerifyResourceInfo(
        /**
         * 远程依赖的 lynx 模板文件
         */
        val lynxTemplateFile: ByteArray,
        /**
         * 资源源地址
         */
        val sourceUrl: String,
        /**
         * The url of which the source url refers，在包含在包内的资源时，可以不传
         */
        private val url: String? = null,
        /**
         * gecko channel of which the source url belongs,  在包含在包内的资源时，可以不传
         */
        private val channel: String? = null,
        /**
         * gecko channel bundle of which the source url belongs, , 在包含在包内的资源时，可以不传
         */
        private val bundle: String? = null,
        /**
         * The fallback url,  在包含在包内的资源时，可以不传
         */
        private val fallbackUrl: String? = null,
        /**
         * 上报为 loader_name,  在包含在包内的资源时，可以不传
         */
        val packageVersion: String? = null,
        /**
         * 资源版本,  在包含在包内的资源时，可以不传
         */
        val resourceVersion: Long? = null,
    ) {
        /**
         * 签名校验类型
         */
        var signVerifyType: TASMVerifyType? = null
            /**
             * Only updateFromTasm and the isDegraded setter change this type and authConfig below.
             */
            private set

        /**
         * 授权配置
         */
        var authConfig: AuthConfig? = null
            private set

        /**
         * 是否发生了降级
         */
        private var degraded = false

        /**
         * Setting true replaces authConfig with the "303" config and forces the URL type. Setting
         * false only clears the flag and leaves both as they are.
         */
        var isDegraded: Boolean
            get() = degraded
            set(isDegraded) {
                degraded = isDegraded
                if (isDegraded) {
                    authConfig = AuthConfigHelper.getAuthConfig("303")
                    signVerifyType = TASMVerifyType.URL
                }
            }
        /**
         * The fe id
         */
        var feId: String = "0"
            /**
             * This stays "0" until updateFromTasm runs; verifySign returns before that when the
             * mode is 0 or the file is empty or unparsable.
             */
            private set

        /**
         * tasm 中的 fe id
         */
        var tasmFeId: String = "0"
            private set

        /**
         * The verify url
         */
        val verifyUrl: String = when {
            this.url?.let { it.startsWith("http://") || it.startsWith("https://") } == true ->
                this.url
            this.channel != null ->
                "gecko://" + this.channel + "/" + this.bundle?.trimStart('/')
            fallbackUrl?.let { it.startsWith("http://") || it.startsWith("https://") } == true ->
                fallbackUrl
            else ->
                "unknown://$sourceUrl"
        }

        /**
         * 从tasm信息中初始化资源信息
         */
        fun updateFromTasm(tasmFile: TasmFile, verifyMode: Int) {

            // A missing fe id leaves authConfig and signVerifyType as they were, which is null for
            // a fresh resource, so the later config check fails unless degraded.
            val feIdFromTasm: String? = tasmFile.feId()
            if (feIdFromTasm == null) {
                // tasm 文件中没有 fe_id, 说明异常
                this.tasmFeId = "-1"
            } else {
                this.tasmFeId = feIdFromTasm
                this.authConfig = AuthConfigHelper.getAuthConfig(feIdFromTasm)
                this.signVerifyType = tasmFile.verifyType()
            }
            // For example, fe id "12" with a config gives feId "12"; "12" without one gives feId
            // "-2" with tasmFeId still "12"; a missing id gives "-1" for both. A negative feId in
            // mode 2 then sets isDegraded.
            this.feId = if (this.tasmFeId != "-1" && this.authConfig == null) {
                // tasm 中的 fe_id 未配置时记为 -2
                "-2"
            } else this.tasmFeId
            // 发生降级：feId 小于0 && sign 验证模式为强制校验
            this.isDegraded = (this.feId.toIntOrNull() ?: -1) < 0 && verifyMode == 2
        }

        /**
         * Only constructor arguments take part; feId, authConfig and degrade state set later are
         * ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LynxSignVerifyResourceInfo) return false

            if (lynxTemplateFile != other.lynxTemplateFile) return false
            if (sourceUrl != other.sourceUrl) return false
            if (url != other.url) return false
            if (channel != other.channel) return false
            if (bundle != other.bundle) return false
            if (fallbackUrl != other.fallbackUrl) return false
            if (packageVersion != other.packageVersion) return false
            if (resourceVersion != other.resourceVersion) return false

            return true
        }

        override fun hashCode(): Int {
            var result = lynxTemplateFile.contentHashCode()
            result = 31 * result + sourceUrl.hashCode()
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + (channel?.hashCode() ?: 0)
            result = 31 * result + (bundle?.hashCode() ?: 0)
            result = 31 * result + (fallbackUrl?.hashCode() ?: 0)
            result = 31 * result + (packageVersion?.hashCode() ?: 0)
            result = 31 * result + (resourceVersion?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LynxSignVerifyResourceInfo : " +
                    "tasmFeId: $tasmFeId, " +
                    "feId: $feId, " +
                    "signVerifyType: $signVerifyType, " +
                    "isDegraded: $degraded" +
                    "verifyUrl: $verifyUrl, " +
                    "channel: $channel, " +
                    "bundle: $bundle, " +
                    "sourceUrl: $sourceUrl"
        }

    }

    /**
     * Maps the boolean outcome to the reason_code sent in the result event: 1 for pass, 0 for
     * fail.
     */
    enum class VerifyResultCode(val code: Int) {
        SIGN_SUCCESS(1),
        SIGN_FAILED(0);


    }

    /**
     * 校验结果[result]与校验结果码[verifyCode]，会在各种校验错误的时候，附带相关描述信息[message]。
     * [packageVersion]会将当前的 namespace 的包版本号携带进来。
     */
    class SignVerifyResult(
        var result: Boolean = false,
        var verifyCode: VerifyCode = VerifyCode.NO_INFO,
        var message: String? = null,
        val verifyMode: VerifyMode? = null,
        val packageVersion: Int? = 0,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignVerifyResult) return false

            if (result != other.result) return false
            if (verifyCode != other.verifyCode) return false
            if (message != other.message) return false
            if (verifyMode != other.verifyMode) return false
            if (packageVersion != other.packageVersion) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = if (result) 1 else 0
            result1 = 31 * result1 + verifyCode.hashCode()
            result1 = 31 * result1 + (message?.hashCode() ?: 0)
            result1 = 31 * result1 + (verifyMode?.hashCode() ?: 0)
            result1 = 31 * result1 + (packageVersion?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "SignVerifyResult(result=$result, " +
                    "verifyCode=$verifyCode, " +
                    "message=$message, " +
                    "verifyMode=$verifyMode, " +
                    "packageVersion=$packageVersion)"
        }


    }

    /**
     * Codes 1–3 mark checks that were skipped and passed, 0 a clean pass, and negative codes
     * failures. Codes above 100 send the error event even when the result passed, and any listed
     * code triggers the "303" URL fallback.
     */
    enum class VerifyCode(val code: Int) {
        /**
         * 关闭校验开关
         */
        DISABLE_VERIFY(1),

        /**
         * verify 开关关闭
         */
        VERIFY_MOD_OFF(2),

        /**
         * fe_id 异常，跳过校验
         */
        ABNORMAL_FE_ID(3),

        /**
         * 未找到当前 namespace 的包
         */
        NO_AUTH_PACKAGE(101),


        /**
         * lynx 校验逻辑错误
         */
        LOGIC_ERROR(102),

        /**
         * tasm 文件为空
         */
        EMPTY_TASM_FILE(103),

        /**
         * 强制使用 URL 签名校验且校验通过
         */
        FORCE_USE_URL_VERIFY(104),

        /**
         * tasm 文件解析失败
         */
        TASM_PARSE_FAILED(105),

        /**
         * 没有异常信息
         */
        NO_INFO(0),

        /**
         * TAM 验签不通过
         */
        TAM_SIGN_FAIL(-1),

        /**
         * 未找到对应的feid配置
         */
        NO_CONFIG(-2),

        UN_KNOWN(-3),

        /**
         * URL 签名校验不通过
         */
        URL_SIGN_FAIL(-4),

        /**
         * 未知的校验类型
         */
        UN_KNOWN_SIGN_VERIFY_TYPE(-5),

    }
}
