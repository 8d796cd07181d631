/*
 * Drives a two-step SSO phone-captcha login for the BD account type on top of CaptchaVerifyVM.
 * sendVerifyCode checks the user name and password with nativeLogin, reads the phone number from
 * the first entry of the returned list, asks nativeSend for a code, then starts the countdown and
 * publishes the phone through phoneNumber. loginWithVerifyCode runs a strict chain on one
 * coroutine: nativeVerify with the captcha, fetchLoginUri for a next URL, then fetchAuth with that
 * URL. A failed step reports its stage, logs, posts an error toast and stops. On success the user
 * info is saved through AccountManager and the main page URL is posted to message.
 */
package com.bytedance.lifeservice.crm.account_impl.vm

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.android.ktx.viewmodel.launchInViewModel
import com.bytedance.commerce.base.res.getString
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.account_impl.api.PassportAccountApi
import com.bytedance.lifeservice.crm.account_impl.entity.DataResponse
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager
import com.bytedance.lifeservice.crm.account_impl.model.Auth
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.uikit.toast.ToastType
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEvent
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import kotlinx.coroutines.launch

class BDCaptchaVerifyVM : CaptchaVerifyVM() {

    /**
     * Holds the phone number read from the nativeLogin result; it is posted only after nativeSend
     * succeeds, right after the countdown starts.
     */
    val phoneNumber = MutableLiveData<String>()

    /**
     * Resolved lazily from ServiceManager on first use and may be null; then every onEvent call
     * below is skipped by the safe call, while Slardar reporting still runs.
     */
    private val accountDepend: IAccountDepend? by lazy {
        ServiceManager.get().getService(IAccountDepend::class.java)
    }

    companion object {
        private const val TAG = "CaptchaInputVM"
    }

    /**
     * Each outcome sends the same crm_login_result fields twice, once as an event through
     * accountDepend and once as a Slardar alert, so a change to stage names or messages must be
     * made in both maps.
     */
    override fun loginWithVerifyCode(phone: String?, captcha: String?, loginType: Int) {
        viewModelScope.launch {
            // The loading toast is posted before the first request and dismissed once nativeVerify
            // returns, whether it succeeded or not.
            toastLiveData.postValue(Pair(ToastType.LOADING, R.string.account_loading_login.getString()))
            val considerationsRsp = PassportAccountApi.nativeVerify(captcha)
            val considerationsData = (considerationsRsp.resultOrNull as DataResponse?)
            ToastHelper.dismissLoading()
            // A missing result and a response with isSuccess false both take this branch; with no
            // response the error code falls back to "-1" and the toast text to an empty string.
            if (considerationsData?.isSuccess != true) {
                accountDepend?.onEvent("crm_login_result", ParamsBuilder()
                    .put("is_success", "0")
                    .put("error_code", considerationsData?.statusCode ?: "-1")
                    .put("error_msg", "发送验证码失败")
                    .put("login_stage", "send_verify_code_failed")
                    .put("login_type", "sso")
                )
                SlardarReporter.report(SlardarReportEvent(
                    name = "crm_login_result_alert",
                    category = mapOf(
                        "is_success" to "0",
                        "error_code" to (considerationsData?.statusCode ?: "-1"),
                        "error_msg" to "发送验证码失败",
                        "login_stage" to "send_verify_code_failed",
                        "login_type" to "sso"
                    ),
                    metric = null,
                    extra = null
                ))
                LsLog.error(TAG, "native verify fail, error:${considerationsData?.displayMessage}")
                toastLiveData.postValue(Pair(ToastType.ERROR, considerationsData?.displayMessage ?: ""))
                return@launch
            }
            // Runs only after nativeVerify succeeded; the data of this response is the URL passed
            // on to fetchAuth.
            val exceptionsRsp = PassportAccountApi.fetchLoginUri()
            val exceptionsData = (exceptionsRsp.resultOrNull as ResponseEntity2<String>?)
            if (exceptionsData?.isSuccess != true) {
                accountDepend?.onEvent("crm_login_result", ParamsBuilder()
                    .put("is_success", "0")
                    .put("error_code", exceptionsData?.statusCode ?: "-1")
                    .put("error_msg", "本地验证失败" + exceptionsData?.displayMessage)
                    .put("login_stage", "native_verify_failed")
                    .put("login_type", "sso")
                )
                SlardarReporter.report(SlardarReportEvent(
                    name = "crm_login_result_alert",
                    category = mapOf(
                        "is_success" to "0",
                        "error_code" to (exceptionsData?.statusCode ?: "-1"),
                        "error_msg" to "本地验证失败" + exceptionsData?.displayMessage,
                        "login_stage" to "native_verify_failed",
                        "login_type" to "sso"
                    ),
                    metric = null,
                    extra = null
                ))
                LsLog.error(TAG, "native verify fail, error:${exceptionsData?.displayMessage}")
                toastLiveData.postValue(Pair(ToastType.ERROR, exceptionsData?.displayMessage ?: ""))
                return@launch
            }
            // A null or empty URL ends the flow with only a log entry: no toast, no event and no
            // Slardar report, and the loading toast was already dismissed above.
            val nextUrl = exceptionsData?.getData()
            if (nextUrl.isNullOrEmpty()) {
                LsLog.error(TAG, "empty nextUrl")
                return@launch
            }
            LsLog.info(TAG, "nextUrl:$nextUrl")
            val authRsp = PassportAccountApi.fetchAuth(nextUrl)
            val authData = (authRsp.resultOrNull as ResponseEntity2<Auth?>?)
            LsLog.info(TAG, "authRsp:${authData?.isSuccess}")
            // Only this branch counts as login success; the success event and report are sent even
            // when getData or getUserInfo is null, in which case nothing is saved.
            if (authData?.isSuccess == true) {
                // The same user info is stored both as the current user and as the last login
                // record tagged LoginType.BD.
                authData.getData()?.getUserInfo()?.run {
                    AccountManager.saveUserInfo(this)
                    AccountManager.saveLoginInfo(LastLoginInfo(LoginType.BD, this))
                }
                ToastHelper.dismissLoading()
                // The posted value is null when IAccountDepend is not registered.
                message.postValue(
                    ServiceManager.get().getService(IAccountDepend::class.java)?.mainPageUrl())
                accountDepend?.onEvent("crm_login_result", ParamsBuilder()
                    .put("is_success", "1")
                    .put("login_stage", "sso_login_success")
                    .put("login_type", "sso")
                )
                SlardarReporter.report(SlardarReportEvent(
                    name = "crm_login_result_alert",
                    category = mapOf(
                        "is_success" to "1",
                        "login_stage" to "sso_login_success",
                        "login_type" to "sso"
                    ),
                    metric = null,
                    extra = null
                ))
            } else {
                // Reached when fetchAuth gave no result or a non-success response; a null
                // displayMessage is rendered by string concatenation as the text null inside
                // error_msg.
                accountDepend?.onEvent("crm_login_result", ParamsBuilder()
                    .put("is_success", "0")
                    .put("error_code", authData?.statusCode ?: "-1")
                    .put("error_msg", "授权失败：" + authData?.displayMessage)
                    .put("login_stage", "authorize_failed")
                    .put("login_type", "sso")
                )
                SlardarReporter.report(SlardarReportEvent(
                    name = "crm_login_result_alert",
                    category = mapOf(
                        "is_success" to "0",
                        "error_code" to (authData?.statusCode ?: "-1"),
                        "error_msg" to "授权失败：" + authData?.displayMessage,
                        "login_stage" to "authorize_failed",
                        "login_type" to "sso"
                    ),
                    metric = null,
                    extra = null
                ))
                LsLog.error(TAG, "authorize fail, error:${authData?.displayMessage}")
                toastLiveData.postValue(Pair(ToastType.ERROR, authData?.displayMessage ?: ""))
            }
        }
    }

