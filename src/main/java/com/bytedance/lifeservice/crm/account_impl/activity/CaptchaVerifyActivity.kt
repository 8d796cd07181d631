/*
 * Subclasses supply the account, the password and a view model, and the screen only works with
 * that model when it is a CaptchaVerifyVM. The phone number shown and sent with the code comes
 * from the key_phone_number intent extra. Verify sends the typed code with the BD login type.
 * Resend asks for a new code with the subclass's account and password. A posted message routes to
 * the main page in a fresh task.
 */
package com.bytedance.lifeservice.crm.account_impl.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bytedance.ad.deliver.universal.ui.button.UniversalButton
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.account_impl.vm.CaptchaVerifyVM
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.uikit.toast.ToastType
import com.bytedance.router.SmartRouter

/**
 * Verification code screen shared by the login flows: shows where the code went, counts down
 * the resend, checks the code through the flow's view model and opens the main page the model
 * posts to message.
 */
abstract class CaptchaVerifyActivity : LsActivity() {

    abstract fun getAccount(): String?

    abstract fun getPassword(): String?

    abstract fun getViewModel(): BaseViewModel

    open fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Evaluated on every access; when getViewModel returns another model type it is null, and
     * every call made through it is skipped.
     */
    private val verifyViewModel: CaptchaVerifyVM? get() = getViewModel() as? CaptchaVerifyVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_captcha_verify)
        val phone = intent?.getStringExtra("key_phone_number")
        findCachedView(R.id.tvPhoneNumber)?.let { (it as TextView).text = phone }
        findCachedView(R.id.ivBack)?.setOnClickListener { onBackPressed() }
        // The view must exist and be an EditText, or the cast throws; the resend TextView below
        // has the same requirement.
        val input = findCachedView(R.id.etCaptcha) as EditText
        findCachedView(R.id.btnVerify)?.setOnClickListener {
            val captcha = input.text?.toString()
            // An empty or null code sends nothing.
            if (!TextUtils.isEmpty(captcha)) {
                verifyViewModel?.loginWithVerifyCode(phone, captcha, LoginType.BD.type)
            }
        }
        val resend = findCachedView(R.id.tvResend) as TextView
        resend.setOnClickListener {
            verifyViewModel?.sendVerifyCode(getAccount(), getPassword(), LoginType.BD)
        }
        observeViewModel(resend)
        // The code was sent by the screen before this one.
        verifyViewModel?.startCountdown()
    }

    private fun observeViewModel(resend: TextView) {
        val vm = verifyViewModel ?: return
        vm.toastLiveData?.observe(this) {
            // Toast types other than these three are ignored.
            when (it.first) {
                ToastType.NORMAL -> ToastHelper.showText(this, it.second)
                ToastType.LOADING -> ToastHelper.showLoading(this, it.second)
                ToastType.ERROR -> ToastHelper.showError(this, it.second)
                else -> {
                }
            }
        }
        vm.countdown.observe(this) { left ->
            resend.isEnabled = left <= 0L
            // Example: left 59000 shows 59s and disables the label; 500 shows 0s and stays
            // disabled; 0 or less enables it and shows the resend text.
            resend.text = if (left > 0L) "${left / 1000}s" else getString(R.string.account_resend_captcha)
        }
        // NEW_TASK with CLEAR_TASK drops the login back stack, so the main page opens as the only
        // screen.
        vm.message.observe(this) { mainPageUrl ->
            SmartRouter.buildRoute(this, "//mainPage")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withParam("url", mainPageUrl)
                .open()
            finish()
        }
        (findCachedView(R.id.btnVerify) as? UniversalButton)?.setStatus(0)
    }
}
