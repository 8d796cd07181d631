/*
 * Routes named JavaScript-bridge calls from a certification web page to handler objects and passes
 * page lifecycle callbacks on to those handlers. registerHandlers fills one name-to-handler map,
 * and several names can share one handler instance. Each public entry method passes its arguments
 * in a fixed order through dispatchJsb, which logs the call, rejects unknown names with an error
 * reply, emits an analytics event through the flow and then invokes the handler. Back press, the
 * loading dialog, activity results and destroy all read the same map, so their handler work
 * happens only after registerHandlers has run; postToast alone replies to the page without any
 * handler.
 */
package com.ss.android.bytedcert.web.v2.jsb

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.ss.android.bytedcert.flow.CertFlow
import com.ss.android.bytedcert.manager.BytedCertManager
import com.ss.android.bytedcert.web.v2.jsb.impl.BackPressedJsb
import com.ss.android.bytedcert.web.v2.jsb.impl.DialogJsb
import com.ss.android.bytedcert.web.v2.jsb.impl.EventCenterJsb
import com.ss.android.bytedcert.web.v2.jsb.impl.FaceLiveJsb
import com.ss.android.bytedcert.web.v2.jsb.impl.LegacyJsb
import com.ss.android.bytedcert.web.v2.jsb.impl.NFCJsb
import com.ss.android.bytedcert.web.v2.jsb.impl.OcrManualJsb
import com.ss.android.bytedcert.web.v2.jsb.impl.OpenCNNetAuthJsb
import com.ss.android.bytedcert.web.v2.jsb.impl.RequestJsb
import com.ss.android.bytedcert.web.v2.jsb.impl.TakePhotoJsb
import com.ss.android.cert.manager.CertLogger
import com.ss.android.cert.manager.web.WebBridgeHost
import com.ss.android.cert.manager.web.WebRegistry
import com.ss.android.cert.manager.web.jsb.IJsBridge
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext
import org.json.JSONObject

/**
 * mFlow supplies the session id and the event sink, and most handlers are built with it; each
 * manager instance owns its own map.
 */
class CertJsbManager(private val mFlow: CertFlow) : WebBridgeHost {

    /**
     * Keys are full bridge names such as "bytedcert.takePhoto". Values repeat where one handler
     * object serves several names and tells them apart by the name it receives in invoke. Writing
     * an existing key replaces its handler.
     */
    private val bridges = hashMapOf<String, IJsBridge>()

    /**
     * Only the back-press, NFC and event-center handlers receive mAbility.
     */
    override fun registerHandlers(mAbility: WebBridgeHost.JsbAbility) {
        bridges["bytedcert.takePhoto"] = TakePhotoJsb(mFlow)
        bridges["bytedcert.takeOCRPhoto"] = OcrManualJsb()
        bridges["bytedcert.setPageLoaded"] = BackPressedJsb(mAbility)

        // One NFC handler instance is stored under three names, so state kept for startNFC is
        // visible to stopNFC.
        NFCJsb(mFlow, mAbility).run {
            bridges["bytedcert.caniuseNFC"] = this
            bridges["bytedcert.startNFC"] = this
            bridges["bytedcert.stopNFC"] = this
        }

        bridges["bytedcert.openCNNetAuth"] = OpenCNNetAuthJsb()

        // The five event names share one instance, so listeners added through addEvtListener live
        // in the same object that handles sendEvent.
        EventCenterJsb(mFlow, mAbility).run {
            bridges["bytedcert.sendEvent"] = this
            bridges["bytedcert.addEvtListener"] = this
            bridges["bytedcert.removeEvtListener"] = this
            bridges["bytedcert.sendLog"] = this
            bridges["bytedcert.uploadEvent"] = this
        }

        FaceLiveJsb(mFlow).run {
            //页面跳转
            bridges["bytedcert.openLiveCert"] = this
            bridges["bytedcert.setCertStatus"] = this
            bridges["bytedcert.webEvent"] = this
            bridges["bytedcert.openLoginPage"] = this
            bridges["bytedcert.openPage"] = this
            bridges["bytedcert.closePage"] = this
            bridges["bytedcert.openAndClose"] = this
            bridges["bytedcert.openVideoRecord"] = this
            bridges["bytedcert.openVideoCert"] = this
            bridges["bytedcert.switchLanguage"] = this
            bridges["bytedcert.launchFlow"] = this
        }

        RequestJsb(mFlow).run {
            //网络请求
            bridges["bytedcert.upload"] = this
            bridges["bytedcert.uploadPhoto"] = this
            bridges["bytedcert.doOCR"] = this
            bridges["bytedcert.doRequest"] = this
            bridges["bytedcert.fetch"] = this
            bridges["bytedcert.manualVerify"] = this
            bridges["bytedcert.preManualCheck"] = this
        }

        // showLoadingDialog and hideLoadingDialog find this instance through the
        // "bytedcert.showLoading" key, so that key must keep mapping to a DialogJsb.
        DialogJsb().run {
            //弹窗
            bridges["bytedcert.dialogShow"] = this
            bridges["bytedcert.showLoading"] = this
            bridges["bytedcert.hideLoading"] = this
        }

        bridges["bytedcert.trackFlowAbility"] = LegacyJsb(mFlow)
    }

