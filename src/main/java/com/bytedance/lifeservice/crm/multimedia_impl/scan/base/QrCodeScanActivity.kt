/*
 * Hosts a QR scan run by QrCodeScanner and passes its result to a ScanCallback supplied by the
 * caller. A callback object cannot travel inside an Intent, so startScan stores it in the shared
 * callbacks map under a new id and puts only that id in the Intent. onCreate uses the id to look
 * the callback up and hands the scanner a listener that forwards to handleResult. handleResult
 * reports the decoded text or a failure and then finishes. onDestroy detaches the listener and
 * drops the map entry once the activity is finishing.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.scan.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.qrcode.QrCodeScanner
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class QrCodeScanActivity : AppCompatActivity() {

    private var scanCallback: ScanCallback? = null

    private val barcodeCallback: BarcodeCallback = ScanListener(this)

    private var firstResume = true

    companion object {
        /**
         * incrementAndGet on a counter that starts at 0 makes the first id 1, so ids stay apart
         * from the -1 default used when the extra is missing.
         */
        private val callbackIdCounter = AtomicInteger(0)

        /**
         * Holds caller callbacks keyed by scan id, because a callback object cannot travel inside
         * an Intent. Entries are added in startScan and removed when the activity finishes.
         */
        val callbacks = ConcurrentHashMap<Int, ScanCallback>()

        fun startScan(context: Context, oldScanCallback: ScanCallback) {
            val qrCodeScanId = callbackIdCounter.incrementAndGet()
            val activity = QrCodeScanActivity::class.java
            callbacks[qrCodeScanId] = oldScanCallback
            val intent = Intent(
                context, activity
            )
            intent.putExtra(
                "ScanCallbackIdentifier", qrCodeScanId
            )
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun stopActivity(activity: QrCodeScanActivity) {
            // onStop is routed here, so super.onStop must be reached through callSuperOnStop;
            // Android throws if onStop never calls its superclass.
            activity.callSuperOnStop()
            // Triggers a pre-draw pass on the decor view once the activity has stopped.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Anything thrown by the dispatch is swallowed, so the stop itself still
                // completes.
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (th: Throwable) {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives -1, which has no map entry; scanCallback then stays null, and the
        // safe calls in handleResult drop the result silently.
        val callbackIdentifier = intent.getIntExtra("ScanCallbackIdentifier", -1)
        scanCallback = callbacks[callbackIdentifier]
        QrCodeScanner.getInstance().startScan(this, barcodeCallback)
    }

    override fun onResume() {
        super.onResume()
        // Any resume after the first one means the scanner screen was left; close this host.
        if (firstResume) {
            firstResume = false
        } else {
            if (!isFinishing) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        QrCodeScanner.getInstance().removeCallback(barcodeCallback)
        // The entry is kept across a destroy for a configuration change, so the recreated instance
        // reads the same extra and finds the callback again.
        if (isFinishing) {
            callbacks.remove(intent.getIntExtra("ScanCallbackIdentifier", -1))
        }
    }

    fun handleResult(rawResult: BarcodeResult?) {
        val result = rawResult?.text
        // Both a null text and "" count as a failure, reported with cancel = false.
        if (result == null || TextUtils.isEmpty(result)) {
            scanCallback?.onScanFailed(false, "scan fail")
        } else {
            scanCallback?.onScanned(result)
        }
        if (!this.isFinishing) {
            finish()
        }
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        stopActivity(this)
    }

    /**
     * Ignores result points and forwards each decoded result to handleResult, then calls finish
     * again.
     */
    private class ScanListener constructor(private val activity: QrCodeScanActivity) :
        BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult?) {
            activity.handleResult(result)
            activity.finish()
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }
    }

    interface ScanCallback {

        fun onScanned(result: String)

        fun onScanFailed(cancel: Boolean, reason: String)
    }
}
