/*
 * Lets the user choose a region of a local image inside a preview box, then crops that region from
 * a decoded copy of the image, writes it as a PNG and returns the file to the caller. The
 * companion's start packs the options into Intent extras, and onCreate reads them back, binds the
 * views, decodes and rotates the bitmap, and records the preview box rectangle once it is laid
 * out. The confirm tap starts a coroutine that runs cropAndSave on the IO dispatcher: cropBitmap
 * maps the box rectangle onto bitmap pixels, and saveBitmap writes the file. The result is a file
 * Uri, or RESULT_CANCELED. The shared state that ties these steps together is windowRect and
 * originalBitmap, which must both be set before a crop can succeed.
 */
package com.bytedance.lifeservice.crm.uikit.profile.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import bytedance.io.BdFile
import bytedance.io.BdFileOutputStream
import com.bytedance.android.ktx.lifecycle.launchCatching
import com.bytedance.android.ktx.view.toast
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.common.utility.BitmapUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.titlebar.TextTitleBar
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.uikit.statusbar.StatusBarUtils
import com.bytedance.lifeservice.crm.uikit.R
import com.bytedance.lifeservice.crm.uikit.ToastHelper
import com.bytedance.lifeservice.crm.uikit.profile.ui.widget.GestureImageView
import com.bytedance.lifeservice.crm.uikit.profile.ui.widget.PreviewBoxView
import com.bytedance.lifeservice.crm.uikit.profile.ui.widget.SwitchModeFrameLayout
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.app.event.EventMapBuilder
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.common.MobClickHelper
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper
import com.ss.android.ugc.aweme.utils.DebounceOnClickListener
import com.ss.android.ugc.aweme.video.StorageDirUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropActivity : AmeSSActivity() {

    /**
     * Holds the launcher and the stop helper. They live here so they can be called without an
     * instance, and stopWithPreDrawDispatch is also exposed to Java as a static.
     */
    companion object CropLauncher {
        private var quickRedirect: ChangeQuickRedirect? = null

        /**
         * Every argument except requestCode is stored under the extra key that bindViews and
         * loadOriginalBitmap read back. requestCode identifies the crop result in the caller's
         * onActivityResult.
         */
        fun start(
            activity: Activity,
            originalUrl: String,
            isOval: Boolean,
            rectRatio: Float,
            rectMargin: Int,
            requestCode: Int,
            minWidth: Int,
            minHeight: Int,
            isFromCamera: Boolean,
            extraRequestCode: Int,
            deleteSourceFile: Boolean = true,
        ) {
            // Every method in this class starts with the same PatchProxy guard: when the returned
            // result reports isSupported, the normal body is skipped. Methods that return a value
            // hand back the proxy's result instead.
            if (PatchProxy.proxy(
                    arrayOf(activity,originalUrl,isOval,rectRatio,rectMargin,requestCode, minWidth, minHeight,isFromCamera,extraRequestCode,deleteSourceFile),
                    this,
                    quickRedirect,
                    false,
                    7590,
                ).isSupported
            ) {
                return
            }

            val intent = Intent(activity, CropActivity::class.java)
            intent.putExtra("original_url", originalUrl)
            intent.putExtra("is_oval", isOval)
            intent.putExtra("rect_ratio", rectRatio)
            intent.putExtra("rect_margin", rectMargin)
            intent.putExtra("extra_min_width", minWidth)
            intent.putExtra("extra_min_height", minHeight)
            intent.putExtra("extra_is_from_camera", isFromCamera)
            intent.putExtra("extra_request_code", extraRequestCode)
            intent.putExtra("extra_delete_source_file", deleteSourceFile)
            activity.startActivityForResult(intent, requestCode)
        }

        // Stops the activity, then runs a pending pre-draw pass when the enter-transition optimizer is active
        @JvmStatic
        fun stopWithPreDrawDispatch(activity: CropActivity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), null, quickRedirect, true, 7601).isSupported) {
                return
            }
            // onStop delegates here, so the base class onStop runs through superOnStop, because
            // super cannot be called from the companion. This happens before the pre-draw
            // dispatch.
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        // Runs only on API 21 and above, and any Throwable it raises is swallowed,
                        // so a failing dispatch never escapes onStop.
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    private lateinit var cropContainer: SwitchModeFrameLayout
    private lateinit var coverImage: GestureImageView // 源图片
    private lateinit var coverWindow: PreviewBoxView // 预览窗口
    private lateinit var cancelView: DmtTextView
    private lateinit var confirmView: DmtTextView
    private lateinit var titleBar: TextTitleBar
    private lateinit var rootView: View
    private lateinit var statusView: DmtStatusView
    /**
     * Local file path of the source image. It is used to name the output file and as the file that
     * scheduleSourceDeletion removes.
     */
    private var originalUrl: String? = null
    /**
     * Assigned after every save attempt, whether or not the save succeeded.
     */
    private var croppedPath: String? = null
    /**
     * Minimum crop size, measured in pixels of the decoded bitmap rather than screen pixels. A
     * missing or zero extra becomes 250.
     */
    private var minWidth = 0
    private var minHeight = 0
    private var fromCamera = false
    private lateinit var originalBitmap: Bitmap // 原始全尺寸bitmap，注意，此bitmap会有个最大值限制，避免申请太多内存
    private var croppedBitmap: Bitmap? = null // 裁剪后的bitmap
    /**
     * Stays null until the preview box's first layout or the first ACTION_UP touch. While it is
     * null, cropBitmap cannot map a region.
     */
    private var windowRect: Rect? = null // 预览窗口所在位置矩形
    /**
     * Sent back as the publish_confirm extra. Nothing in this class assigns it.
     */
    private var publishConfirm = false
    private var deleteSourceFile = false
    /**
     * Sent only as the enter_from analytics parameter of the confirm click event.
     */
    private var enterFrom = ""

    /**
     * bindViews must run before loadOriginalBitmap, because loading uses the bound views and the
     * minimum sizes read from the extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, quickRedirect, false, 7603).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.CropActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_profile_cover_crop)
        bindViews()
        loadOriginalBitmap()
        applyStatusBarMargin()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.CropActivity", "onCreate", false)
    }

    private fun bindViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7609).isSupported) {
            return
        }
        rootView = findViewById(R.id.root_layout)
        cropContainer = findViewById(R.id.crop_container)
        coverImage = findViewById(R.id.iv_cover)
        coverWindow = findViewById(R.id.iv_cover_window)
        cancelView = findViewById(R.id.tv_cancel)
        confirmView = findViewById(R.id.tv_confirm)
        titleBar = findViewById(R.id.title_bar)
        statusView = findViewById(R.id.status_view)

        // These extras mirror the keys written by start. A missing delete flag defaults to true
        // here, matching the default parameter in start.
        originalUrl = intent.getStringExtra("original_url")
        fromCamera = intent.getBooleanExtra("extra_is_from_camera", false)
        deleteSourceFile = intent.getBooleanExtra("extra_delete_source_file", true)
        val isOval = intent.getBooleanExtra("is_oval", false)
        minWidth = intent.getIntExtra("extra_min_width", 0)
        // A zero value means the caller gave no limit. For example, passing 0 as minWidth makes
        // any crop narrower than 250 source pixels fail.
        if (minWidth == 0) {
            minWidth = 250
        }
        minHeight = intent.getIntExtra("extra_min_height", 0)
        if (minHeight == 0) {
            minHeight = 250
        }
        val ratio = intent.getFloatExtra("rect_ratio", 1.0f)
        val rectMargin = intent.getIntExtra("rect_margin", 0)
        // Configures the preview box as oval or rectangular, with the given ratio and margin,
        // before any layout pass measures it.
        coverWindow.setOval(isOval).setRectRatio(ratio).setRectMargin(rectMargin)
        cancelView.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, quickRedirect, true, 7615).isSupported) {
                return@setOnClickListener
            }
            // Cancels only while coverImage.gestureMode is 0; taps in any other mode are ignored.
            if (coverImage.gestureMode == 0) {
                finishCancelled()
            }
        }
        rootView.setBackgroundColor(resources.getColor(R.color.TextReverse))
        cancelView.setTextColor(resources.getColor(R.color.ConstTextInverse))
        titleBar.setTitleColor(resources.getColor(R.color.ConstTextInverse))
        // Uses a debounced listener constructed with 2000. Like cancel, it acts only when
        // gestureMode is 0, and it logs the analytics event before cropping.
        confirmView.setOnClickListener(object : DebounceOnClickListener(2000) {
            override fun doClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, quickRedirect, false, 7592).isSupported) {
                    return
                }
                if (coverImage.gestureMode == 0) {
                    MobClickHelper.onEventV3("click_publish_confirm_button", EventMapBuilder.newBuilder().appendParam("enter_from", enterFrom).builder())
                    confirmCrop()
                }
            }
        })
    }


    /**
     * launchCatching starts the coroutine. The crop and the disk write run on Dispatchers.IO, and
     * runCatching turns any exception into a Result, so both outcomes come back here.
     */
    private fun confirmCrop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7617).isSupported) {
            return
        }
        launchCatching {
            ToastHelper.showToast(this@CropActivity, "处理中")
            withContext(Dispatchers.IO) {
                runCatching { cropAndSave() }
            }.onSuccess {
                ToastHelper.dismissToast()
                // The pair is the saved path plus a string resource id. The id is used only when
                // the path is null or empty.
                val (path, errorMessage) = it
                if (!path.isNullOrEmpty()) {
                    finishWithResult(path)
                    return@onSuccess
                }
                // Shows the resource id as a toast. For example, a region smaller than the minimum
                // yields picture_too_small.
                errorMessage.toast()
            }.onFailure {
                ToastHelper.dismissToast()
                // Reached only when cropAndSave threw, for example when saveBitmap rethrows a
                // non-Exception Throwable.
                R.string.error_and_retry.toast()
                LsLog.error("CropActivity", "crop err", it)
            }
        }
    }

    private fun finishWithResult(path: String, fromSmartCrop: Boolean = false) {
        if (PatchProxy.proxy(arrayOf(path,fromSmartCrop), this, quickRedirect, false, 7606).isSupported) {
            return
        }
        val intent = Intent().apply {
            data = Uri.fromFile(File(path))
            putExtra("publish_confirm", publishConfirm)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
        // The source file is removed after finishing. onDestroy calls this again, and its exists
        // check makes the second pass do nothing once the file is gone.
        scheduleSourceDeletion()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7616).isSupported) {
            return
        }
        super.onDestroy()
        scheduleSourceDeletion()
    }

    /**
     * Deletes the source image only when deleteSourceFile is set and originalUrl is non-empty.
     * runOnUiThread runs the block at once when already on the main thread and posts it otherwise.
     * The result of delete is ignored.
     */
    private fun scheduleSourceDeletion() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7607).isSupported) {
            return
        }
        if (deleteSourceFile && !TextUtils.isEmpty(originalUrl)) {
            runOnUiThread {
                if (PatchProxy.proxy(arrayOf<Any>(this), null, quickRedirect, true, 7625).isSupported) {
                    return@runOnUiThread
                }
                val file = File(originalUrl!!)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }


    override fun setStatusBarColor() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7626).isSupported) {
            return
        }
        // Makes the system UI transparent, which is why applyStatusBarMargin has to move the title
        // bar down.
        StatusBarUtils.setTransparentSystemUI(this)
    }

    /**
     * Pushes the title bar below the status bar by giving it a top margin equal to the status bar
     * height. For example, a 72 px status bar gives a 72 px top margin. Devices below KitKat are
     * left unchanged.
     */
    private fun applyStatusBarMargin() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7627).isSupported) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        val marginParams = titleBar.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.topMargin = statusBarHeight
        titleBar.requestLayout()
    }

    /**
     * Reads the source path from the Intent again. An empty path, or a bitmap that fails to
     * decode, finishes as cancelled.
     */
    private fun loadOriginalBitmap() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7600).isSupported) {
            return
        }
        val path = intent.getStringExtra("original_url")
        if (TextUtils.isEmpty(path)) {
            finishCancelled()
            return
        }
        // The degree is applied after decoding, so originalBitmap ends up rotated by the amount
        // readPictureDegree reports.
        val degree = BitmapUtils.readPictureDegree(path)
        // Decodes the bitmap with 1080 as both limits. Crop coordinates and the minimum sizes are
        // therefore measured against this decoded bitmap, not the file on disk.
        val bitmap = BitmapUtils.getBitmapFromSD(path, 1080, 1080)
        if (bitmap == null) {
            finishCancelled()
            return
        }
        originalBitmap = BitmapUtils.rotateBitmap(bitmap, degree)
        coverImage.setImageBitmap(originalBitmap)
        // Layout changes can fire repeatedly, but the null check keeps the first visibleRect. That
        // rectangle is also given to coverImage through setDisplayWindowRect.
        coverWindow.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (PatchProxy.proxy(arrayOf(this@CropActivity, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom), null, quickRedirect, true, 7618).isSupported) {
                    return
                }
                if (windowRect == null) {
                    windowRect = coverWindow.visibleRect
                    coverImage.setDisplayWindowRect(windowRect)
                }
            }
        })
        // Watches raw touches on the container. ACTION_DOWN starts the preview box's gesture
        // state. ACTION_UP fills windowRect if layout has not yet done so, then ends the gesture
        // state.
        cropContainer.setIntercepter(object : SwitchModeFrameLayout.EmptyInterceptor() {
            override fun interceptTouch(ev: MotionEvent?) {
                if (PatchProxy.proxy(arrayOf<Any?>(ev), this, quickRedirect, false, 7599).isSupported) {
                    return
                }
                if (ev?.action == MotionEvent.ACTION_DOWN) {
                    coverWindow.onGestureStart()
                } else if (ev?.action == MotionEvent.ACTION_UP) {
                    if (windowRect == null) {
                        windowRect = coverWindow.visibleRect
                    }
                    coverWindow.onGestureEnd()
                }
            }

        })
        // One second after loading, onGestureEnd is called once on the preview box without any
        // touch.
        coverWindow.postDelayed({
            if (PatchProxy.proxy(arrayOf<Any>(this), null, quickRedirect, true, 7621).isSupported) {
                return@postDelayed
            }
            coverWindow.onGestureEnd()
        }, 1000)
    }


    /**
     * Returns the cropped bitmap, or null, paired with a string resource id that explains a
     * failure.
     */
    private fun cropBitmap(imageView: GestureImageView, srcBitmap: Bitmap): Pair<Bitmap?, Int> {
        val proxyResult = PatchProxy.proxy(arrayOf(imageView,srcBitmap),this,quickRedirect,false,7620)
        if (proxyResult.isSupported) {
            return proxyResult.result as Pair<Bitmap?, Int>
        }
        // displayRect is where the image is currently drawn on screen after the user's gestures.
        // The crop maps the window's offset from it into source pixels.
        val displayRect = imageView.getDisplayRect(null)
        if (windowRect == null) {
            CrashlyticsWrapper.log(Log.INFO, "CropActivity", "getCropBitmap mWindowRect is nnull")
        }
        // When there is no window rectangle, the uncropped source is returned. Because it is
        // non-null, cropAndSave saves it as the result.
        val windowRect = windowRect ?: return Pair(srcBitmap, R.string.error_and_retry)
        // Worked example: a 1080-wide bitmap shown 540 wide gives a ratio of 2. If the window's
        // left edge is at 100 and the image's left edge is at 40, x becomes (100 - 40) × 2 = 120.
        val xScaleRatio: Float = srcBitmap.width / displayRect.width()
        val yScaleRatio: Float = srcBitmap.height / displayRect.height()
        // A window that starts left of or above the image would give a negative offset, so the
        // value is clamped to 0.
        val x = ((windowRect.left - displayRect.left) * xScaleRatio).toInt().coerceAtLeast(0)
        val y = ((windowRect.top - displayRect.top) * yScaleRatio).toInt().coerceAtLeast(0)
        // Continuing the example, a 400 px wide window maps to 800 source pixels. That is capped
        // at 1080 - 120 = 960, so the width stays 800 and the region stays inside the bitmap.
        val width = (windowRect.width() * xScaleRatio).toInt().coerceAtMost(srcBitmap.width - x)
        val height = (windowRect.height() * yScaleRatio).toInt().coerceAtMost(srcBitmap.height - y)
        // Both sizes are checked in source pixels. For example, a height of 200 with the default
        // minimum of 250 returns null and picture_too_small.
        if (width < minWidth || height < minHeight) {
            return Pair(null, R.string.picture_too_small)
        }
        val bitmap = Bitmap.createBitmap(srcBitmap, x, y, width, height)
        // The comparison only chooses between an info log and an error log. The created bitmap is
        // returned in both cases.
        if (bitmap != null && isSameRegion(srcBitmap, x, y, bitmap)) {
            CrashlyticsWrapper.log(
                Log.INFO, "CropActivity",
                "crop is successful $xScaleRatio $yScaleRatio $x $y $width $height"
            )
        } else {
            CrashlyticsWrapper.log(
                Log.ERROR, "CropActivity",
                "$x $y $width $height ${srcBitmap.width} ${srcBitmap.height} ${srcBitmap.config}"
            )
        }
        // error_and_retry is read by the caller only if the later save fails.
        return Pair(bitmap, R.string.error_and_retry)
    }

    fun getOutputFile(fileName: String): File {
        val proxyResult = PatchProxy.proxy(arrayOf(fileName),this,quickRedirect,false,7624)
        if (proxyResult.isSupported) {
            return proxyResult.result as File
        }
        // The cropped file goes into the "image" directory from StorageDirUtils.
        val file = File(StorageDirUtils.getDir("image"), fileName)
        return file
    }

    /**
     * Runs on the IO dispatcher. It returns the absolute path only when saveBitmap reports
     * success; otherwise it returns null with a resource id.
     */
    private fun cropAndSave(): Pair<String?, Int> {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(),this,quickRedirect,false,7613)
        if (proxyResult.isSupported) {
            return proxyResult.result as Pair<String?, Int>
        }
        // The output name is the source file name plus "_crop". For example, IMG_1.jpg becomes
        // IMG_1.jpg_crop in the image directory.
        val outputFile = getOutputFile(File(originalUrl!!).name + "_crop")
        val cropResult = cropBitmap(coverImage, originalBitmap)
        if (cropResult.first == null) {
            return Pair(null, cropResult.second)
        }
        croppedBitmap = cropResult.first!!
        val saveStatus = saveBitmap(croppedBitmap!!, outputFile.parent, outputFile.name, 100)
        croppedPath = outputFile.absolutePath
        CrashlyticsWrapper.log(
            Log.INFO, "CropActivity",
            "saveBitmapToSD status: $saveStatus, file length = ${outputFile.length()}, dir path = ${outputFile.absolutePath}"
        )
        return Pair(if (saveStatus) outputFile.absolutePath else null, R.string.error_and_retry)
    }

    /**
     * Returns true only when the compression succeeded and the stream closed without error.
     * Exceptions are logged and end in false, while other Throwables are rethrown after the stream
     * is closed.
     */
    private fun saveBitmap(bitmap: Bitmap, dirPath: String, name: String, quality: Int): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(bitmap,dirPath,name,quality),this,quickRedirect,false,7604)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        var outputStream: BdFileOutputStream? = null
        try {
            CrashlyticsWrapper.log(
                Log.INFO, "CropActivity",
                "try to save bitmap to sd, dirPath = $dirPath, name = $name "
            )
            val dir = BdFile(dirPath)
            // A failure to create the directory is only logged. The createNewFile call that
            // follows then fails or throws, and either way ends in false.
            if (!dir.exists()) {
                val mkSuccess = dir.mkdirs()
                if (!mkSuccess) {
                    CrashlyticsWrapper.log(
                        Log.ERROR, "CropActivity",
                        "mkdirs fails, dirPath = $dirPath, name = $name"
                    )
                }
            }
            var saveFile = BdFile(dirPath, name)
            if (!saveFile.exists()) {
                val success = saveFile.createNewFile()
                if (!success) {
                    CrashlyticsWrapper.log(
                        Log.ERROR, "CropActivity",
                        "createNewFile fails, dirPath = $dirPath, name = $name"
                    )
                    return false
                }
            }
            outputStream = BdFileOutputStream(saveFile)
            // PNG is lossless, so the quality argument has no effect on the output here.
            val compressResult = bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream)
            if(!compressResult) {
                CrashlyticsWrapper.log(
                    Log.ERROR, "CropActivity",
                    "compress fails"
                )
            }
            outputStream.flush()
            try {
                outputStream.close()
                // Clearing the reference keeps the outer handlers from closing the stream a second
                // time.
                outputStream = null
            } catch (e: Exception) {
                CrashlyticsWrapper.log(Log.ERROR, "CropActivity", "can not close outputstream")
                CrashlyticsWrapper.log(Log.ERROR, "CropActivity", e.message)
                return false
            }
            return compressResult

        } catch (e: Exception) {
            CrashlyticsWrapper.log(Log.ERROR, "CropActivity", 
                e.message
            )
            // After an Exception the stream is closed if it is open, and control falls through to
            // return false.
            if (outputStream != null) {
                try {
                    outputStream?.close()
                    outputStream = null
                } catch (e1: Exception) {
                    CrashlyticsWrapper.log(Log.ERROR, "CropActivity",
                        "can not close outputstream"
                    )
                    CrashlyticsWrapper.log(Log.ERROR, "CropActivity", e1.message)
                }
            }
        } catch (t: Throwable) {
            try {
                outputStream?.close()
            } catch (e1: Exception) {
                CrashlyticsWrapper.log(Log.ERROR, "CropActivity", "can not close outputstream")
                CrashlyticsWrapper.log(Log.ERROR, "CropActivity", e1.message)
                return false
            }
            throw t
        }
        return false
    }

    // Checks the last rows of the cropped bitmap against the matching source region
    private fun isSameRegion(srcBmp: Bitmap, x: Int, y: Int, compBmp: Bitmap): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(srcBmp,x,y,compBmp),this,quickRedirect,false,7608)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // Clamping keeps the source lookups within the source bitmap's bounds when the crop
        // reaches its edge.
        val w = compBmp.width.coerceAtMost(srcBmp.width - x)
        val h = compBmp.height.coerceAtMost(srcBmp.height - y)
        for (col in 0 until w) {
            for (row in (h - 10).coerceAtLeast(0) until h) {
                try {
                    val srcPixel = srcBmp.getPixel(col + x, row + y)
                    val comPixel = compBmp.getPixel(col, row)
                    if (srcPixel != comPixel) {
                        return false
                    }
                } catch (e: IllegalArgumentException) {
                    CrashlyticsWrapper.logException(e)
                } catch (e: IllegalStateException) {
                    CrashlyticsWrapper.logException(e)
                }
            }
        }
        return true
    }

    /**
     * Used when the source cannot be loaded or the user cancels. The caller receives
     * RESULT_CANCELED with no data.
     */
    private fun finishCancelled() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7629).isSupported) {
            return
        }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Public so the companion's stop helper can run the base class onStop.
     */
    fun superOnStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7611).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7628).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.CropActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.CropActivity", "onResume", false)
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7605).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.CropActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.CropActivity", "onStart", false)
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 7602).isSupported) {
            return
        }
        // The base onStop is reached only through this helper.
        stopWithPreDrawDispatch(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(hasFocus), this, quickRedirect, false, 7623).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.uikit.profile.ui.CropActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

}
