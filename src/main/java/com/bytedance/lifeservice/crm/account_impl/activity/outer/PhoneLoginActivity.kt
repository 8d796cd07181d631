/*
 * Phone-number entry screen that starts a captcha login. Typing stores the number with a "+86"
 * prefix and updates the next button's status. The protocol checkbox sets agreedToProtocol. The
 * next button either shows the protocol's permit hint or asks PhoneLoginVM to send a captcha. When
 * captchaSentLiveData emits, the screen opens PhoneCaptchaVerifyActivity with the number and a
 * scene tag taken from passportBizType. Subclasses can override the biz type, event names, title
 * hook and view model. Resume and next-button taps log events through IAccountDepend.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.outer

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.account_impl.model.PassportBizType
import com.bytedance.lifeservice.crm.account_impl.vm.PhoneLoginVM
import com.bytedance.lifeservice.crm.account_impl.widget.LoginProtocolView
import com.bytedance.lifeservice.crm.uikit.base.BaseActivity
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel
import com.bytedance.lifeservice.crm.uikit.base.obtainViewModel
import com.bytedance.router.SmartRouter
import com.ss.android.ugc.aweme.framework.services.ServiceManager

open class PhoneLoginActivity: BaseActivity<PhoneLoginVM>() {
    /**
     * Each view is looked up on first use, which must come after setContentView in onCreate.
     */
    private val ivBack by lazy { findViewById<android.view.View>(R.id.ivBack) }
    private val inputPhoneNumber by lazy { findViewById<android.widget.EditText>(R.id.inputPhoneNumber) }
    private val loginProtocolView by lazy { findViewById<com.bytedance.lifeservice.crm.account_impl.widget.LoginProtocolView>(R.id.loginProtocolView) }
    private val btnNextStep by lazy { findViewById<com.bytedance.ad.deliver.universal.ui.button.UniversalButton>(R.id.btnNextStep) }


    /**
     * The base class returns null, so bizTypeLabel is empty and the scene tag is
     * "value_from_default" unless a subclass overrides this.
     */
    open val passportBizType: PassportBizType?
        get() {
            return null
        }

    /**
     * Page label sent with the view and click events. Only LIFE_PARTNER and TAKEAWAY_AGENT get a
     * label; any other type, including null, gives "".
     */
    private val bizTypeLabel: String
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 307)
            if (result.isSupported) {
                return result.result as String
            }
            return when(passportBizType) {
                PassportBizType.LIFE_PARTNER -> "服务商登录页"
                PassportBizType.TAKEAWAY_AGENT -> "外卖商登录页"
                else -> ""
            }
        }

    open val clickEventName: String
        get() {
            return "default_click"
        }

    open val viewPageName: String
        get() {
            return "default_view"
        }

    /**
     * Mirrors the protocol checkbox. It starts false, so next-button taps show the permit hint
     * until the box is checked.
     */
    private var agreedToProtocol = false

    /**
     * Null until the first text change. After that it holds "+86" followed by the raw input; for
     * example, typing "123" stores "+86123".
     */
    private var phoneNumber: String? = null

    open fun onPhoneNumberChanged() {
    }

    open fun initTitle() {
    }

    open fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Delegates to phoneLoginVM so a subclass can supply a different view model by overriding that
     * property.
     */
    override fun createViewModel(): PhoneLoginVM {
        return phoneLoginVM
    }

    open val phoneLoginVM: PhoneLoginVM
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 304)
            if (result.isSupported) {
                return result.result as PhoneLoginVM
            }
            return obtainViewModel(PhoneLoginVM::class.java)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 296).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because the lazy view fields look up their ids
        // in it.
        setContentView(R.layout.activity_phone_login)
        this.initViews()
        // Observation starts after the views are wired, so a captcha result can use the number the
        // text watcher stored.
        this.observeViewModel()
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 294).isSupported) {
            return
        }
        ivBack.setOnClickListener {
            onBackClicked(this, it)
        }
        // initTitle and onPhoneNumberChanged are empty hooks here. onPhoneNumberChanged is called
        // once during setup, not on each edit.
        this.initTitle()
        this.onPhoneNumberChanged()
        inputPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (PatchProxy.proxy(arrayOf(editable), this, changeQuickRedirect, false, 292).isSupported) {
                    return
                }
                // The prefix is added to whatever text is present, without trimming.
                phoneNumber = "+86$editable"
                updateNextButtonState()
            }
        })
        loginProtocolView.apply {
            setOnCheckedChangeListener { _, isChecked -> this@PhoneLoginActivity.onProtocolChecked(this@PhoneLoginActivity, isChecked) }
            setProtocolColor(com.bytedance.commerce.base.res.getColor(R.color.color_64676C))
            // The second argument is true only for TAKEAWAY_AGENT.
            setupProtocolText(ProtocolSchemaListener(this), passportBizType == PassportBizType.TAKEAWAY_AGENT)
        }
        btnNextStep.run {
            // The button starts in status 1. updateNextButtonState switches it to 0 once
            // phoneNumber is non-empty and back to 1 otherwise.
            setStatus(1)
            setOnClickListener {
                onNextStepClicked(this@PhoneLoginActivity, it)
            }
        }
    }

    private fun observeViewModel() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 308).isSupported) {
            return
        }
        // Computed once when observation starts, from passportBizType as it is at that moment.
        val sceneFrom = when (passportBizType) {
            PassportBizType.BD -> "value_from_bd"
            PassportBizType.LIFE_PARTNER -> "value_from_life_partner"
            PassportBizType.TAKEAWAY_AGENT -> "value_from_takeaway_agent"
            else -> "value_from_default"
        }
        (getViewModel() as PhoneLoginVM?)?.run {
            // The activity is the lifecycle owner, so values arrive only while the screen is
            // active. Every emitted value calls navigateToCaptchaVerify.
            captchaSentLiveData?.observe(this@PhoneLoginActivity, Observer<Boolean> {
                navigateToCaptchaVerify(this@PhoneLoginActivity, sceneFrom, it)
            })
        }
    }

    private fun updateNextButtonState() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 297).isSupported) {
            return
        }
        // TextUtils.isEmpty treats both null and "" as empty.
        if(!TextUtils.isEmpty(phoneNumber)) {
            btnNextStep.setStatus(0)
        } else {
            btnNextStep.setStatus(1)
        }
    }

    private fun onProtocolChecked(activity: PhoneLoginActivity, isChecked: Boolean) {
        if(PatchProxy.proxy(arrayOf<Any>(activity, isChecked), null, changeQuickRedirect, true, 299).isSupported) {
            return
        }
        agreedToProtocol = isChecked
    }

    /**
     * Opens a tapped protocol link through IAccountDepend with the protocol view's context.
     * Nothing happens when no such service is returned.
     */
    private class ProtocolSchemaListener(private val view: LoginProtocolView) : LoginProtocolView.OnSchemaClickListener{
        override fun onSchemaClick(protocolSchema: String) {
            if (PatchProxy.proxy(arrayOf<Any>(protocolSchema), this, changeQuickRedirect, false, 293).isSupported) {
                return
            }
            ServiceManager.get().getService(IAccountDepend::class.java)
                ?.openSchema(view.context, protocolSchema)
        }
        companion object {
            private val changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private fun onBackClicked(activity: PhoneLoginActivity, view: View) {
        if(PatchProxy.proxy(arrayOf<Any>(activity, view), null, changeQuickRedirect, true, 301).isSupported) {
            return
        }
        activity.onBackPressed()
    }

    private fun onNextStepClicked(activity: PhoneLoginActivity, view: View) {
        if(PatchProxy.proxy(arrayOf<Any>(activity, view), null, changeQuickRedirect, true, 306).isSupported) {
            return
        }
        // The click event is logged before the protocol check, so it is sent whether or not a
        // captcha request follows.
        ServiceManager.get().getService(IAccountDepend::class.java)
            ?.onEvent(activity.clickEventName, ParamsBuilder().put("page_name", activity.bizTypeLabel))
        if(!activity.agreedToProtocol) {
            activity.loginProtocolView.showPermitHint(activity)
        } else {
            (activity.getViewModel() as PhoneLoginVM?)?.sendCaptcha(activity.phoneNumber.orEmpty())
        }
    }

    private fun navigateToCaptchaVerify(activity: PhoneLoginActivity, sceneFrom: String, sent: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, sceneFrom, sent), null, changeQuickRedirect, true, 298).isSupported) {
            return
        }
        // Passes the stored "+86"-prefixed number and the scene tag to the verify screen as
        // extras.
        Intent(activity, PhoneCaptchaVerifyActivity::class.java).run {
            putExtra("key_phone_number", activity.phoneNumber)
            putExtra("key_captcha_from", sceneFrom)
            activity.startActivity(this)
        }
    }

    override fun onResume() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 302).isSupported) {
            return
        }
        super.onResume()
        // The view event is logged on every resume, including when the user returns from the
        // verify screen.
        ServiceManager.get().getService(IAccountDepend::class.java)
            ?.onEvent(viewPageName, ParamsBuilder().put("page_name", bizTypeLabel))
    }

    override fun onBackPressed() {
        if(PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 305).isSupported) {
            return
        }
        // After the default back handling, the login_guide route opens. It adds
        // FLAG_ACTIVITY_CLEAR_TOP only when the launching intent carries "key_clear_top" as true;
        // a missing intent or extra counts as false.
        super.onBackPressed()
        val clearTop = intent?.getBooleanExtra("key_clear_top", false) ?: false
        SmartRouter.buildRoute(this, "login_guide").run {
            if (clearTop) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            open()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
