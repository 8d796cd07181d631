/*
 * Opens a full-screen QR scan screen and delivers its decoded text back to whoever launched it.
 * Launch methods in the companion store the caller's callback in a shared map under a fresh
 * integer id, and pass that id in the intent. onCreate uses the id to look the callback up, and
 * onDestroy removes the entry once the screen is finishing. Results reach the callback along two
 * paths: a ScanResultEvent posted by the scan fragment, which also closes the screen, or images
 * returned through onActivityResult and decoded by the QR code service. Decode failures and
 * cancels are reported as error events through the account service.
 */
package com.ss.android.lark.qrcode.ui.ls

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder
import com.bytedance.lifeservice.crm.qrcode_api.ILsQRCodeService
import com.bytedance.lifeservice.crm.qrcode_api.api.QrCodeEvents
import com.bytedance.lifeservice.crm.qrcode_api.api.ResultCallback
import com.bytedance.lifeservice.crm.qrcode_api.model.QRCodeResult
import com.bytedance.lifeservice.crm.uikit.DialogHelper
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.qrcode.R
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.lark.qrcode.ui.ls.scan.QRCodeScanFragment
import com.ss.android.lark.qrcode.ui.ls.scan.ScanResultEvent
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.Subscribe

class QRCodeScanActivity : LsActivity() {

