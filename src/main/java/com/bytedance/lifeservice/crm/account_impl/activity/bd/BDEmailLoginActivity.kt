/*
 * Drives a sign-in screen that takes an email local part, a selectable domain suffix and a
 * password, then asks EmailLoginVM to log in. initView wires the inputs so each edit rebuilds the
 * stored email or password and refreshes the next button through onInputChanged. The button checks
 * protocol consent before calling loginWithSSO. observeViewModel reacts to the view model: a login
 * result routes to the main page, while an email emission opens BDCaptchaVerifyActivity with the
 * stored credentials. onStop is routed through the companion so the super call and loading
 * dismissal run before a forced pre-draw pass.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.bd

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_impl.AccountSetting
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.account_impl.vm.EmailLoginVM
import com.bytedance.lifeservice.crm.account_impl.widget.LoginProtocolView
import com.bytedance.lifeservice.crm.account_impl.widget.input.AccountInputView
import com.bytedance.lifeservice.crm.uikit.base.BaseActivity
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel
import com.bytedance.lifeservice.crm.uikit.base.obtainViewModel
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * BD邮箱密码登录类
 */
class BDEmailLoginActivity : BaseActivity<EmailLoginVM>() {

  private val accountDepend by lazy { ServiceManager.get().getService(IAccountDepend::class.java) }
  /**
   * Holds the full address, local part plus the shown suffix; it stays null until the email field
   * is first edited.
   */
  private var email: String? = null
  private var password: String? = null
  /**
   * True when consent came from the caller's intent or from ticking the protocol view; the next
   * button will not log in while it is false.
   */
  private var protocolChecked = false
  private val ivBack by lazy { findViewById<View>(R.id.ivBack) }
  private val loginProtocolView by lazy { findViewById<LoginProtocolView>(R.id.loginProtocolView) }
  private val inputEmail by lazy { findViewById<android.widget.EditText>(R.id.inputEmail) }
  private val tvEmailPosfix by lazy { findViewById<android.widget.TextView>(R.id.tvEmailPosfix) }
  private val inputPassword by lazy { findViewById<AccountInputView>(R.id.inputPassword) }
  private val btnNextStep by lazy { findViewById<com.bytedance.ad.deliver.universal.ui.button.UniversalButton>(R.id.btnNextStep) }

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDEmailLoginActivity", "onCreate", true)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_bd_email_login)
    initView()
    observeViewModel()
    ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDEmailLoginActivity", "onCreate", false)
  }

  private fun initView() {
    ivBack.setOnClickListener { onBackPressed() }
    loginProtocolView.apply {
      // A missing intent or a missing extra both yield false, so consent must then be given on
      // screen.
      protocolChecked = this@BDEmailLoginActivity.intent?.getBooleanExtra("key_is_permitted", false) ?: false
      visibility = if (protocolChecked) {
        View.GONE
      } else {
        // The checkbox is listened to only in this branch; when consent came from the intent, the
        // view is hidden and protocolChecked stays true.
        setOnCheckedChangeListener { _, isChecked -> this@BDEmailLoginActivity.protocolChecked = isChecked }
        setProtocolColor(getColor(R.color.color_64676C))
        setupProtocolText(object : LoginProtocolView.OnSchemaClickListener {
          override fun onSchemaClick(schema: String) {
            ServiceManager.get().getService(IAccountDepend::class.java)?.openSchema(this@BDEmailLoginActivity, schema)
          }
        })
        View.VISIBLE
      }
    }

    inputEmail.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        // The suffix is appended on every edit, e.g. typing "abc" while the suffix shows "@d"
        // stores "abc@d".
        email = "${s}${tvEmailPosfix.text}"
        onInputChanged()
      }
    })

    inputPassword.apply {
      withPrefixContainer {
        this.minimumWidth = ResourceUtils.dipToIntPx(0)
      }
      setInputType(AccountInputView.AccountInputType.PASSWORD)
      setInputHint(getString(R.string.account_input_pwd_hint))
      setAccountInputListener(
        object : AccountInputView.AccountInputListener {
          override fun onAccountInputChanged(focus: Boolean, text: String) {
            this@BDEmailLoginActivity.password = text
            onInputChanged()
          }
        })
    }
    btnNextStep.apply {
      // Starts at status 1 until both fields have text.
      setStatus(1)
      setOnClickListener {
        // The click event is logged before the consent check, so blocked taps are counted too.
        ServiceManager.get().getService(IAccountDepend::class.java)?.onEvent(
          "login_feishu_login_next_click", ParamsBuilder().put("page_name", "sso登录页")
        )
        // Without consent only the hint is shown and no login is attempted.
        if (protocolChecked.not()) {
          loginProtocolView.showPermitHint(this@BDEmailLoginActivity)
          return@setOnClickListener
        }
        (getViewModel() as EmailLoginVM?)?.loginWithSSO(email, password)
      }
    }
    initEmailSuffix()
  }

  private fun initEmailSuffix() {
    // The settings list is used unless it is null or empty; otherwise the fixed list applies, so
    // index 0 below always exists.
    val emailList = SettingsManager.obtain(AccountSetting::class.java).loginEmailList?.takeUnless {
      it.isNullOrEmpty()
    } ?: listOf(
      "@company.example",
      "@division.company.example",
      "@partner-one.example",
      "@partner-two.example",
      "@robots.company.example"
    )
    tvEmailPosfix.text = emailList[0]
    tvEmailPosfix.setOnClickListener {
      val dialog = EmailSelectDialog(this)
      dialog.setData(object : EmailSelectDialog.OnOperateListener {
        override fun onItemSelected(position: Int, selectItemKey: String?) {
          tvEmailPosfix.text = selectItemKey
          // Rebuilt only once the user has typed; before that email stays null, which keeps the
          // button disabled.
          if (email != null) {
            email = "${inputEmail.text}${tvEmailPosfix.text}"
          }
          dialog.dismiss()
        }

        override fun onCancel() {

        }

      }, emailList, tvEmailPosfix.text.toString(), null)
      dialog.show()
    }
  }

  /**
   * Both observers are bound to this activity's lifecycle, so LiveData delivers a value only while
   * the activity is started.
   */
  private fun observeViewModel() {
    // 登录是否成功
    (getViewModel() as EmailLoginVM?)?.loginResultLiveData?.observe(this) { isValidate ->
      ServiceManager.get().getService(IAccountDepend::class.java)?.run {
        // Navigation happens only when the dependency service and its main page schema are both
        // non-null; the flags open the route in a new task, resetting it if needed.
        mainPageSchema()?.let {
          SmartRouter.buildRoute(this@BDEmailLoginActivity, "//mainPage").addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
          )
            .withParam("url", it)
            .open()
        }
      }
    }
    //跳转业企安全校验
    (getViewModel() as EmailLoginVM?)?.emailLiveData?.observe(this) {
      // The emitted value is sent as the phone number, together with the current email, the
      // password and a source marker.
      val intent = Intent(this, BDCaptchaVerifyActivity::class.java)
      intent.putExtra("key_phone_number", it)
      intent.putExtra("key_email", email)
      intent.putExtra("key_pwd", password)
      intent.putExtra("key_captcha_from", "value_from_bd")
      startActivity(intent)
    }
  }

  /**
   * 获取BD邮箱密码登录vm
   */
  fun getEmailLoginVM(): EmailLoginVM {
    return obtainViewModel(EmailLoginVM::class.java)
  }

  /**
   * Delegates to getEmailLoginVM, so both paths obtain the view model through obtainViewModel.
   */
  override fun createViewModel(): EmailLoginVM? {
    return getEmailLoginVM()
  }

  // 按钮状态：0 可用，1 不可用
  private fun onInputChanged() {
    // Example: email "abc@d" with an empty password gives status 1; when both are non-empty it
    // gives 0.
    if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
      btnNextStep.setStatus(1)
    } else {
      btnNextStep.setStatus(0)
    }
  }

  override fun onResume() {
    ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDEmailLoginActivity", "onResume", true)
    super.onResume()
    // A page-view event is logged on every resume, not only on the first display.
    ServiceManager.get().getService(IAccountDepend::class.java)?.onEvent("login_feishu_login_view", ParamsBuilder().put("page_name", "sso登录页"))
    ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDEmailLoginActivity", "onResume", false)
  }

  /**
   * Holds the actual super.onStop call so the companion, which cannot call super itself, can
   * trigger it; the loading toast is dismissed afterwards.
   */
  fun onStopInternal() {
    super.onStop()
    ToastHelper.dismissLoading()
  }

  override fun onStart() {
    ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDEmailLoginActivity", "onStart", true)
    super.onStart()
    ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDEmailLoginActivity", "onStart", false)
  }

  /**
   * Stop handling goes through the companion, which calls onStopInternal first and only then may
   * force a pre-draw.
   */
  override fun onStop() {
      dispatchPreDrawOnStop(this)
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDEmailLoginActivity", "onWindowFocusChanged", true)
    super.onWindowFocusChanged(hasFocus)
  }

  companion object {
    /**
     * 执行 onStop 后，在 EnterTransitionCrashOptimizer 可用时主动分发一次 PreDraw
     */
    @JvmStatic
    fun dispatchPreDrawOnStop(activity: BDEmailLoginActivity) {
      activity.onStopInternal()
      // The pre-draw is dispatched only when the optimizer has a context and the device runs API
      // 21 or newer; any throwable from the dispatch is discarded.
      if (EnterTransitionCrashOptimizer.getContext() != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          try {
            activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
          } catch (e: Throwable) {
          }
        }
      }
    }
  }
}
