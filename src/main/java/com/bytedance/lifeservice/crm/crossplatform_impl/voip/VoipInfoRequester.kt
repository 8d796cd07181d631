/*
 * Fetches VoIP info from a host chosen by the debug BOE flag and returns the response's "data"
 * object, or null on any failure. getVoipInfo2 hands a CallProvider wrapping createVoipCall to the
 * inherited await, then turns a Map body into a JSONObject. createVoipCall picks one of two api
 * overloads depending on whether AppRuntimeState.sign is blank, and only the signed one also sends
 * getExtraParams. The api service is built once, on first use, so its base URL is fixed from then
 * on.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.voip

import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.netrequest.CallAwaiter
import com.bytedance.lifeservice.crm.netrequest.CallProvider
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.NetResponse
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.retrofit2.Call
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

/**
 * 申请Voip信息
 *
 */
object VoipInfoRequester : CallAwaiter() {
    /**
     * The base URL is read only on first access, so switching BOE later does not change the host
     * this object talks to.
     */
    private val api by lazy {
        NetRequestManager.createService(selectBaseUrl(), IVoipInfoApi::class.java)
    }

    private fun selectBaseUrl(): String {
        // A missing debug service counts as not BOE, because null == true is false.
        val isBoe = ServiceManager.get().getService(ILsDebugService::class.java)?.isBOE() == true
        return if (isBoe) "https://voip-staging.example" else "https://voip.example"
    }

    suspend fun getVoipInfo2(): JSONObject? {
        return try {
            val result: NetResponse<Any> = await(CallProvider { createVoipCall() })
            if (result.isSuccess) {
                val body = result.resultOrNull
                // Only a Map body is accepted; any other type gives null here, which then falls
                // into the fail branch below.
                val json = if (body is Map<*, *>) {
                    LsLog.info(TAG, "getVoipInfo success: $body")
                    JSONObject(body)
                } else {
                    // A null body makes body!! throw here; the catch below turns that into a null
                    // result.
                    LsLog.info(TAG, "getVoipInfo unexpected body type: ${body!!.javaClass}")
                    null
                }
                LsLog.info(TAG, "getVoipInfo success: $json")
                // If "data" exists but is not an object, getJSONObject throws and the catch
                // returns null.
                if (json != null && json.has("data")) {
                    json.getJSONObject("data")
                } else {
                    LsLog.info(TAG, "getVoipInfo fail: $json")
                    null
                }
            } else {
                LsLog.info(TAG, "getVoipInfo fail: $result")
                null
            }
        } catch (e: Exception) {
            LsLog.error(TAG, "getVoipInfo fail: $e")
            null
        }
    }

    private fun createVoipCall(): Call<Any> {
        fun getEmployeeId(): String? {
            val accountService = ServiceManager.get().getService(IAccountService::class.java)
            val userInfo = accountService?.getUserInfo()
            return userInfo?.employeeId
        }

        val employeeId = getEmployeeId()

        // A null or blank sign selects the unsigned overload, which takes no sign and no extra
        // params.
        val call = if (AppRuntimeState.sign.isNullOrBlank()) {
            api.getVoipInfo(
                true,
                employeeId
            )
        } else {
            api.getVoipInfo(
                AppRuntimeState.sign!!,
                true,
                employeeId,
                getExtraParams()
            )
        }
        LsLog.info(TAG, "Request URL: ${call.request().url}")
        return call
    }

    private fun getExtraParams(): Map<String, String>? {
        // Drops the need_sign and root_life_account_id keys and null values, and stringifies the
        // rest. For example, {need_sign=1, city=10, x=null} becomes {city="10"}.
        val params = AppRuntimeState.params?.filterKeys {
            it != "need_sign" && it != "root_life_account_id"
        }?.filter { entry ->
            entry.value != null
        }?.map { entry ->
            entry.key to entry.value.toString()
        }?.toMap()
        // An empty result becomes null, so the call sends no extra params.
        return if (!params.isNullOrEmpty()) params else null
    }

    private const val TAG = "VoipRequester"
}
