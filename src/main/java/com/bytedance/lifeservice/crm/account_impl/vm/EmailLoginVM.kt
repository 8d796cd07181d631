/*
 * Runs an email-and-password login in viewModelScope. loginWithSSO shows a loading toast and sends
 * emails with the test prefix to auditorLogin first, falling back to ssoLogin, while other emails
 * go straight to ssoLogin. auditorLogin saves the returned user and posts true to
 * loginResultLiveData. ssoLogin logs in, reads a phone from the first data record, requests
 * nativeSend and posts that phone to emailLiveData. ssoLogin failures dismiss loading, post an
 * error toast and log, and its request failures also send an analytics event and a Slardar alert.
 */
package com.bytedance.lifeservice.crm.account_impl.vm

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.commerce.base.res.getString
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.account_api.model.UserInfo
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.account_impl.api.PassportAccountApi
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.uikit.toast.ToastType
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEvent
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import kotlinx.coroutines.launch

class EmailLoginVM : BaseViewModel() {

    companion object {
        private const val TAG = "EmailInputVM"
    }

    /**
     * Despite its name, this receives the phone string read by ssoLogin, and only after nativeSend
     * succeeds.
     */
    val emailLiveData = MutableLiveData<String>()

    /**
     * Only ever receives true, and only from a successful auditor login with user info.
     */
    val loginResultLiveData = MutableLiveData<Boolean>()

    /**
     * The service is looked up once, on the first getAccountDepend call; it may be null, in which
     * case the analytics events are skipped.
     */
    private val accountDepend: Lazy<IAccountDepend?> = lazy {
        ServiceManager.get().getService(IAccountDepend::class.java)
    }
    private fun getAccountDepend(): IAccountDepend? = accountDepend.value

    fun loginWithSSO(email: String?, password: String?) {
        // A null email or password returns before any loading toast is shown.
        email ?: return
        password ?: return
        this.viewModelScope.launch {
            toastLiveData.postValue(ToastType.LOADING to getString(R.string.account_loading_login))
            // Test accounts try the auditor login first
            if (email.startsWith("xiaobang_test_")) {
                val status = auditorLogin(email, password)
                if (!status) {
                    // 审核登录失败，SSO登录
                    ssoLogin(email, password)
                }
            } else {
                ssoLogin(email, password)
            }
        }
    }

    private suspend fun auditorLogin(email: String, password: String): Boolean {
        // resultOrNull gives null for a failed call, and that is handled the same as a non-success
        // response.
        val response = PassportAccountApi.auditorLogin(email, password).resultOrNull
        ToastHelper.dismissLoading()
        return if (response != null && response.isSuccess) {
            // A success without user info returns false with no toast, so loginWithSSO retries
            // through ssoLogin.
            val userInfo = response.getData()?.get("userInfo") as UserInfo?
            if (userInfo != null) {
                AccountManager.saveUserInfo(userInfo)
                // The user info is stored first and then recorded as the last login with type BD.
                AccountManager.saveLoginInfo(LastLoginInfo(LoginType.BD, userInfo))
                loginResultLiveData.postValue(true)
                true
            } else {
                false
            }
        } else {
            // A null response yields an empty message; returning false still triggers the SSO
            // fallback.
            toastLiveData.postValue(ToastType.ERROR to (response?.displayMessage ?: ""))
            LsLog.error(TAG, "auditor login fail, error:${response?.displayMessage}")
            false
        }
    }

    private suspend fun ssoLogin(email: String, password: String){
        val response = PassportAccountApi.nativeLogin(email, password).resultOrNull
        if (response != null && response.isSuccess) {
            // Data that is not a list becomes null through the safe cast and takes the empty-data
            // branch.
            val dataList = response.getData() as? List<*>
            // A successful response with no data or an empty list dismisses loading and posts an
            // error toast.
            if (dataList.isNullOrEmpty()) {
                LsLog.error(TAG, "empty native login data, error:${response.statusMsg}")
                ToastHelper.dismissLoading()
                toastLiveData.postValue(ToastType.ERROR to (response.statusMsg ?: ""))
                return
            }
            // The phone is read only from the first element, and only when it is a map whose
            // "phone" value is a String.
            val phone = (dataList.getOrNull(0) as? Map<*, *>)?.get("phone") as? String
            // A missing or blank phone in the first record also dismisses loading and shows an
            // error.
            if (phone.isNullOrEmpty()) {
                LsLog.error(TAG, "empty phone number, error:${response.statusMsg}, dataList:$dataList")
                ToastHelper.dismissLoading()
                toastLiveData.postValue(ToastType.ERROR to (response.statusMsg ?: ""))
                return
            }
            // This second request runs only after the login produced a non-empty phone.
            val result = PassportAccountApi.nativeSend().resultOrNull
            ToastHelper.dismissLoading()
            if (result != null && result.isSuccess) {
                // phone is already known non-empty here; let only unwraps its nullable type.
                phone?.let { emailLiveData.postValue(it) }
            } else {
                // The error code falls back to "-1" when there is no result, and the message is a
                // fixed text rather than the server's.
                getAccountDepend()?.onEvent("crm_login_result", ParamsBuilder()
                    .put("is_success", "0")
                    .put("error_code", result?.statusCode ?: "-1")
                    .put("error_msg", "发送验证码失败")
                    .put("login_stage", "send_verify_code_failed")
                    .put("login_type", "sso"))
                // The same fields go out as a Slardar alert.
                SlardarReporter.report(SlardarReportEvent(metric = null, extra = null,
                    name = "crm_login_result_alert",
                    category = mapOf(
                        "is_success" to "0",
                        "error_code" to (result?.statusCode ?: "-1"),
                        "error_msg" to "发送验证码失败",
                        "login_stage" to "send_verify_code_failed",
                        "login_type" to "sso"
                    )
                ))
                LsLog.error(TAG, "native send fail, error:${result?.statusMsg}")
                ToastHelper.dismissLoading()
                toastLiveData.postValue(ToastType.ERROR to (result?.statusMsg ?: ""))
            }
        } else {
            // Both the code and the message come from the login response, defaulting to "-1" and
            // an empty string when it is null.
            getAccountDepend()?.onEvent("crm_login_result", ParamsBuilder()
                .put("is_success", "0")
                .put("error_code", response?.statusCode ?: "-1")
                .put("error_msg", response?.statusMsg ?: "")
                .put("login_stage", "send_verify_code_failed")
                .put("login_type", "sso"))
            // This alert mirrors the analytics event above field by field.
            SlardarReporter.report(SlardarReportEvent(metric = null, extra = null,
                name = "crm_login_result_alert",
                category = mapOf(
                    "is_success" to "0",
                    "error_code" to (response?.statusCode ?: "-1"),
                    "error_msg" to (response?.statusMsg ?: ""),
                    "login_stage" to "send_verify_code_failed",
                    "login_type" to "sso"
                )
            ))
            ToastHelper.dismissLoading()
            LsLog.error(TAG, "native login fail, error:${response?.statusMsg}")
            toastLiveData.postValue(ToastType.ERROR to (response?.statusMsg ?: ""))
        }
    }
}