    private val tag = QRCodeScanActivity::class.java.simpleName
    private var scanCallback: ResultCallback<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate. On API 26 exactly it is left
        // unspecified; on every other level it is locked to portrait.
        lockOrientation()
        super.onCreate(savedInstanceState)
        setupWindowStyle()
        setContentView(R.layout.qrcode_scan_activity)
        // A missing id yields -1, which no launch method hands out because ids start at 1. The
        // lookup then gives a null callback, and results are silently dropped.
        val callbackIdentifier = intent.getIntExtra(SCAN_CALLBACK_IDENT, -1)
        scanCallback = scanCallbacks[callbackIdentifier]
        // On recreation the FragmentManager restores the existing fragment itself, so adding it
        // again would stack a second scan fragment.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, QRCodeScanFragment.newInstance())
                    .commitNow()
        }
        // Registration is what lets onScanEvent receive ScanResultEvent posts. It is undone in
        // onDestroy.
        EventBusWrapper.register(this)
    }

    fun lockOrientation() {
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusWrapper.unregister(this)
        // A destroy caused by a configuration change is not finishing, so the entry is kept and
        // the recreated activity finds the same callback through the same intent id.
        if (isFinishing) {
            scanCallbacks.remove(intent.getIntExtra(SCAN_CALLBACK_IDENT, -1))
        }
    }

    private fun setupWindowStyle() {
        // The navigation bar is styled only on API 26 and above; older levels keep the theme's
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val navigationBackground = Color.parseColor("#FFFFFF")

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.navigationBarColor = navigationBackground

            // With a white background the contrast against white is 1.0. That is at most 3, so the
            // light-navigation-bar flag is set and the icons turn dark.
            val contrast = ColorUtils.calculateContrast(Color.WHITE, navigationBackground)
            val decor = window.decorView
            // 与白色对比度不超过3时（浅色背景）使用深色导航栏图标，反之使用浅色图标
            if (contrast <= 3) {
                decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
    }

    @Subscribe
    fun onScanEvent(event: ScanResultEvent) {
        val scanResult = event.result
        // The callback is removed from the map when the finishing screen is destroyed.
        scanCallback?.onResult(scanResult)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each path in the returned extra_images list is decoded on its own, so the callback can
        // fire once for every image that yields text. Every image without text shows its own
        // dialog and sends its own error event.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            data?.getStringArrayListExtra("extra_images")?.forEach { path ->
                val service = ServiceManager.get().getService(ILsQRCodeService::class.java) ?: return@forEach
                service.decodeQRCode(object : ResultCallback<QRCodeResult> {
                    override fun onResult(result: QRCodeResult?) {
                        LsLog.info(tag, "onSuccess: \n$path \n ${result?.text}")
                        // Null and empty text are treated alike: neither reaches the callback, and
                        // both are reported with the no-result error code and an empty url.
                        if (!TextUtils.isEmpty(result?.text)) {
                            val callbackResult = scanCallback
                            callbackResult?.onResult(result?.text)
                        } else {
                            showNoResultDialog()
                            ServiceManager.get().getService(IAccountDepend::class.java)
                                    .onEvent(QrCodeEvents.ScanEvents.getErrorEvent(), ParamsBuilder().run {
                                        put("error_code", QrCodeEvents.ErrorCodes.getNoResultErrorCode())
                                        put("url", "")
                                        put("timestamp", System.currentTimeMillis())
                                    }, true)
                        }
                    }
                }, path)
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            try {
                ServiceManager.get().getService(IAccountDepend::class.java)
                        .onEvent(QrCodeEvents.ScanEvents.getErrorEvent(), ParamsBuilder().run {
                            put("error_code", QrCodeEvents.ErrorCodes.getCancelErrorCode())
                            put("url", "")
                            put("timestamp", System.currentTimeMillis())
                        }, true)
            } catch (e: Exception) {
                LsLog.logOrThrow(tag, "scanFromGallery.onActivityResult", e)
            }
        }
    }

    private fun showNoResultDialog() {
        // The dialog carries only a confirm button. Its click handlers are empty, so confirming
        // just dismisses it and the screen stays open.
        DialogHelper.createConfirmDialog(this, getString(R.string.Lark_Legacy_QrCodeNotFound),
                null, getString(R.string.i_know), {
        }, null, {
        }, true)
    }

    override fun onStop() {
        super.onStop()
        // 停止后主动派发一次 preDraw，规避进入转场动画相关的崩溃
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    companion object {
        /**
         * This is set only by startScanWithBundle, to the launch time in milliseconds. It is
         * shared by all instances.
         */
        var startTime: Long = 0
        /**
         * incrementAndGet hands out 1, 2, 3 and so on, so each launch gets a distinct key in
         * scanCallbacks.
         */
        private val requestCounter = AtomicInteger(0)
        /**
         * This map is shared by every instance of the screen. Entries are added at launch and
         * removed only by a finishing onDestroy.
         */
        val scanCallbacks: ConcurrentHashMap<Int, ResultCallback<String>> = ConcurrentHashMap()
        /**
         * @param enableInputCode 是否开启输入二维码
         */
        @JvmStatic
        fun startScan(context: Context?, enableInputCode: Boolean, callback: ResultCallback<String>) {
            // An id is consumed even when context is null, in which case nothing is stored or
            // launched.
            val event = requestCounter.incrementAndGet()
            if (context != null) scanCallbacks[event] = callback
            // The callback is stored only when a context is given, since nothing is launched
            // otherwise.
            context?.let {
                val intent = Intent(it, QRCodeScanActivity::class.java)
                intent.putExtra(SCAN_CALLBACK_IDENT, event)
                intent.putExtra("enable_input_code", enableInputCode)
                // NEW_TASK lets a non-activity context, such as an application context, start the
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent)
            }
        }

        @JvmStatic
        fun startScanWithBundle(context: Context?, bundle: Bundle?, callback: ResultCallback<String>) {
            // Works like startScan, except the caller's bundle travels under the "bundle" extra,
            // no enable_input_code flag is set, and the launch time is recorded.
            val event = requestCounter.incrementAndGet()
            if (context != null) scanCallbacks[event] = callback
            startTime = System.currentTimeMillis()
            context?.let {
                val intent = Intent(it, QRCodeScanActivity::class.java)
                intent.putExtra(SCAN_CALLBACK_IDENT, event)
                intent.putExtra("bundle", bundle)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent)
            }
        }

        private const val SCAN_CALLBACK_IDENT: String = "ScanCallbackIdentifier"
    }

}