    /**
     * The credentials are used only to reach the phone number bound to the account; the code
     * itself is requested by nativeSend without arguments.
     */
    override fun sendVerifyCode(userName: String?, password: String?, loginType: LoginType) {
        launchInViewModel {
            val considerationsRsp = PassportAccountApi.nativeLogin(userName, password)
            val considerationsData = (considerationsRsp.resultOrNull as DataResponse?)
            if (considerationsData?.isSuccess != true) {
                LsLog.error(TAG, "native login fail, error:${considerationsData?.displayMessage}")
                toastLiveData.postValue(Pair(ToastType.ERROR, considerationsData?.displayMessage ?: ""))
                return@launchInViewModel
            }
            // The data must be a non-empty list; any other type, null or an empty list stops here
            // with a log and no toast.
            val data = considerationsData.getData()
            val dataList = data as? List<Any>
            if (dataList.isNullOrEmpty()) {
                LsLog.error(TAG, "empty native login data, error:${considerationsData.displayMessage}")
                return@launchInViewModel
            }
            // Only the first entry is read, and its phone value must already be a String: an entry
            // whose phone is the number 42 gives null from the cast, and the flow stops.
            val phoneNum = (dataList.getOrNull(0) as? Map<*, *>)?.get("phone") as? String
            if (phoneNum.isNullOrEmpty()) {
                LsLog.error(
                    TAG,
                    "empty phone number, error:${considerationsData.displayMessage}, dataList:$dataList"
                )
                return@launchInViewModel
            }
            // Sent only after a phone number was found; the loading toast is dismissed here, after
            // this request returns, and not on the early returns above.
            val exceptionsRsp = PassportAccountApi.nativeSend()
            val exceptionsData = (exceptionsRsp.resultOrNull as DataResponse?)
            ToastHelper.dismissLoading()
            // On failure the display message is toasted, startCountdown is not called and
            // phoneNumber keeps its previous value.
            if (exceptionsData?.isSuccess == true) {
                // 开启倒计时
                startCountdown()
                phoneNumber.postValue(phoneNum)
            } else {
                LsLog.error(TAG, "native send fail, error:${exceptionsData?.displayMessage}")
                toastLiveData.postValue(Pair(ToastType.ERROR, exceptionsData?.displayMessage ?: ""))
            }
        }
    }
}
