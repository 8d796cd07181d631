/*
 * Connects the verification SDK to the account SDK. Initialization builds the SDK config from app
 * info, the tracker's device and install ids, and a BOE flag read from the debug service. Each
 * verification request first refreshes those ids in the current config. It then picks a
 * ticket-based or code-based request and shows it over the top activity. Nested classes supply
 * device ids, host URLs, loading UI, event reporting and result forwarding.
 */
package com.bytedance.lifeservice.crm.app_base.ability.account

import android.app.Activity
import android.content.Context
import com.bytedance.bdturing.BdTuringConfig
import com.bytedance.bdturing.b_2
import com.bytedance.bdturing.c_2
import com.bytedance.bdturing.d_2
import com.bytedance.bdturing.handler.request.g
import com.bytedance.bdturing.handler.request.k
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.utils.activity.ActivityStack
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.account.a.a_2
import com.ss.android.account.f
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

class BdTuringAccountAbility : a_2 {
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun a(code: Int, ticket: String?, verifyListener: a_2.a_3?) {
        val bdTrackerService = ServiceManager.getService(IBdtrackerService::class.java)
        val deviceId = bdTrackerService.deviceId
        val installId = bdTrackerService.installId

        // The ids are re-read before each request and pushed into the SDK's current config;
        // because of the null-safe chain, nothing is updated if b() returns null.
        b_2.a().b()?.b(deviceId)?.a(installId)

        var request: com.bytedance.bdturing.g.a.a_2
        // A non-null ticket takes precedence and builds a k request, ignoring code; only when the
        // ticket is null does code alone build a g request.
        if (ticket != null) {
            request = k(ticket)
        } else {
            request = g(code)
        }
        // The challenge appears over whichever activity is on top of the stack, and the listener
        // is wrapped so SDK outcomes map onto its two callbacks.
        val topActivity = ActivityStack.getTopActivity()
        b_2.a().a(
            topActivity,
            request,
            TuringVerifyCallback(verifyListener)
        )
    }

    /**
     * This registers the config that the request path later updates, so it must run before any
     * verification; it always returns true.
     */
    override fun a(context: Context): Boolean {
        val bdTrackerService = ServiceManager.getService(IBdtrackerService::class.java)
        val deviceId = bdTrackerService.deviceId
        val installId = bdTrackerService.installId

        val service = com.ss.android.ugc.aweme.framework.services.ServiceManager.get()
            .getService(ILsDebugService::class.java)
        // If the debug service is absent or returns nothing, isBoe falls back to false and the
        // production hosts are used.
        val isBoe = service?.isBOE() ?: false

        b_2.a().a(
            BdTuringConfig.a_2().a(TuringDeviceInfo())
                .a(AppInfoManager.getAppId().toString())
                .b(AppInfoManager.getAppName())
                .c(AppInfoManager.getVersionCode().toString())
                .d(Locale.getDefault().language)
                .e(AppInfoManager.getChannel())
                .g(deviceId)
                .f(installId)
                .a(TuringTwiceVerifyListener(isBoe))
                .a(TuringEventReporter())
                .a(BdTuringConfig.RegionType.REGION_CN)
                .a(context)

        )

        return true
    }

    /**
     * These ids come from applog, not from the tracker service that the rest of this class reads.
     */
    class TuringDeviceInfo : com.bytedance.bdturing.a_2() {
        override fun a(): String {
            return com.bytedance.applog.a_2.getDid()
        }

        override fun b(): String {
            return com.bytedance.applog.a_2.getIid()
        }
    }

    /**
     * isBoe is fixed at construction, so both URL getters keep returning the same host set for the
     * life of this listener.
     */
    class TuringTwiceVerifyListener(private val isBoe: Boolean) : com.bytedance.bdturing.twiceverify.b_2 {
        override fun b(): String {
            return if (isBoe) {
                HostConfig.HostUrls.lifePartnerBoeDomain
            } else {
                HostConfig.HostUrls.lifePartnerDomain
            }
        }

        override fun c(): String {
            return if (isBoe) {
                HostConfig.HostUrls.lifePartnerBoeWwwUrl
            } else {
                HostConfig.HostUrls.lifePartnerWwwUrl
            }
        }

        override fun a(
            extraParams: HashMap<String, String>?,
            listener: com.bytedance.bdturing.twiceverify.b_2.a_2?
        ) {
        }

        override fun b(
            extraParams: HashMap<String, String>?,
            listener: com.bytedance.bdturing.twiceverify.b_2.a_2?
        ) {
        }

        /**
         * This pairs with the no-argument a() below, which dismisses the same ToastHelper loading
         * indicator.
         */
        override fun a(activity: Activity, message: String) {
            ToastHelper.showLoading(activity, message)
        }

        override fun a() {
            ToastHelper.dismissLoading()
        }


    }

    /**
     * Forwards every SDK event, including null names or data, unchanged to f.a().i().a.
     */
    class TuringEventReporter : d_2 {
        override fun a(eventName: String?, jsonData: JSONObject?) {
            f.a().i().a(eventName, jsonData)
        }

    }

    /**
     * The result code and data are dropped: the listener only learns which of the two SDK
     * callbacks fired, and a null listener makes both no-ops.
     */
    class TuringVerifyCallback(
        private val callback: a_2.a_3?
    ) : c_2 {
        override fun a(code: Int, data: JSONObject?) {
            callback?.a()
        }

        override fun b(code: Int, data: JSONObject?) {
            callback?.b()
        }
    }
}
