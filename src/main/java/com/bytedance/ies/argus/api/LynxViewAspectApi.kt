/*
 * Connects Argus verification to a LynxView. attachView registers this aspect with the shared
 * event center. The run* methods each verify one aspect (template load, SSR URL request or JSB
 * call) in the same order: create a session, trace start, runVerify, trace end, finish the
 * session, then return its result. The checkLoadTemplate and checkJsbCall extensions wrap these
 * runs with debug bypass flags and a debug dialog on failure. release drops this aspect's session
 * id from the event center and then releases the aspect.
 */
package com.bytedance.ies.argus.api

import com.bytedance.ies.argus.api.params.JsbCallParams
import com.bytedance.ies.argus.api.params.JsbCallResult
import com.bytedance.ies.argus.api.params.LoadTemplateParams
import com.bytedance.ies.argus.api.params.SsrUrlParams
import com.bytedance.ies.argus.api.params.ArgusRequestParams
import com.bytedance.ies.argus.aspect.AspectBase
import com.bytedance.ies.argus.aspect.eventCenter.LynxEventCenter
import com.bytedance.ies.argus.aspect.eventCenter.EventCenterManager
import com.bytedance.ies.argus.aspect.eventCenter.AspectEventCenterHost.AspectSession
import com.bytedance.ies.argus.bean.ArgusCommonVerifyReason
import com.bytedance.ies.argus.bean.ArgusContainerAspect
import com.bytedance.ies.argus.bean.ArgusJSBCallVerifyReason
import com.bytedance.ies.argus.bean.ArgusLynxSignVerifyReason
import com.bytedance.ies.argus.bean.ArgusLynxViewAspect
import com.bytedance.ies.argus.bean.ArgusResult
import com.bytedance.ies.argus.bean.AspectContext
import com.bytedance.ies.argus.repository.ArgusSettingsHolder
import com.bytedance.stark.plugin.bullet.security.DebugMsgUtils
import com.bytedance.stark.plugin.bullet.security.SecurityStrategyBypassPlugin
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.service.security.ILynxSecurityService

class LynxViewAspectApi : AspectBase<LynxView>() {

    /**
     * The getter reads lynxEventCenter on each access, so it works even though the field is
     * declared below it.
     */
    override val eventCenter: LynxEventCenter
        get() = lynxEventCenter

    private val lynxEventCenter = LynxEventCenter()

    override fun attachView(view: LynxView) {
        // Registers this aspect rather than the view with the process-wide center, so events can
        // be routed to it.
        EventCenterManager.getCenter().register(this)
    }

    override fun release() {
        // An entry is removed only when the center holds a session id; releaseAspect runs in
        // either case.
        lynxEventCenter.getSessionId()?.let { sessionId ->
            EventCenterManager.getCenter().remove(sessionId)
        }
        releaseAspect()
    }

    /**
     * A null verifier leaves the current binding as it is. Returning this allows chaining, for
     * example LynxViewAspectApi().attach(v).verifyJsbCall(p).
     */
    fun attach(verifier: ContainerVerifier?): LynxViewAspectApi {
        verifier?.apply {
            bindVerifier(this)
        }
        return this
    }

    fun verifyLoadTemplate(params: LoadTemplateParams): ArgusResult<Any> {
        return checkLoadTemplate(params)
    }

    fun verifyJsbCall(params: JsbCallParams): ArgusResult<JsbCallResult> {
        return checkJsbCall(params)
    }

    /**
     * Goes through the event center instead of a session, so nothing is returned to the caller.
     */
    fun notifyAboutToLoadTemplate(params: ArgusRequestParams<*>) {
        lynxEventCenter.notify(params, ArgusLynxViewAspect.ABOUT_TO_LOAD_TEMPLATE)
    }

