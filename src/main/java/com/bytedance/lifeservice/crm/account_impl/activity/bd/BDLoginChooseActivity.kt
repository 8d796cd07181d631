/*
 * Login choice screen with two routes, an SSO button that opens the "bd_email_login" route and a
 * btnLarkLogin button that runs AccountManager.startLogin, and both stay blocked until the
 * protocol checkbox is ticked. A successful startLogin sets larkLoginSucceeded and fetches CRM
 * info on the IO dispatcher. A later LoginEvent, delivered on the main thread through the event
 * bus registered in onCreate and unregistered in onDestroy, opens the main activity only if that
 * flag is set. A sticky AccountImplMarker event shows a no-permission dialog on whatever activity
 * is on top.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.bd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ad.deliver.universal.ui.button.UniversalButton
import com.bytedance.android.ktx.coroutine.CoroutineUtil
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.LoginCallback
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.account_impl.common.AccountImplMarker
import com.bytedance.lifeservice.crm.account_impl.api.PassportAccountApi
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager
import com.bytedance.lifeservice.crm.account_impl.widget.LoginProtocolView
import com.bytedance.lifeservice.crm.event.LoginEvent
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder
import com.bytedance.lifeservice.crm.tab_bar.a.TabReporter
import com.bytedance.lifeservice.crm.uikit.DialogHelper
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEvent
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter
import com.bytedance.router.SmartRouter
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BDLoginChooseActivity : LsActivity() {
    /**
     * Mirrors the LoginProtocolView checkbox through its change listener and starts false. While
     * false, both login buttons show the permit hint and return without doing anything.
     */
    private var protocolChecked = false
    /**
     * Set only in the startLogin onDone callback and never reset. onLoginEvent ignores every event
     * until it is true, so login events from other flows cannot navigate away from this screen.
     */
    private var larkLoginSucceeded = false

    /**
     * Resolved on first use and then cached for the activity's lifetime. Callers treat the result
     * as nullable and skip the call when it is absent.
     */
    private val accountDependLazy = lazy {
        ServiceManager.get().getService(IAccountDepend::class.java)
    }

    private val accountServiceLazy = lazy {
        ServiceManager.get().getService(IAccountService::class.java)
    }

    private fun getAccountDepend() = accountDependLazy.value

    private fun getAccountService() = accountServiceLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_choose)
        initViews()
        // Because the sticky subscriber is registered here, a sticky AccountImplMarker posted
        // before this screen existed is delivered right away.
        EventBusWrapper.register(this)
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        val tvDesc = findViewById<TextView>(R.id.tvDesc)
        val currentLoginInfo = AccountManager.getLoginInfo()
        // The tag is shown, and the stored user name replaces the default description, only when a
        // saved login exists and its type is BD. A null name gives empty text.
        if (currentLoginInfo == null || currentLoginInfo.type != LoginType.BD) {
            findViewById<TextView>(R.id.tvTag).visibility = View.INVISIBLE
            tvDesc.text = getString(R.string.account_bytedance_login_desc)
        } else {
            findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
            tvDesc.text = currentLoginInfo.userInfo?.name ?: ""
        }
        findViewById<FrameLayout>(R.id.btnSSOLogin).setOnClickListener {
            // The click is logged before the protocol check, so blocked clicks are counted too.
            getAccountDepend()?.onEvent(
                "login_feishu_login_sso_click",
                ParamsBuilder().put("page_name", "飞书登录页")
            )
            if (!protocolChecked) {
                findViewById<LoginProtocolView>(R.id.loginProtocolView).showPermitHint(this)
                return@setOnClickListener
            }
            SmartRouter.buildRoute(this, "bd_email_login")
                .withParam("key_is_permitted", true)
                .open()
        }
        findViewById<UniversalButton>(R.id.btnLarkLogin).setOnClickListener {
            if (!protocolChecked) {
                findViewById<LoginProtocolView>(R.id.loginProtocolView).showPermitHint(this)
                return@setOnClickListener
            }
            AccountManager.startLogin(this, object : LoginCallback {
                override fun onDone() {
                    // Set before anything else so that a LoginEvent arriving afterwards passes the
                    // guard in onLoginEvent.
                    larkLoginSucceeded = true
                    getAccountDepend()?.onEvent(
                        "crm_login_result",
                        ParamsBuilder()
                            .put("is_success", "1")
                            .put("login_stage", "lark_login_success")
                            .put("login_type", "lark")
                    )
                    // Sends the same success keys to SlardarReporter that onEvent just logged.
                    SlardarReporter.report(
                        SlardarReportEvent(
                            name = "crm_login_result_alert", category = mapOf(
                                "is_success" to "1", "login_stage" to "lark_login_success", "login_type" to "lark"
                            ), metric = null, extra = null
                        )
                    )
                    requestCRMInfo()
                }

                override fun onFail(msg: String) {
                    // Failure is reported with a fixed error_code of "-1" and the callback
                    // message. No UI change follows, and larkLoginSucceeded stays false.
                    getAccountDepend()?.onEvent(
                        "crm_login_result",
                        ParamsBuilder()
                            .put("is_success", "0")
                            .put("error_code", "-1")
                            .put("error_msg", msg)
                            .put("login_stage", "lark_login_failed")
                            .put("login_type", "lark")
                    )
                    SlardarReporter.report(
                        SlardarReportEvent(
                            name = "crm_login_result_alert", category = mapOf(
                                "is_success" to "0",
                                "error_code" to "-1",
                                "error_msg" to msg,
                                "login_stage" to "lark_login_failed",
                                "login_type" to "lark"
                            ), metric = null, extra = null
                        )
                    )
                }
            })
        }
        val loginProtocolView = findViewById<LoginProtocolView>(R.id.loginProtocolView)
        loginProtocolView.setOnCheckedChangeListener { _, isChecked ->
            protocolChecked = isChecked
        }
        loginProtocolView.setProtocolColor(getColor(R.color.color_64676C))
        loginProtocolView.setupProtocolText(object : LoginProtocolView.OnSchemaClickListener {
            override fun onSchemaClick(protocolSchema: String) {
                // Opens the tapped protocol schema through IAccountDepend. Nothing happens when
                // that service cannot be resolved.
                ServiceManager.get().getService(IAccountDepend::class.java)
                    ?.openSchema(this@BDLoginChooseActivity, protocolSchema)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from another screen counts as another view.
        getAccountDepend()?.onEvent(
            "login_feishu_login_view",
            ParamsBuilder().put("page_name", "飞书登录页")
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        LsLog.info(TAG, "onLoginEvent ....")
        // Both conditions are required: this screen must be the live top activity, and this
        // screen's own startLogin must have succeeded.
        if (ActivityStack2.getLiveTopActivity() !is BDLoginChooseActivity || !larkLoginSucceeded)
            return
        // Only type 0 is acted on, and only if the account service reports a login. Any other type
        // falls through silently.
        if (loginEvent.type == 0) {
            if (getAccountService()?.isLogin() == true) {
                LsLog.info(TAG, "login success")
                ToastHelper.dismissLoading()
                // The task flags start the main activity as a new task instead of stacking it on
                // top of the login screens.
                getAccountService()?.openMainActivity(
                    this,
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                )
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onShowNoPermissionDialog(marker: AccountImplMarker) {
        LsLog.info(TAG, "onShowNoPermissionDialog")
        // The dialog goes to the top activity rather than to this one, because the sticky event
        // can arrive while another screen is in front.
        val topActivity = ActivityStack2.getTopActivity()
        showNoPermissionDialog(topActivity)
    }

    private fun showNoPermissionDialog(context: Context) {
        ToastHelper.dismissLoading()
        // Creates a confirm dialog with one labelled button, an empty second label and no-op
        // actions on both.
        DialogHelper.createConfirmDialog(
            context,
            context.getString(R.string.account_no_permission_title),
            context.getString(R.string.account_no_permission_content),
            context.getString(R.string.account_no_permission_known), {}, "", {}, false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        ToastHelper.dismissLoading()
        EventBusWrapper.unregister(this)
    }

    override fun onBackPressed() {
        // The super call runs first, and the "login_guide" route is opened afterwards. A missing
        // key_clear_top extra or a null intent both count as false, so CLEAR_TOP is added only
        // when the caller asked for it.
        super.onBackPressed()
        val clearTop = intent?.getBooleanExtra("key_clear_top", false) ?: false
        SmartRouter.buildRoute(this, "login_guide").apply {
            if (clearTop) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            open()
        }
    }

    private fun requestCRMInfo() {
        // Runs the CRM info request on the IO dispatcher, after the onDone callback has already
        // set larkLoginSucceeded.
        CoroutineUtil.launch(this, Dispatchers.IO) {
            val crmInfoResult = PassportAccountApi.getCrmInfo()
            // resultOrThrow is read only after isSuccess holds. On success the info is saved and
            // reportLoginInfo gets 0; on failure nothing is saved and it gets 1.
            if (crmInfoResult.isSuccess) {
                AccountManager.saveCrmInfo(crmInfoResult.resultOrThrow)
                TabReporter.reportLoginInfo(0)
            } else {
                TabReporter.reportLoginInfo(1)
            }
        }
    }

    companion object {
        private const val TAG = "BDLoginChooseActivity"
    }
}
