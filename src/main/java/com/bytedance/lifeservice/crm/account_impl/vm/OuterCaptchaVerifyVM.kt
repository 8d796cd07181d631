/*
 * Implements the two captcha calls of CaptchaVerifyVM against the passport SDK. Sending a code
 * starts the countdown. Logging in with a code posts the main page url to message. Both calls
 * share one Callback class, which turns any failure into an error toast and a log line.
 */
package com.bytedance.lifeservice.crm.account_impl.vm

import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.uikit.toast.ToastType
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sdk.account.api.call.BaseApiResponse
import com.bytedance.sdk.account.api.call.c
import com.bytedance.sdk.account.f.a.e
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * Captcha step of the outer (phone) logins: the code goes through the passport SDK's mobile API
 * (scene 24, login, as PhoneLoginVM sends it); a login moves on to the main page.
 */
class OuterCaptchaVerifyVM : CaptchaVerifyVM() {

    override fun loginWithVerifyCode(phone: String?, captcha: String?, loginType: Int) {
        // If either value is missing, the call ends silently, with no toast and no request.
        if (phone == null || captcha == null) return
        com.bytedance.sdk.account.d.c.a().smsLogin(phone, captcha, 24, Callback {
            // The url comes from IAccountDepend; if that service is absent, null is posted.
            message.postValue(ServiceManager.get().getService(IAccountDepend::class.java)?.mainPageUrl())
        })
    }

    override fun sendVerifyCode(userName: String?, password: String?, loginType: LoginType) {
        if (userName == null) return
        // startCountdown runs only from the success callback, never on failure.
        com.bytedance.sdk.account.d.c.a().a(userName, 24, mutableMapOf("is6Digits" to "1"), Callback { startCountdown() })
    }

    /** Failures show the passport's message (or its code); success runs the step's next action. */
    private inner class Callback(private val onSuccess: () -> Unit) : com.bytedance.sdk.account.f.b.a.b_2 {
        override fun a(response: c<e>?, error: Int) {
            // Without a response or detail message, the toast shows the bare error number, e.g.
            // error 5 shows "5".
            toastLiveData.postValue(Pair(ToastType.ERROR, response?.mDetailErrorMsg ?: error.toString()))
            LsLog.error("OuterCaptchaVerifyVM", "passport error:$error")
        }

        override fun a(response: c<e>?) {
            onSuccess()
        }

        override fun b(response: BaseApiResponse) {
            // The cast is unchecked, so the response is passed on to the success path as it is.
            @Suppress("UNCHECKED_CAST")
            a(response as c<e>)
        }
    }
}
