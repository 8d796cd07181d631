/*
 * Shows a tiled watermark image over the screens of a signed-in life-partner user once the app is
 * installed with it. An activity lifecycle callback checks the login type and user on each
 * activity start and reuses a cached drawable or loads a new one. Loading fetches a partner id
 * from the account service, requests a watermark URL with it, downloads that image through Fresco
 * and keeps it as a repeating drawable. The drawable is set as the foreground of each activity's
 * decor view and, when the matching setting is on, of popup fragment containers. The cached
 * drawable and its user id are shared state, reset whenever the signed-in user changes.
 */
package com.bytedance.lifeservice.crm.app_base.watermark

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.android.ktx.concurrent.MainThreads
import com.bytedance.ies.bullet.service.popup.ui.AbsPopupFragment
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting
import com.bytedance.lifeservice.crm.utils.DefaultPathUtils
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback
import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.OperateResult
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.SettingsManager
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

object WaterMarkManager {

    /**
     * Single requester shared by every watermark URL request made from awaitPartnerId.
     */
    private val watermarkRequester: InvisibleWaterMarkRequester = InvisibleWaterMarkRequester()

    /**
     * Looked up once when the object is first used; later calls go through safe calls, so a
     * missing service means no activity ever gets a watermark.
     */
    private val accountService =
        ServiceManager.get().getService(IAccountService::class.java)

    /**
     * Read once from remote settings; a missing config, a missing key or a non-Boolean value all
     * fall back to true, so the watermark is on by default.
     */
    private val invisibleWatermarkEnabled: Boolean by lazy {
        val config = SettingsManager.obtain(LsmSetting::class.java).watermarkConfig
        config?.get("enableInvisibleWatermark") as? Boolean ?: true
    }

    /**
     * Activity class names that never get a watermark, compared against activity.javaClass.name;
     * the remote list replaces the built-in one entirely rather than adding to it.
     */
    private val ignoredActivities: List<String> by lazy {
        val config = SettingsManager.obtain(LsmSetting::class.java).watermarkConfig
        config?.get("androidIgnoredActivity") as? List<String> ?: listOf(
            "com.bytedance.lifeservice.crm.uikit.permission.GetPermissionActivity",
            "com.bytedance.lifeservice.crm.account_impl.activity.outer.LifePartnerPhoneLoginActivity",
            "com.bytedance.lifeservice.crm.account_impl.activity.outer.PhoneCaptchaVerifyActivity",
            "com.bytedance.lifeservice.crm.account_impl.activity.outer.PhoneLoginActivity",
            "com.bytedance.lifeservice.crm.account_impl.activity.outer.TakeAwayAgentPhoneLoginActivity",
            "com.bytedance.lifeservice.crm.account_impl.activity.outer.CaptchaVerifyActivity",
            "com.bytedance.lifeservice.crm.account_impl.activity.outer.IDSelectActivity",
            "com.bytedance.lifeservice.crm.account_impl.activity.outer.LoginActivity"
        )
    }

    /**
     * Controls whether popup fragments get the watermark too; defaults to true in the same way as
     * the other flags.
     */
    private val android9pScreenEnabled: Boolean by lazy {
        val config = SettingsManager.obtain(LsmSetting::class.java).watermarkConfig
        config?.get("enableAndroid9pScreen") as? Boolean ?: true
    }

