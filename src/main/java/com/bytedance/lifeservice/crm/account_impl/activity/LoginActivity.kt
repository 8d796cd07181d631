/*
 * Shows the login screen and drives login: a protocol checkbox gates the login button, which opens
 * an authorization dialog whose confirm button starts the account login behind a loading
 * indicator. The checkbox state is kept in protocolChecked and read on each button click. The
 * activity listens on the event bus from onCreate to onDestroy, so a sticky AccountImplMarker
 * event opens a no-permission dialog. On each resume it sizes the middle spacer from the measured
 * top and bottom spacers. onStop goes through a companion helper that also forces a pre-draw pass.
 */
package com.bytedance.lifeservice.crm.account_impl.activity

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Space

import com.bytedance.ad.deliver.universal.ui.button.UniversalButton
import com.bytedance.ies.dmt.ui.util.DmtScreenUtils
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.LoginCallback
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.account_impl.common.AccountImplMarker
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager
import com.bytedance.lifeservice.crm.account_impl.widget.HintBubbleView
import com.bytedance.lifeservice.crm.account_impl.widget.LoginProtocolView
import com.bytedance.lifeservice.crm.uikit.DialogHelper
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : LsActivity() {

    /**
     * Follows the protocol checkbox and starts false; onLoginClick will not go on while it is
     * false.
     */
    private var protocolChecked = false
    private val hintBubbleView: HintBubbleView by lazy { HintBubbleView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Paired with unregister in onDestroy; because the subscriber is sticky, a marker event
        // posted before this call is still delivered right after it.
        EventBusWrapper.register(this)

        findViewById<LoginProtocolView>(R.id.loginProtocolView).apply {
            setOnCheckedChangeListener { buttonView, isChecked -> onProtocolCheckedChanged(this@LoginActivity, buttonView, isChecked) }
            setupProtocolText(object : LoginProtocolView.OnSchemaClickListener {
                override fun onSchemaClick(protocolSchema: String) {
                    // The protocol link goes to the account dependency service if one is
                    // registered; with none, the tap does nothing.
                    ServiceManager.get().getService(IAccountDepend::class.java)?.openSchema(this@LoginActivity, protocolSchema)
                }
            })
        }
        findViewById<UniversalButton>(R.id.btnLogin).apply {
            setStatus(0)
            setOnClickListener { onLoginClick(this@LoginActivity, it) }
        }
        // Only the value logout_success shows the success toast; a missing extra or any other
        // value shows nothing.
        val fromPage = intent.getStringExtra("key_from")
        if (fromPage == "logout_success") {
            ToastHelper.showIcon(this,"已退出登录", R.drawable.universal_toast_successful)
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume rather than once, so the spacing follows the current screen
        // width.
        postSpaceLayout()
    }

    private fun postSpaceLayout() {
        // Posting to the view queue defers the work until after layout, so the top and bottom
        // Space heights read in updateSpaceLayout are measured values.
        findViewById<Space>(R.id.middleSpace).post {
            updateSpaceLayout(this)
        }
    }

    private fun showAuthDialog(context: Context) {
        // Confirm records a crm_login event and then starts login; cancel only shows the
        // login-failed toast.
        DialogHelper.createConfirmDialog(context, context.getString(R.string.account_auth_title), "",
                context.getString(R.string.account_auth_open), {
                    ServiceManager.get().getService(IAccountDepend::class.java)?.onEvent("crm_login",
                            ParamsBuilder())
                    performLogin(this)
                }, context.getString(R.string.account_auth_cancel), {
            DmtToast.makeNeutralToast(context, context.getString(R.string.account_login_lark_failed)).show()
        }, false)
    }

    override fun onStart() {
        super.onStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onShowNoPermissionDialog(event: AccountImplMarker) {
        LsLog.info(TAG, "onShowNoPermissionDialog")
        showNoPermissionDialog(this)
    }

    private fun showNoPermissionDialog(context: Context) {
        // Only the acknowledge button is labelled, and both callbacks are empty, so closing the
        // dialog changes no state.
        DialogHelper.createConfirmDialog(context, context.getString(R.string.account_no_permission_title),
                context.getString(R.string.account_no_permission_content),
                context.getString(R.string.account_no_permission_known),
                {},
                "",
                {},
                false)
    }

    private fun startLogin() {
        // On success the loading indicator is not closed here; onDestroy closes it after finish(),
        // and onFail closes it on failure.
        ToastHelper.showLoading(this, "请等待", false)
        AccountManager.startLogin(this, object : LoginCallback {
            override fun onDone() {
                // Token setup runs before finish() and is skipped when no account service is
                // registered.
                ServiceManager.get().getService(IAccountService::class.java)?.setupToken()
                finish()
            }

            // A failure closes the loading dialog, shows the message and keeps the activity showing.
            override fun onFail(msg: String) {
                ToastHelper.dismissLoading()
                DmtToast.makeNeutralToast(this@LoginActivity, msg).show()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusWrapper.unregister(this)
        // Covers the success path, where onDone finishes the activity without dismissing the
        // loading indicator.
        ToastHelper.dismissLoading()
    }

    fun stopSuper() {
        super.onStop()
    }

    override fun onStop() {
        // The superclass onStop is reached only through stopAndRedraw calling stopSuper.
        stopAndRedraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        private const val TAG = "LoginActivity"

        @JvmStatic
        private fun updateSpaceLayout(activity: LoginActivity) {
            val screenWidth = DmtScreenUtils.getScreenWidth(activity)
            // Integer division, since the results feed Int layout sizes: a 1080-pixel width gives
            // ratio 1, so minSpaceHeight is 192 and the middle gap is 160 or 100; any width under
            // 812 gives 0, so every height below is 0.
            val ratio = screenWidth / 812
            val minSpaceHeight = (64 * 3) * ratio
            val topSpaceHeight = activity.findViewById<Space>(R.id.topSpace).height
            val bottomSpaceHeight = activity.findViewById<Space>(R.id.bottomSpace).height

            // The middle gap gets the larger height only when both outer spacers already reach the
            // minimum; otherwise it shrinks and both outer spacers get a 100-times-ratio floor.
            if (topSpaceHeight >= minSpaceHeight && bottomSpaceHeight >= minSpaceHeight) {
                activity.findViewById<Space>(R.id.middleSpace).layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 160 * ratio)
            } else {
                activity.findViewById<Space>(R.id.middleSpace).layoutParams = LinearLayout.LayoutParams(MATCH_PARENT,
                        100 * ratio)
                activity.findViewById<Space>(R.id.topSpace).minimumHeight = 100 * ratio
                activity.findViewById<Space>(R.id.bottomSpace).minimumHeight = 100 * ratio
            }
        }

        @JvmStatic
        fun stopAndRedraw(activity: LoginActivity) {
            activity.stopSuper()
            // The pre-draw dispatch runs only when the optimizer has a context and the API level
            // is at least Lollipop; any Throwable it raises is swallowed, so onStop still returns
            // normally.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }

            }
        }

        @JvmStatic
        private fun onProtocolCheckedChanged(activity: LoginActivity, buttonView: CompoundButton, isChecked: Boolean) {
            // Set on every toggle, so unchecking blocks login again.
            activity.protocolChecked = isChecked
        }

        @JvmStatic
        private fun onLoginClick(activity: LoginActivity, button: View) {
            // While unchecked, the permit hint is shown instead of the dialog; the clicked view is
            // not used.
            if (!activity.protocolChecked) {
                activity.findViewById<LoginProtocolView>(R.id.loginProtocolView).showPermitHint(activity)
            } else {
                activity.showAuthDialog(activity)
            }
        }

        @JvmStatic
        private fun performLogin(activity: LoginActivity) {
            activity.startLogin()
        }
    }
}