    /**
     * Every entry method below funnels through here, so logging, the unknown-name reply and the
     * invoke event apply to every name, the same way.
     */
    private fun dispatchJsb(context: CertJsBridgeContext, name: String, vararg params: Any?) {
        // contentToString prints the vararg array, for example "[1, null]" for uploadPhoto(ctx,
        // "1"?, ...) style calls, and "[]" for entries without arguments.
        CertLogger.log("bytedcert", "jsb invoke:$name;params:${params.contentToString()}")
        // An unregistered name, for example any call made before registerHandlers, gets an error
        // reply with status_code -1, and no auth_jsb_invoke event is sent.
        if (bridges[name] == null) {
            context.sendError("jsb not found", JSONObject().apply {
                put("status_code", -1)
                put("description", "jsb not found")
            })
            return
        }

        // The event is sent before the handler runs, so it is recorded even if the handler then
        // fails.
        mFlow.sendEvent("auth_jsb_invoke", JSONObject().apply {
            put("jsb_name", name)
        })

        // The spread operator re-expands the array so the handler receives the same positional
        // arguments the entry method passed.
        bridges[name]?.invoke(context, name, *params)
    }

    /**
     * Toast.makeText has to run on a thread with a Looper, so the toast is wrapped in a Runnable
     * that postToast hands to the main thread.
     */
    private class ToastRunnable(private val context: CertJsBridgeContext, private val message: String?) : Runnable {
        override fun run() {
            Toast.makeText(context.activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Does nothing if the key is missing or holds something other than a DialogJsb; null is passed
     * as the second argument.
     */
    fun showLoadingDialog(activity: Activity?) {
        (bridges["bytedcert.showLoading"] as? DialogJsb)?.showLoading(activity, null)
    }

    fun hideLoadingDialog() {
        (bridges["bytedcert.showLoading"] as? DialogJsb)?.hideLoading()
    }

    /**
     * Returns false when no BackPressedJsb is registered; otherwise the handler's own answer
     * decides.
     */
    override fun handleBackPressed(): Boolean {
        return (bridges["bytedcert.setPageLoaded"] as? BackPressedJsb)?.onBackPressed() ?: false
    }

    /**
     * bridges.values holds one entry per name, so a shared handler is destroyed once per name, for
     * example the NFC handler three times. The session is unregistered after all handlers have
     * run.
     */
    override fun onDestroy(activity: Activity?) {
        bridges.values.forEach {
            it.onDestroy(activity)
        }
        WebRegistry.unregister(mFlow.sessionId)
    }

    /**
     * Every handler sees every result, once per name it is registered under, for example
     * FaceLiveJsb eleven times and RequestJsb seven times.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        bridges.values.forEach {
            it.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    fun takeOcrPhoto(context: CertJsBridgeContext, idNumber: String?, name: String?) {
        // mFlow.sessionId is inserted as the second argument. The handler's expected order is
        // idNumber, redirect, name, not the order of this method's parameters.
        dispatchJsb(context, "bytedcert.takeOCRPhoto", idNumber, mFlow.sessionId, name)
    }

    /**
     * The twelve values are passed positionally in exactly this order, and the takePhoto handler
     * reads them by position.
     */
    fun takePhoto(context: CertJsBridgeContext,
                  photoType: Int,
                  jobType: Int,
                  nfcTransId: String?,
                  nfcDataUpload: Boolean,
                  initialApi: String?,
                  additional: String?,
                  redirectProtocol: String?,
                  idNumber: String?,
                  enableSecurity: Boolean,
                  isSupport: Boolean,
                  enableOCR: Boolean,
                  name: String?) {
        dispatchJsb(context, "bytedcert.takePhoto", photoType, jobType, nfcTransId, nfcDataUpload, initialApi, additional, redirectProtocol, idNumber, enableSecurity, isSupport, enableOCR, name)
    }

    /**
     * The nine values after the context go to the handler positionally; isApiV2 and enablePrivate
     * arrive boxed as Booleans.
     */
    fun openLiveCert(context: CertJsBridgeContext,
                     paramsData: String?,
                     additional: String?,
                     isApiV2: Boolean,
                     ocrAuth: JSONObject?,
                     clientCert: JSONObject?,
                     fallback: JSONObject?,
                     data: JSONObject?,
                     enablePrivate: Boolean,
                     configuration: String?) {
        dispatchJsb(context, "bytedcert.openLiveCert", paramsData, additional, isApiV2, ocrAuth, clientCert, fallback, data, enablePrivate, configuration)
    }

    fun openVideoCert(context: CertJsBridgeContext,
                      params: String?,
                      additional: String?,
                      native: JSONObject?) {
        dispatchJsb(context, "bytedcert.openVideoCert", params, additional, native)
    }

    fun trackFlowAbility(context: CertJsBridgeContext, name: String?) {
        dispatchJsb(context, "bytedcert.trackFlowAbility", name)
    }

    /**
     * Here name is an Int, not a string, and it is passed second after the image.
     */
    fun uploadPhoto(context: CertJsBridgeContext, image: String?, name: Int) {
        dispatchJsb(context, "bytedcert.uploadPhoto", image, name)
    }

    fun upload(context: CertJsBridgeContext,
               secData: String?,
               url: String?,
               method: String?,
               result: String?) {
        dispatchJsb(context, "bytedcert.upload", secData, url, method, result)
    }

    /**
     * Dispatches with an empty argument array, so the handler can rely only on the context.
     */
    fun doOCR(context: CertJsBridgeContext) {
        dispatchJsb(context, "bytedcert.doOCR")
    }

    fun webEvent(context: CertJsBridgeContext, eventCode: String?, description: JSONObject?) {
        dispatchJsb(context, "bytedcert.webEvent", eventCode, description)
    }

    /**
     * retCode is appended after the same four strings that upload uses, so a handler shared by
     * both names can read the first four alike.
     */
    fun manualVerify(context: CertJsBridgeContext,
                     secData: String?,
                     url: String?,
                     method: String?,
                     result: String?,
                     retCode: Int) {
        dispatchJsb(context, "bytedcert.manualVerify", secData, url, method, result, retCode)
    }

    fun preManualCheck(context: CertJsBridgeContext,
                       secData: String?,
                       url: String?,
                       method: String?) {
        dispatchJsb(context, "bytedcert.preManualCheck", secData, url, method)
    }

    fun sendLog(context: CertJsBridgeContext, eventCode: String?, description: JSONObject?) {
        dispatchJsb(context, "bytedcert.sendLog", eventCode, description)
    }

    fun openAndClose(context: CertJsBridgeContext, paramsData: JSONObject?, additional: String?) {
        dispatchJsb(context, "bytedcert.openAndClose", paramsData, additional)
    }

    fun closePage(context: CertJsBridgeContext, paramsData: JSONObject?) {
        dispatchJsb(context, "bytedcert.closePage", paramsData)
    }

    /**
     * appId goes last as an Int after three strings.
     */
    fun openPage(context: CertJsBridgeContext,
                 url: String?,
                 title: String?,
                 loginJumpUrl: String?,
                 appId: Int) {
        dispatchJsb(context, "bytedcert.openPage", url, title, loginJumpUrl, appId)
    }

    /**
     * Six values follow the context: two Ints, then four strings.
     */
    fun dialogShow(context: CertJsBridgeContext,
                   type: Int,
                   show: Int,
                   contentText: String?,
                   position: String?,
                   showText: String?,
                   from: String?) {
        dispatchJsb(context, "bytedcert.dialogShow", type, show, contentText, position, showText, from)
    }

    fun openLoginPage(context: CertJsBridgeContext) {
        dispatchJsb(context, "bytedcert.openLoginPage")
    }

    fun uploadEvent(context: CertJsBridgeContext, jsonData: String?, description: JSONObject?) {
        dispatchJsb(context, "bytedcert.uploadEvent", jsonData, description)
    }

    fun doRequest(context: CertJsBridgeContext,
                  secData: String?,
                  url: String?,
                  requestScenario: JSONObject?) {
        dispatchJsb(context, "bytedcert.doRequest", secData, url, requestScenario)
    }

    /**
     * Argument types differ from takePhoto: nfcDataUpload is a String and initialApi is a Long
     * here, so the handler must read them by position and type for this name.
     */
    fun fetch(context: CertJsBridgeContext,
              secData: String?,
              url: String?,
              params: String?,
              additional: String?,
              nfcTransId: String?,
              nfcDataUpload: String?,
              initialApi: Long,
              isSupport: Boolean) {
        dispatchJsb(context, "bytedcert.fetch", secData, url, params, additional, nfcTransId, nfcDataUpload, initialApi, isSupport)
    }

    fun setPageLoaded(context: CertJsBridgeContext) {
        dispatchJsb(context, "bytedcert.setPageLoaded")
    }

    /**
     * The date string is the only argument; showLoadingDialog instead calls the DialogJsb directly
     * and skips this dispatch.
     */
    fun showLoading(context: CertJsBridgeContext, date: String?) {
        dispatchJsb(context, "bytedcert.showLoading", date)
    }

    fun hideLoading(context: CertJsBridgeContext) {
        dispatchJsb(context, "bytedcert.hideLoading")
    }

    fun openVideoRecord(context: CertJsBridgeContext,
                        params: JSONObject?,
                        additional: String?,
                        redirectProtocol: String?) {
        dispatchJsb(context, "bytedcert.openVideoRecord", params, additional, redirectProtocol)
    }

    fun launchFlow(context: CertJsBridgeContext,
                   isOwn: String?,
                   clientParams: String?,
                   additional: String?,
                   nfcTransId: String?,
                   fromPage: JSONObject?) {
        dispatchJsb(context, "bytedcert.launchFlow", isOwn, clientParams, additional, nfcTransId, fromPage)
    }

    /**
     * Not dispatched, so nothing is logged and no invoke event is sent. Success is reported at
     * once, before the posted toast has actually shown.
     */
    fun postToast(bridgeContext: CertJsBridgeContext, message: String?) {
        BytedCertManager.getInstance().postToMain(ToastRunnable(bridgeContext, message))
        bridgeContext.sendSuccess(null)
    }

    /**
     * requestCode travels with the photo and job types as the third positional Int.
     */
    fun setCertStatus(context: CertJsBridgeContext,
                      photoType: Int,
                      jobType: Int,
                      requestCode: Int) {
        dispatchJsb(context, "bytedcert.setCertStatus", photoType, jobType, requestCode)
    }

    fun caniuseNFC(context: CertJsBridgeContext) {
        dispatchJsb(context, "bytedcert.caniuseNFC")
    }

    fun startNFC(context: CertJsBridgeContext, nfcConfig: String?) {
        dispatchJsb(context, "bytedcert.startNFC", nfcConfig)
    }

    fun stopNFC(context: CertJsBridgeContext) {
        dispatchJsb(context, "bytedcert.stopNFC")
    }

    /**
     * The timeout is passed through as an Int unchanged.
     */
    fun openCNNetAuth(context: CertJsBridgeContext, timeout: Int) {
        dispatchJsb(context, "bytedcert.openCNNetAuth", timeout)
    }

    fun sendEvent(context: CertJsBridgeContext, event: String?, data: JSONObject?) {
        dispatchJsb(context, "bytedcert.sendEvent", event, data)
    }

    fun addEvtListener(context: CertJsBridgeContext, event: String?) {
        dispatchJsb(context, "bytedcert.addEvtListener", event)
    }

    fun removeEvtListener(context: CertJsBridgeContext, event: String?) {
        dispatchJsb(context, "bytedcert.removeEvtListener", event)
    }

    /**
     * The language string is the only argument; FaceLiveJsb handles it together with the
     * page-navigation names.
     */
    fun switchLanguage(context: CertJsBridgeContext, language: String?) {
        dispatchJsb(context, "bytedcert.switchLanguage", language)
    }

}