    /**
     * Sets the popup container's foreground to the current cached drawable, which can still be
     * null if a load is in progress, in which case the popup is left without a watermark.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            super.onFragmentStarted(fm, f)
            if (f is AbsPopupFragment) {
                if (!(f as AbsPopupFragment).isContainerViewInitialized) {
                    LsLog.error(
                        "WaterMarkManager",
                        "AbsPopupFraagment popupContainerView not inited!"
                    )
                } else
                    (f as AbsPopupFragment).popupContainerView.foreground = waterMarkDrawable
            }
        }
    }

    /**
     * Only the start and stop callbacks do work; the rest are empty implementations the interface
     * requires.
     */
    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        // Runs on every activity start, so returning to an activity puts the watermark back in
        // place.
        override fun onActivityStarted(activity: Activity) {
            val lastLoginInfo = accountService?.lastLoginInfo
            if (lastLoginInfo?.type == LoginType.LIFE_PARTNER && !userId.isNullOrEmpty()) {
                // 黑名单中的 activity 不显示水印
                if (ignoredActivities.contains(activity.javaClass.name)) {
                    LsLog.info(
                        "WaterMarkManager",
                        "onActivityStart, hit blacklist, className:${activity.javaClass.name}"
                    )
                    return
                }
                // A different signed-in user invalidates the cached drawable, so the next branch
                // loads a watermark for the new user.
                if (waterMarkUserId != userId) {
                    waterMarkUserId = userId
                    waterMarkDrawable = null
                }
                if (waterMarkDrawable == null) {
                    // Several activities starting while no drawable is cached each start their own
                    // load.
                    loadWaterMark(object :
                        OperateCallback<Drawable>() {
                        override fun onSuccess(data: Drawable) {
                            // The Fresco result arrives on whatever thread delivered it, so the
                            // view change is posted to the main thread; the weak reference lets a
                            // closed activity be collected meanwhile.
                            MainThreads.postWithLifecycle {
                                // 切回主线程设置水印
                                setWaterMarkToActivity(WeakReference(activity), data)
                            }
                        }

                        override fun onFail(failInfo: OperateError) {
                            MainThreads.postWithLifecycle {
                            }
                        }
                    })
                } else {
                    setWaterMarkToActivity(WeakReference(activity), waterMarkDrawable!!)
                }

                // Registered recursively, so nested child fragments are covered as well; it is
                // removed again in onActivityStopped.
                if (android9pScreenEnabled) {
                    (activity as? FragmentActivity)?.supportFragmentManager?.apply {
                        this.registerFragmentLifecycleCallbacks(
                            fragmentCallbacks,
                            true
                        )
                    }
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        // Pairs with the registration in onActivityStarted so a stopped activity's fragments stop
        // receiving the watermark.
        override fun onActivityStopped(activity: Activity) {
            if (android9pScreenEnabled) {
                (activity as? FragmentActivity)?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(
                    fragmentCallbacks
                )
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    /**
     * Cached tiled watermark; written from the Fresco callback thread and read on the main thread.
     */
    private var waterMarkDrawable: Drawable? = null

    /**
     * User id the cached drawable belongs to; compared with the current user id on each activity
     * start.
     */
    private var waterMarkUserId: String? = null

    /**
     * Does nothing when the invisible watermark setting is off or when application is null.
     */
    fun install(application: Application?) {
        // 免水印配置
        if (!invisibleWatermarkEnabled) return
        registerActivityCallbacks(application)
    }

    // 注册 ActivityLifecycleCallbacks 生命周期回调
    private fun registerActivityCallbacks(application: Application?) {
        application?.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    // 给 Activity 贴上水印
    private fun setWaterMarkToActivity(
        activityWeakReference: WeakReference<Activity>,
        drawable: Drawable
    ) {
        LsLog.info("WaterMarkManager", "setWaterMarkToActivity")
        // Skips activities that have already been collected or are finishing, since the load may
        // finish after they close.
        val activity = activityWeakReference.get() ?: return
        if (activity.isFinishing) return
        val decorView: View = activity.window.decorView
        // Avoids reassigning the same drawable when an activity restarts.
        if (decorView.foreground != drawable)
            decorView.foreground = drawable
    }

    // 获取 Bitmap
    private fun loadWaterMark(callBack: OperateCallback<Drawable>?) {
        // Clears the cache first so a start during the load sees no drawable and does not apply a
        // stale one.
        waterMarkDrawable = null
        GlobalScope.launch(Dispatchers.IO) {
            // Despite the method name, this yields the watermark URL, or null when there is no
            // partner id or the URL request fails.
            val watermarkUrl: String? = try {
                awaitPartnerId()
            } catch (e: Exception) {
                LsLog.error("WaterMarkManager", "request water url error: ${e.message}")
                null
            }

            val url = watermarkUrl
            // Both a null result and an empty string end as a failure callback, and no image is
            // requested.
            if (url.isNullOrEmpty()) {
                LsLog.error("WaterMarkManager", "request water url fail")
                callBack?.handleResult(
                    OperateResult.createFailure(
                        com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError(
                            "request water url fail"
                        )
                    )
                )
                return@launch
            }
            loadBitmapFromUrl(url, callBack)
        }
    }

    // 通过 url 加载 Bitmap
    private fun loadBitmapFromUrl(
        url: String,
        callBack: OperateCallback<Drawable>?
    ) {
        // Progressive rendering is off so the subscriber only sees the final decoded image.
        val request =
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(false)
                .build()
        val dataSource =
            Fresco.getImagePipeline()
                .fetchDecodedImage(request, null)
        val dataSubscriber = object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap == null) {
                    LsLog.error("WaterMarkManager", "load bitmap from fresco fail, bitmap is null")
                    callBack?.handleResult(
                        OperateResult.createFailure(
                            com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError(
                                "load bitmap from fresco fail, bitmap is null"
                            )
                        )
                    )
                } else {
                    // A new bitmap is made with Bitmap.createBitmap because Fresco releases the
                    // bitmap passed to onNewResultImpl once the callback returns.
                    val bitmapCopy = Bitmap.createBitmap(bitmap)
                    waterMarkDrawable = createTiledDrawable(bitmapCopy)
                    callBack?.handleResult(
                        OperateResult.create(
                            waterMarkDrawable!!
                        )
                    )
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                LsLog.error("WaterMarkManager", "load Bitmap from fresco fail")
                callBack?.handleResult(
                    OperateResult.createFailure(
                        com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError(
                            "load Bitmap from fresco fail"
                        )
                    )
                )
            }
        }
        // CallerThreadExecutor runs the subscriber on the thread that delivers the result, which
        // is why the success path posts back to the main thread.
        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance())
    }

    // 创建 Tiled Drawable
    private fun createTiledDrawable(bitmap: Bitmap): Drawable {
        // REPEAT on both axes tiles the bitmap, so a small image fills a whole decor view of any
        // size.
        val bitmapDrawable =
            BitmapDrawable(AppContextManager.getApplicationContext().resources, bitmap)
        bitmapDrawable.setTileModeXY(
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )
        return bitmapDrawable
    }

    /**
     * Read from AppInfoManager on every access, so it always reflects the current login.
     */
    private val userId
        get() = AppInfoManager.getUserId()

    /**
     * Turns the callback-based partner id lookup into a suspend call that yields the watermark
     * URL.
     */
    private suspend fun awaitPartnerId(): String? {
        return suspendCancellableCoroutine { continuation ->
            fetchPartnerId { partnerId ->
                if (DefaultPathUtils.isNotNullOrEmpty(partnerId)) {
                    // The URL request runs on the IO dispatcher instead of the account callback's
                    // thread.
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            val result = partnerId?.let { partnerId ->
                                val params =
                                    "deviceId=${AppInfoManager.getAppLogDeviceId()}&userId=$userId&partnerId=$partnerId"
                                watermarkRequester.fetchWaterMarkUrl(params)
                            }
                            continuation.resume(result, onCancellation = {})
                        } catch (e: Exception) {
                            // A request failure is rethrown to the caller, where the try in
                            // loadWaterMark logs it and treats it as a null URL.
                            continuation.resumeWithException(e)
                        }
                    }
                } else {
                    continuation.resume(null, onCancellation = {})
                }
            }
        }
    }

    private fun fetchPartnerId(function: (String?) -> Unit) {
        // A non-life-partner login yields an empty id, which awaitPartnerId turns into a null URL.
        if (accountService?.getLastLoginInfo()?.type != LoginType.LIFE_PARTNER) {
            function("")
            return
        }
        accountService.getAccountRelation(
            false,
            accountService?.userInfo?.departmentId
        ) { result ->
            if (result != null) {
                // A missing or non-String partner_id is passed on as null, which is also treated
                // as no id.
                function(result["partner_id"] as? String)
            } else {
                function("")
            }
        }
    }

}
