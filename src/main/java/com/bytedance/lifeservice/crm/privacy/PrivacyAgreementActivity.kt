/*
 * Shows a privacy consent dialog that cannot be dismissed by touch or back, so the user must agree
 * or disagree. Either choice reports the answer to PrivacyManager, finishes the activity and posts
 * a task that exits the process after a delay: 5000 ms after agreeing, 1000 ms after disagreeing.
 * Tapping a linked document in the dialog opens it in PrivacyWebActivity. Every method first calls
 * PatchProxy and returns at once when it reports isSupported, and most lifecycle methods bracket
 * their super call with ActivityAgent start (true) and end (false) traces.
 */
package com.bytedance.lifeservice.crm.privacy

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.account_api.AccountPageUrls
import com.bytedance.lifeservice.crm.uikit.dialog.PrivacyAuthDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class PrivacyAgreementActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 6912)
                .isSupported
        ) {
            return
        }
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyAgreementActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)
        val operateListener: PrivacyAuthDialog.OperateListener =
            object : PrivacyAuthDialog.OperateListener {
                override fun onAgree() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6908)
                            .isSupported
                    ) {
                        return
                    }
                    // Order here: report the answer, close this screen, then schedule the process
                    // exit 5000 ms later through ExitAfterAuthTask.
                    PrivacyManager.notifyPrivacyAgreementResult(true)
                    finish()
                    // Handler() binds to the calling thread's Looper, so the exit task runs on
                    // that thread after the delay even though the activity has already finished.
                    Handler().postDelayed(ExitAfterAuthTask(), 5000)
                }

                override fun onDisagree() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6909)
                            .isSupported
                    ) {
                        return
                    }
                    PrivacyManager.notifyPrivacyAgreementResult(false)
                    finish()
                    // Declining uses a shorter 1000 ms delay before ExitAfterDenyTask ends the
                    // process.
                    Handler().postDelayed(ExitAfterDenyTask(), 1000)
                }
            }
        // The builder receives three document targets: two fixed addresses and the account page
        // from AccountPageUrls. Clicks on them arrive in onSchemaClick below.
        val dialog: PrivacyAuthDialog =
            PrivacyAuthDialog.Builder(this)
                .setOperateListener(operateListener)
                .setSchemas("https://static.example/legal/document-1.html",
                    "https://static.example/legal/document-2.html",
                    AccountPageUrls.getPageUrl())
                .setSchemaClickListener(object : PrivacyAuthDialog.SchemaClickListener {
                    override fun onSchemaClick(schema: String) {
                        if (PatchProxy.proxy(arrayOf<Any?>(schema),
                                this,
                                changeQuickRedirect,
                                false,
                                6905).isSupported) {
                            return
                        }
                        // The activity, not the listener object, is passed as the context, because
                        // launch starts the new activity from that context.
                        PrivacyWebActivity.launcher.launch(this@PrivacyAgreementActivity, schema)
                    }
                })
                .build()
        // Both calls are needed to force a choice; without them a tap outside or the back key
        // would close the dialog without a choice being made.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyAgreementActivity",
            "onCreate",
            false
        )
    }

    public override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6914).isSupported) {
            return
        }
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyAgreementActivity",
            "onResume",
            true
        )
        super.onResume()
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyAgreementActivity",
            "onResume",
            false
        )
    }

    public override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6913).isSupported) {
            return
        }
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyAgreementActivity",
            "onStart",
            true
        )
        super.onStart()
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyAgreementActivity",
            "onStart",
            false
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (hasFocus) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                6918
            ).isSupported
        ) {
            return
        }
        ActivityAgent.onTrace(
            "com.bytedance.lifeservice.crm.privacy.PrivacyAgreementActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * The real stop runs through the companion's dispatchPreDraw, which calls superStop and then
     * may force a pre-draw pass.
     */
    public override fun onStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6910).isSupported) {
            return
        }
        dispatchPreDraw(this)
    }

    /**
     * Public bridge to super.onStop for the companion, which cannot call super itself. It must
     * keep calling super.onStop, because Android throws SuperNotCalledException when an activity's
     * onStop never reaches the base class.
     */
    fun superStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6917).isSupported) {
            return
        }
        super.onStop()
    }

    /**
     * Posted after agreement. When it runs, it asks PrivacyManager to exit the process with the
     * given reason text.
     */
    internal class ExitAfterAuthTask : Runnable {
        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    6906
                ).isSupported
            ) {
                return
            }
            PrivacyManager.exitProcess("exit process after auth")
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Same as ExitAfterAuthTask, but posted after refusal and with its own reason text.
     */
    internal class ExitAfterDenyTask : Runnable {
        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    6907
                ).isSupported
            ) {
                return
            }
            PrivacyManager.exitProcess("exit process for deny")
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Shared by the activity and the listener objects built in onCreate, whose
         * changeQuickRedirect references resolve to this field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Runs the real onStop, then forces a pre-draw pass while the transition crash optimizer is active.
        fun dispatchPreDraw(activity: PrivacyAgreementActivity) {
            if (PatchProxy.proxy(
                    arrayOf(activity),
                    null,
                    changeQuickRedirect,
                    true,
                    6916
                ).isSupported
            ) {
                return
            }
            // superStop runs first, so the activity has fully stopped before any pre-draw
            // dispatch.
            activity.superStop()
            // The pre-draw pass runs only when the optimizer has a context and the device is API
            // 21 (LOLLIPOP) or newer. Any Throwable from the dispatch is caught and dropped, so an
            // error there does not escape onStop.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                val activity1: Activity = activity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity1.getWindow().getDecorView().getViewTreeObserver()
                            .dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
}
