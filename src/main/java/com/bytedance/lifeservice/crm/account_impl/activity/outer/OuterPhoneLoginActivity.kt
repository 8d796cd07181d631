/*
 * Runs the outer phone-login screen. Each edit to the phone field stores the number with a "+86"
 * prefix and re-evaluates the next button. Tapping next logs an event and checks the protocol
 * checkbox; if it is ticked, PhoneLoginVM is asked to request a captcha. Every emission of the
 * view model's send-captcha result then opens OuterCaptchaVerifyActivity with the stored number.
 * The companion helpers receive the activity explicitly and read or write its private fields.
 * Views are fetched through a lazily filled id cache.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.outer

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bytedance.ad.deliver.universal.ui.button.UniversalButton
import com.bytedance.commerce.base.res.getColor as getResColor
import com.bytedance.ies.dmt.ui.widget.DmtEditText
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.account_impl.vm.PhoneLoginVM
import com.bytedance.lifeservice.crm.account_impl.widget.LoginProtocolView
import com.bytedance.lifeservice.crm.model.CommonDepend
import com.bytedance.lifeservice.crm.uikit.base.BaseActivity
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel
import com.bytedance.lifeservice.crm.uikit.base.ViewModelUtils
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class OuterPhoneLoginActivity : BaseActivity() {
    /**
     * Members of a companion object may touch the enclosing class's private members, so these
     * helpers can set phoneNumber and protocolChecked directly.
     */
    companion object {
        private fun setPhoneNumber(activity: OuterPhoneLoginActivity, number: String?) {
            activity.phoneNumber = number
        }

        private fun refreshNextButton(activity: OuterPhoneLoginActivity) {
            activity.updateNextButton()
        }

        private fun onBackIconClicked(activity: OuterPhoneLoginActivity, it: View) {
            activity.onBackPressed()
        }

        private fun onBackButtonClicked(activity: OuterPhoneLoginActivity, it: View) {
            activity.onBackPressed()
        }

        private fun onProtocolCheckedChanged(
            activity: OuterPhoneLoginActivity, buttonView: CompoundButton, isChecked: Boolean
        ) {
            activity.protocolChecked = isChecked
        }

        /**
         * The click event is logged before the checkbox test, so it is recorded even when the
         * captcha request is then blocked by the protocol toast.
         */
        private fun onNextClicked(activity: OuterPhoneLoginActivity, it: View) {
            val service = ServiceManager.get().getService(IAccountDepend::class.java)
            if (service != null) {
                (service as CommonDepend).event(
                    "login_partener_login_next_click",
                    ParamsBuilder().put("page_name", "服务商登录页")
                )
            }
            if (!activity.protocolChecked) {
                (activity.findCachedViewById(R.id.loginProtocolView) as LoginProtocolView).showToast(
                    activity
                )
                return
            }
            // If no view model is available, the safe call skips the request without any message.
            val viewModel = activity.getViewModel() as PhoneLoginVM?
            viewModel?.requestCaptcha(activity.phoneNumber)
        }

        /**
         * The Boolean argument is ignored, so whatever value the result LiveData emits, the verify
         * screen opens with the current number and the outer-origin marker.
         */
        private fun openCaptchaVerify(activity: OuterPhoneLoginActivity, it: Boolean?) {
            val intent = Intent(activity, OuterCaptchaVerifyActivity::class.java)
            intent.putExtra("key_phone_number", activity.phoneNumber)
            intent.putExtra("key_captcha_from", "value_from_outer")
            activity.startActivity(intent)
        }

        /**
         * The super.onStop call comes first, through performStop. After it, a pre-draw pass is
         * forced on the decor view, but only when the optimizer holds a context and the SDK is at
         * least 21. Any Throwable from that pass is swallowed, so onStop always returns normally.
         */
        @JvmStatic
        fun OuterPhoneLoginActivity.onActivityStop() {
            performStop()
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    this.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (th: Throwable) {
                }
            }
        }
    }

    /**
     * Maps view ids to views. Entries are added by findCachedViewById and never removed here.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Changed only by the protocol checkbox listener. onNextClicked reads it as the gate before
     * requesting a captcha.
     */
    private var protocolChecked = false
    /**
     * Null until the first edit, then either "" or "+86" plus the typed text; for example, typing
     * 138 stores "+86138".
     */
    private var phoneNumber: String? = null

    override fun provideViewModel(): BaseViewModel? = getPhoneLoginVM()

    fun getPhoneLoginVM(): PhoneLoginVM? {
        return ViewModelUtils.getViewModel(this, PhoneLoginVM::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews and the observer setup, because both look up
        // views or the view model immediately.
        setContentView(R.layout.activity_phone_login)
        initViews()
        observeViewModel()
    }

    private fun initViews() {
        val context = this
        (findCachedViewById(R.id.ivBack) as ImageView).setOnClickListener {
            onBackIconClicked(context, it)
        }
        (findCachedViewById(R.id.ivBack) as ImageView).setOnClickListener {
            onBackButtonClicked(context, it)
        }
        (findCachedViewById(R.id.inputPhoneNumber) as DmtEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The field is cleared to "" rather than null; updateNextButton treats both the same
            // way.
            override fun afterTextChanged(s: Editable?) {
                // An empty field stays empty so the next button is disabled again
                setPhoneNumber(context, if (s.isNullOrEmpty()) "" else "+86" + s)
                refreshNextButton(context)
            }
        })
        (findCachedViewById(R.id.loginProtocolView) as LoginProtocolView).let { view ->
            view.setOnCheckedChangeListener { buttonView, isChecked ->
                onProtocolCheckedChanged(context, buttonView, isChecked)
            }
            view.setProtocolColor(
                getResColor(R.color.color_64676C)
            )
            view.setOnProtocolSchemaClickListener(ProtocolSchemaListener(view))
        }
        (findCachedViewById(R.id.btnNextStep) as UniversalButton).let { button ->
            button.setStatus(1)
            button.setOnClickListener {
                onNextClicked(context, it)
            }
        }
    }

    private fun observeViewModel() {
        (getViewModel() as PhoneLoginVM?)?.getSendCaptchaResult()?.observe(this, Observer {
            openCaptchaVerify(this, it)
        })
    }

    private fun updateNextButton() {
        // Because of the "+86" prefix, any single typed character switches the button to status 0.
        if (!phoneNumber.isNullOrEmpty()) {
            (findCachedViewById(R.id.btnNextStep) as UniversalButton).setStatus(0)
        } else {
            (findCachedViewById(R.id.btnNextStep) as UniversalButton).setStatus(1)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the captcha screen logs the view event again.
        val service = ServiceManager.get().getService(IAccountDepend::class.java)
        if (service != null) {
            (service as CommonDepend).event(
                "login_partener_login_view",
                ParamsBuilder().put("page_name", "服务商登录页")
            )
        }
    }

    override fun onBackPressed() {
        // The super call finishes this screen first; the guide route is then opened on top of
        // whatever remains.
        super.onBackPressed()
        // A missing extra or a null intent both resolve to false.
        val clearTop = intent?.getBooleanExtra("key_clear_top", false) ?: false
        val route = SmartRouter.buildRoute(this, "login_guide")
        if (clearTop) {
            route.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        route.open()
    }

    override fun onStop() {
        // Android requires the super.onStop call; here it happens inside performStop, which the
        // extension calls.
        this.onActivityStop()
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    fun performStop() {
        super.onStop()
    }

    override fun findCachedViewById(id: Int): View? {
        // Only non-null lookups are cached, so an id missing from the layout is searched again on
        // every call.
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    /**
     * Opens a tapped protocol schema through the account service, using the protocol view's
     * context, and does nothing when the service is absent.
     */
    class ProtocolSchemaListener(private val view: LoginProtocolView) :
        LoginProtocolView.OnProtocolSchemaClickListener {
        override fun onProtocolSchemaClick(protocolSchema: String) {
            val service = ServiceManager.get().getService(IAccountDepend::class.java)
            if (service != null) {
                (service as CommonDepend).openSchema(view.context, protocolSchema)
            }
        }
    }
}
