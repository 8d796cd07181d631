/*
 * Holds a one-minute countdown exposed as LiveData and declares the abstract send-code and
 * login-with-code steps that subclasses implement.
 */
package com.bytedance.lifeservice.crm.account_impl.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class CaptchaVerifyVM : BaseViewModel() {
    private val countdownValue = MutableLiveData<Long>()
    /**
     * Exposed as read-only LiveData so only startCountdown writes the value.
     */
    val countdown = countdownValue as LiveData<Long>

    val message = MutableLiveData<String>()

    fun startCountdown() {
        // Skips the countdown entirely when the PatchProxy call reports isSupported.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 482).isSupported) return

        // Emits the remaining milliseconds from 60000 down to 0, once per second
        viewModelScope.launch(Dispatchers.Main) {
            // Yields 61 values (60000, 59000, ..., 0); each call starts a separate loop, and all
            // of them stop when viewModelScope is cancelled.
            for (i in 60000L downTo 0L step 1000) {
                countdownValue.value = i
                delay(1000)
            }
        }
    }

    abstract fun loginWithVerifyCode(phone: String?, captcha: String?, loginType: Int)

    abstract fun sendVerifyCode(userName: String?, password: String?, loginType: LoginType)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