    fun runSsrUrlVerify(params: SsrUrlParams): ArgusResult<Any> {
        // When the repository's recovery switch disables this aspect, a failed result is returned
        // without creating a session or any trace.
        if (ArgusSettingsHolder.getRepository().isAspectDisabled(ArgusLynxViewAspect.ABOUT_TO_REQUEST_LYNX_SSR_URL)) {
            return ArgusResult<Any>().fail(ArgusCommonVerifyReason.DISABLE_BY_RECOVERY)
        }
        val session = createSession(ArgusLynxViewAspect.ABOUT_TO_REQUEST_LYNX_SSR_URL, params)
        // The context is marked disabled before runVerify. Only the load-template path later sets
        // the verify state's isEnable itself.
        session.context.isEnabled = false
        session.context.trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.START, null)
        runVerify(session.context)
        session.context.trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.END, null)
        AspectSession.finish(session)
        return session.getResult()
    }

    fun runLoadTemplateVerify(params: LoadTemplateParams): ArgusResult<Any> {
        // Unlike the SSR and JSB paths, there is no isAspectDisabled check here, so a session is
        // always created and verified.
        val session = createSession(ArgusLynxViewAspect.LOAD_TEMPLATE, params)
        session.context.isEnabled = false
        session.context.trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.START, null)
        runVerify(session.context)
        // Runs after runVerify, so it overrides whatever verify state that call left whenever the
        // params report no verification is needed.
        if (!params.isVerifyNeeded()) {
            session.context.verifyState().isEnable = true
        }
        // Only loads of TYPE_TEMPLATE are registered with templateTracker; other tasm types skip
        // it.
        if (params.tasmType == ILynxSecurityService.LynxTasmType.TYPE_TEMPLATE) {
            templateTracker.register(params)
        }
        session.context.trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.END, null)
        // The session is finished before getResult, so the returned result is read from the closed
        // session.
        AspectSession.finish(session)
        return session.getResult()
    }

    fun runJsbCallVerify(params: JsbCallParams): ArgusResult<JsbCallResult> {
        // Checks the container-level JSB_CALL aspect, but fails with the Lynx-specific recovery
        // reason.
        if (ArgusSettingsHolder.getRepository().isAspectDisabled(ArgusContainerAspect.JSB_CALL)) {
            return ArgusResult<JsbCallResult>().fail(ArgusJSBCallVerifyReason.RECOVERY_DISABLE_LYNX_JSB_AUTH)
        }
        val session = createSession(ArgusContainerAspect.JSB_CALL, params)
        session.context.isEnabled = false
        session.context.trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.START, null)
        runVerify(session.context)
        session.context.trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.END, null)
        AspectSession.finish(session)
        return session.getResult()
    }

    companion object
}

/**
 * The bypass flag takes priority: result.fail is called with the debug reason even when
 * verification passed, and no dialog is shown. Otherwise a failed result opens a debug dialog with
 * the params and result. With no else branch, a passing result is returned as it is, and the same
 * object is returned in every case.
 */
fun LynxViewAspectApi.checkLoadTemplate(params: LoadTemplateParams): ArgusResult<Any> {
    val result = runLoadTemplateVerify(params)
    when {
        SecurityStrategyBypassPlugin.disableLynxSignVerify -> result.fail(
            ArgusLynxSignVerifyReason.DEBUG_DISABLE_LYNX_SIGN_VERIFY, null, null
        )

        result.isFailed -> DebugMsgUtils.debugDialog(
            msg = "[安全策略] Lynx 验签失败",
            debugTips = """请根据文档进行加签 https://wiki.example/docs/lynx-sign (复制或发送到飞书后打开链接)，否则可能会导致线上加载页面失败
内测环境可通过 [HDT-安全策略-禁用 Lynx 验签] 暂时绕过""",
            obj = params,
            result = result
        )

    }
    return result
}


/**
 * Follows the same pattern as checkLoadTemplate, using the JSB auth bypass flag and a dialog
 * asking for the missing permission.
 */
fun LynxViewAspectApi.checkJsbCall(params: JsbCallParams): ArgusResult<JsbCallResult> {
    val result = runJsbCallVerify(params)
    when {
        SecurityStrategyBypassPlugin.disableLynxJSBAuth -> result.fail(
            ArgusJSBCallVerifyReason.DEBUG_DISABLE_LYNX_JSB_AUTH, null, null
        )

        result.isFailed -> DebugMsgUtils.debugDialog(
            msg = "[安全策略] Lynx JSB 鉴权失败",
            debugTips = """请根据文档申请权限 https://wiki.example/docs/lynx-jsb-auth (复制或发送到飞书后打开链接)，否则可能会导致线上调用 JSB 失败
 内测环境可通过 [HDT-安全策略-禁用 Lynx JSB 鉴权] 暂时绕过""",
            obj = params,
            result = result
        )

    }

    return result

}
