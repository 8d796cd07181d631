/*
 * Lets the user mark up a screenshot with freehand strokes or mosaic, then hands the result to a
 * feedback page. openEditor checks that the file exists and starts the activity with the uri and
 * an entry code as extras; onCreate reads both, and initView loads the bitmap into the DoodleView
 * and wires the toolbar. Send encodes the edited bitmap to Base64 on the IO dispatcher and stores
 * it in a Keva repository. Only after that succeeds does it open a page chosen by the entry code
 * through IFeedbackDepend. The companion builds the feedback URL once, and onStop is routed
 * through it so that super.onStop runs before an optional preDraw dispatch.
 */
package com.bytedance.lifeservice.crm.feedback

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.net.toFile
import com.bytedance.android.ktx.lifecycle.launchCatching
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.keva.Keva
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.feedback.R
import com.bytedance.lifeservice.crm.feedback_api.IFeedbackDepend
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.ToastHelper
import com.bytedance.lifeservice.crm.uikit.screenshot.DoodleView
import com.bytedance.lifeservice.crm.utils.image2.BitmapEncoder
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScreenShotEditActivity : LsActivity() {

    /**
     * Set only from the launch intent; when it is null, loadScreenshot returns early and the
     * DoodleView gets no bitmap and no listener.
     */
    private var screenshotUri: Uri? = null
    /**
     * Picks where Send navigates: 1 opens the feedback form scheme, 2 opens a fixed webview
     * scheme, and any other value, including this -1 default, only logs.
     */
    private var enterFrom: Int = -1
    /**
     * Looked up once per activity instance; when it is null, the openSchema calls are skipped
     * through ?. and Send ends without navigating.
     */
    private val feedbackDepend: IFeedbackDepend? =
            ServiceManager.get().getService(IFeedbackDepend::class.java)


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.feedback.ScreenShotEditActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screenshot_edit)

        // The extra keys must match the ones openEditor writes, and they must be read before
        // initView because loadScreenshot uses screenshotUri.
        screenshotUri = intent.getParcelableExtra("screenshots_image_uri")
        enterFrom =
                intent.getIntExtra("enter_from", -1)

        initView()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.feedback.ScreenShotEditActivity", "onCreate", false)
    }

    private fun initView() {
        loadScreenshot()

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }

        // Clear starts disabled; the DoodleListener onEdited and onEmptied callbacks turn it on
        // and off as strokes appear and vanish.
        findViewById<ImageView>(R.id.ivClear).isEnabled = false
        findViewById<ImageView>(R.id.ivClear).setOnClickListener {
            findViewById<DoodleView>(R.id.ivScreenshot).clear()
        }

        // The paint and mosaic tabs exclude each other: each selects itself, deselects the other,
        // makes the view editable and switches its mode.
        findViewById<TextView>(R.id.tvPaint).setOnClickListener {
            findViewById<TextView>(R.id.tvPaint).isSelected = true
            findViewById<TextView>(R.id.tvMosaic).isSelected = false
            findViewById<DoodleView>(R.id.ivScreenshot).setEditable(true)
            findViewById<DoodleView>(R.id.ivScreenshot).setMode(DoodleView.MODE.DOODLE_MODE)
        }

        findViewById<TextView>(R.id.tvMosaic).setOnClickListener {
            findViewById<TextView>(R.id.tvPaint).isSelected = false
            findViewById<TextView>(R.id.tvMosaic).isSelected = true
            findViewById<DoodleView>(R.id.ivScreenshot).setEditable(true)
            findViewById<DoodleView>(R.id.ivScreenshot).setMode(DoodleView.MODE.MOSAIC_MODE)
        }

        findViewById<TextView>(R.id.btnSend).setOnClickListener {
            this@ScreenShotEditActivity.launchCatching {
                ToastHelper.showToast(this@ScreenShotEditActivity, "发送中")
                // withContext returns the Result built by runCatching, so onSuccess and onFailure
                // run back on the launching context after the IO work ends.
                withContext(Dispatchers.IO) {
                    runCatching {
                        val base64 = BitmapEncoder.encodeToBase64(
                                findViewById<DoodleView>(R.id.ivScreenshot).doodleBitmap)
                        // Each send overwrites the previous string stored under this key in the
                        // screen_shot repository.
                        Keva.getRepo("screen_shot")
                                .storeString("bd_feedback_screen_shot", base64)
                    }
                }.onSuccess {
                    LsLog.info("ScreenShotEditActivity", "onSuccess,enterFrom:$enterFrom")
                    ToastHelper.dismissToast()
                    when (enterFrom) {
                        1 -> {
                            feedbackDepend?.openSchema(
                                    this@ScreenShotEditActivity,
                                    getWebViewSchemeUrl()
                            )
                        }

                        2 -> {
                            feedbackDepend?.openSchema(
                                    this@ScreenShotEditActivity,
                                    "aweme://webview?url=https%3A%2F%2Fportal.example%2Fm%2Fall-in-one%3FvisitEnum%3D3&should_full_screen=1&disable_bounces=1&hide_nav_bar=1&ls_loading_new=1"
                            )
                        }

                        else -> {
                            LsLog.error("ScreenShotEditActivity", "save bitmap image base64 failed:$it")
                        }
                    }
                }.onFailure {
                    // Any exception from encoding or storing lands here: the toast is dismissed
                    // and no page is opened.
                    ToastHelper.dismissToast()
                    LsLog.error("ScreenShotEditActivity", "save bitmap image base64 failed:$it")
                }
            }
        }
    }

    private fun loadScreenshot() {
        val uri = screenshotUri ?: return
        val contentResolver = this@ScreenShotEditActivity.contentResolver
        // Decodes the whole image synchronously; if the uri can't be opened, the IOException
        // propagates out of onCreate.
        val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
        val doodleView = findViewById<DoodleView>(R.id.ivScreenshot)
        doodleView.setOriginBitmap(bitmap)
        doodleView.setImageBitmap(bitmap)
        doodleView.setDoodleListener(object : DoodleView.DoodleListener {
            override fun onModeChanged(isDoodleMode: Boolean) {
            }

            override fun onDoodleStart() {}
            override fun onDoodleEnd() {}
            override fun onEdited() {
                findViewById<ImageView>(R.id.ivClear).isEnabled = true
            }

            override fun onEmptied() {
                findViewById<ImageView>(R.id.ivClear).isEnabled = false
            }

        })

        // Sizing is posted because the decor view reports zero width and height until the first
        // layout pass has run.
        doodleView.post {
            sizeScreenshotView(doodleView)
        }
    }

    private fun sizeScreenshotView(doodleView: DoodleView) {
        // Example: a 1080x2340 decor view gives 896.4 and 1942.2, which toInt truncates to a
        // centred 896x1942 view.
        var width = window.decorView.width * 0.83
        var height = window.decorView.height * 0.83
        val params = FrameLayout.LayoutParams(width.toInt(), height.toInt())
        params.gravity = Gravity.CENTER
        doodleView.layoutParams = params
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.feedback.ScreenShotEditActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.feedback.ScreenShotEditActivity", "onStart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.feedback.ScreenShotEditActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.feedback.ScreenShotEditActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.feedback.ScreenShotEditActivity", "onWindowFocusChanged",
                true)
        super.onWindowFocusChanged(hasFocus)
    }


    /**
     * The companion can't call super directly, so it reaches super.onStop through callSuperOnStop
     * before doing its own work.
     */
    override fun onStop() {
        stopAndRedraw(this)
    }

    private fun callSuperOnStop() {
        super.onStop()
    }

    companion object {

        private val feedbackUrl: String
        private val webViewSchemeUrl: String

        /**
         * Runs once, when the class is initialized, so the BOE check is made a single time and
         * later changes to the debug flag don't alter the URL.
         */
        init {
            // 非BOE环境跳转H5反馈页时追加from=screenshot参数
            feedbackUrl = if (ServiceManager.get()
                .getService(ILsDebugService::class.java)?.isBOE() == true)
                HostConfig.HostUrls.boeHttpUrl + "/life_feedback/h5-xb/Feedback/form"
            else HostConfig.HostUrls.crmHttpsUrl + "/life_feedback/h5-xb/Feedback/form?from=screenshot"

            // Uri.encode percent-encodes the whole feedback URL, so its own ? and & stay inside
            // the url parameter instead of splitting the outer query.
            webViewSchemeUrl = "aweme://webview??should_full_screen=1&hide_nav_bar=1&disable_bounces=1&title_color=161823ff&nav_bar_color=ffffffff&disable_auto_expose=true&url=" +
                    Uri.encode(feedbackUrl)
        }

        fun getWebViewSchemeUrl() = webViewSchemeUrl

        /**
         * Returns false and shows a toast without starting anything when the file is missing;
         * toFile requires a file-scheme uri and throws for any other scheme.
         */
        fun openEditor(context: Context, uri: Uri, enterFrom: Int): Boolean {
            val screenshotFile = uri.toFile()
            if (!screenshotFile.exists()) {
                LsLog.error("ScreenShotEditActivity", "screenshot not found:$uri")
                ToastHelper.showToast(context, "截图不存在")
                return false
            }
            context.startActivity(Intent(context, ScreenShotEditActivity::class.java).apply {
                putExtra("screenshots_image_uri", uri)
                putExtra("enter_from", enterFrom)
            })
            return true
        }

        // 停止后若优化器已启用，主动分发一次 preDraw
        private fun stopAndRedraw(activity: ScreenShotEditActivity) {
            activity.callSuperOnStop()
            // When getContext returns null, nothing beyond super.onStop happens.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Any Throwable from the dispatch is swallowed, so onStop itself never fails
                    // because of it.
                    try {
                        activity.window.decorView.getViewTreeObserver()
                            .dispatchOnPreDraw()
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }
}
