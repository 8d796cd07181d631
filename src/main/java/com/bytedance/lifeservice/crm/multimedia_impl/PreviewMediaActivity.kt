/*
 * Shows one captured photo or video full screen and lets the user accept it or retake it, then
 * reports the choice to the screen that opened it. Launcher.start opens the screen with
 * startActivityForResult and request code 2048. onCreate then reads media_type and the matching
 * path from the extras and calls initViews, which binds the views and picks the image or video
 * layout. Use returns RESULT_OK with the path, a Uri and mediaType. Reshoot returns
 * RESULT_CANCELED. Video playback follows the lifecycle: onResume starts it, onStop pauses it
 * through stopPreview, and onDestroy suspends it if it is still playing.
 */
package com.bytedance.lifeservice.crm.multimedia_impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.FileProvider
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.multimedia_api.CommonConstant
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import java.io.File

class PreviewMediaActivity : LsActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        val launcher = Launcher()
        /**
         * launcher is declared above TAG, so it already exists when TAG is computed. TAG is the
         * nested class's simple name, "Launcher", and every log line from this screen uses that
         * tag.
         */
        private val TAG = launcher.javaClass.simpleName

        /**
         * Pauses playback first. Then, only when EnterTransitionCrashOptimizer.getContext() is
         * non-null and the API level is 21 or higher, it dispatches pending pre-draw callbacks on
         * the decor view and ignores any Throwable they raise.
         */
        @JvmStatic
        fun stopPreview(activity: PreviewMediaActivity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), null, changeQuickRedirect, true, 6495).isSupported) {
                return
            }
            activity.pauseVideo()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Dispatch pending pre-draw callbacks; any failure is ignored
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * All eight view fields are assigned only in initViews, so nothing may read them before
     * onCreate has run it.
     */
    private lateinit var ivBack: ImageView
    private lateinit var titleText: TextView
    private lateinit var flPreview: FrameLayout
    private lateinit var vvPreview: VideoView
    private lateinit var ivPreview: ImageView
    private lateinit var ivPlayBtn: ImageView
    private lateinit var tvReshootBtn: TextView
    private lateinit var tvUseBtn: TextView
    /**
     * Set only when mediaType is the image value. Otherwise it stays null and Use puts no path
     * into the result.
     */
    private var photoPath: String? = null

    /**
     * Read in readIntentExtras and again in initViews for video, both times from the same
     * video_path extra.
     */
    private var videoPath: String? = null

    /**
     * Holds a CommonConstant.MediaType value. Every branch in readIntentExtras, initViews and the
     * Use handler compares against it.
     */
    private var mediaType = 0
    /**
     * Filled only by findViewCached. initViews calls findViewById directly and does not use this
     * cache.
     */
    @JvmField
    val viewCache = mutableMapOf<Int, View>()
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 6492).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.PreviewMediaActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ls_media_preview_layout)
        // The LAYOUT flags lay content out as though the status and navigation bars were absent,
        // so nothing resizes when they show. IMMERSIVE keeps the bars hidden until the user swipes
        // from an edge.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // readIntentExtras must run before initViews, because initViews branches on mediaType and
        // reads photoPath.
        readIntentExtras()
        initViews()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.PreviewMediaActivity", "onCreate", false)
    }

    /**
     * The call to super.onStop() here is how the base class's stop handling runs, since the onStop
     * override only calls stopPreview. In image mode flPreview is GONE, so no pause happens.
     */
    fun pauseVideo() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6506).isSupported) {
            return
        }
        super.onStop()
        if (flPreview.visibility == View.VISIBLE) {
            if (vvPreview.isPlaying) {
                vvPreview.pause()
            }
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6502).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.PreviewMediaActivity", "onResume", true)
        super.onResume()
        // In video mode playback starts on every resume, including the first one after onCreate,
        // and the play button is hidden.
        if (flPreview.visibility == View.VISIBLE) {
            if (!vvPreview.isPlaying) {
                vvPreview.start()
                ivPlayBtn.visibility = View.GONE
            }
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.PreviewMediaActivity", "onResume", false)
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6507).isSupported) {
            return
        }
        super.onDestroy()
        // suspend runs only when the VideoView is visible and still playing at destruction. In any
        // other state nothing is released here.
        if (vvPreview.visibility == View.VISIBLE) {
            if (vvPreview.isPlaying) {
                vvPreview.suspend()
            }
        }
    }

    private fun readIntentExtras() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6503).isSupported) {
            return
        }
        // Bundle.getInt returns 0 for a missing key, so the IMAGE fallback applies only when the
        // intent has no extras at all. If extras exist but lack media_type, the result is 0.
        mediaType = intent.extras?.getInt("media_type")
                ?: CommonConstant.MediaType.IMAGE.value
        // For any value other than IMAGE or VIDEO, both paths stay null and initViews logs
        // "unknown feature".
        if (mediaType == CommonConstant.MediaType.IMAGE.value) {
            photoPath = intent.extras?.getString("photo_path")
        } else if (mediaType == CommonConstant.MediaType.VIDEO.value) {
            videoPath = intent.extras?.getString("video_path")
            LsLog.debug(TAG, "videoPath: $videoPath")
        }
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6490).isSupported) {
            return
        }
        ivBack = findViewById(R.id.iv_back)
        titleText = findViewById(R.id.tv_title)
        flPreview = findViewById(R.id.fl_preview)
        vvPreview = findViewById(R.id.vv_preview)
        ivPreview = findViewById(R.id.iv_preview_area)
        ivPlayBtn = findViewById(R.id.iv_play_btn)
        tvReshootBtn = findViewById(R.id.tv_reshoot)
        tvUseBtn = findViewById(R.id.tv_use)
        // Back calls finish without setResult, so the caller receives the default RESULT_CANCELED
        // with no data.
        ivBack.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 6497).isSupported) {
                return@setOnClickListener
            }
            finish()
        }
        if (mediaType == CommonConstant.MediaType.IMAGE.value) {
            flPreview.visibility = View.GONE
            ivPreview.visibility = View.VISIBLE
            tvUseBtn.text = getString(R.string.use_photo)
            // If photoPath is null, the image view is left empty.
            photoPath?.let {
                ivPreview.setImageURI(getUriForPath(this, it))
            }
        } else if (mediaType == CommonConstant.MediaType.VIDEO.value) {
            flPreview.visibility = View.VISIBLE
            ivPreview.visibility = View.GONE
            tvUseBtn.text = getString(R.string.use_video)
            // Tapping the video area can only pause. Playback resumes only through the play
            // button.
            flPreview.setOnClickListener {
                if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 6499).isSupported) {
                    return@setOnClickListener
                }
                if (vvPreview.isPlaying) {
                    vvPreview.pause()
                    ivPlayBtn.visibility = View.VISIBLE
                }
            }
            // When the video reaches its end, the play button reappears so the user can start
            // playback again.
            vvPreview.setOnCompletionListener {
                if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 6505).isSupported) {
                    return@setOnCompletionListener
                }
                ivPlayBtn.visibility = View.VISIBLE
            }
            // Toggles playback and keeps the button visible only while the video is paused.
            ivPlayBtn.setOnClickListener {
                if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 6501).isSupported) {
                    return@setOnClickListener
                }
                if (vvPreview.isPlaying) {
                    vvPreview.pause()
                    ivPlayBtn.visibility = View.VISIBLE
                } else {
                    vvPreview.start()
                    ivPlayBtn.visibility = View.GONE
                }
            }
            videoPath = intent.extras?.getString("video_path")
            LsLog.debug(TAG, "videoPath: $videoPath")
            vvPreview.setVideoPath(videoPath)
        } else {
            LsLog.debug(TAG, "unknown feature")
        }
        // Reshoot explicitly returns RESULT_CANCELED with no intent, the same result the caller
        // gets from Back.
        tvReshootBtn.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 6498).isSupported) {
                return@setOnClickListener
            }
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // Only the path that matches mediaType is returned. If that path is null, both the path
        // extra and intent.data are left out, but mediaType is still put and the result is
        // RESULT_OK.
        tvUseBtn.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 6493).isSupported) {
                return@setOnClickListener
            }
            val intent = Intent()
            var uri: Uri? = null
            if (mediaType == CommonConstant.MediaType.IMAGE.value) {
                photoPath?.let {
                    intent.putExtra("path", it)
                    uri = getUriForPath(this, it)
                }
            } else if (mediaType == CommonConstant.MediaType.VIDEO.value) {
                videoPath?.let {
                    intent.putExtra("path", it)
                    uri = getUriForPath(this, it)
                }
            }
            intent.data = uri
            intent.putExtra("mediaType", mediaType)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Wraps the path in a File and returns whatever getUriForFile produces, so a null result can
     * come back.
     */
    fun getUriForPath(context: Context, filePath: String): Uri? {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, filePath), this, changeQuickRedirect, false, 6496)
        if (result.isSupported) {
            return result.result as Uri?
        }

        return getUriForFile(context, File(filePath))
    }

    /**
     * Returns the cached view or looks the id up and caches it. A lookup that finds nothing is not
     * cached, so the next call searches again.
     */
    fun findViewCached(id: Int): View? {
        val result = PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, 6504)
        if (result.isSupported) {
            return result.result as View?
        }
        val v = viewCache[id]
        return if (v != null) v else findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * On API 29 and above this returns a content Uri from FileProvider with the fixed authority,
     * which must match a provider declared for the app. FileProvider throws
     * IllegalArgumentException for a file outside its configured paths. Below API 29 it returns a
     * file Uri. A null file gives null on both branches.
     */
    fun getUriForFile(context: Context, file: File?): Uri? {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, file), this, changeQuickRedirect, false, 6509)
        if (result.isSupported) {
            return result.result as Uri?
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file?.let {
                FileProvider.getUriForFile(context, "com.bytedance.lifeservice.crm.fileprovider", it)
            }
        } else {
            file?.let { Uri.fromFile(it) }
        }
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6494).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.PreviewMediaActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.PreviewMediaActivity", "onStart", false)
    }

    /**
     * Does not call super.onStop() itself. Base-class stop handling is reached through
     * stopPreview, which calls pauseVideo.
     */
    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6489).isSupported) {
            return
        }
        stopPreview(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 6500).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.PreviewMediaActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Returns early when no result intent or no Uri came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, 6508).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data ?: return
    }

    /**
     * A single instance is exposed as the companion's launcher field. The bundle should carry
     * media_type and photo_path or video_path, the keys readIntentExtras reads.
     */
    class Launcher {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        fun start(activity: Activity, bundle: Bundle) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity, bundle), this, changeQuickRedirect, false, 6488).isSupported) {
                return
            }
            Intent(activity, PreviewMediaActivity::class.java).apply {
                putExtras(bundle)
                // The caller must match request code 2048 in its own onActivityResult to receive
                // the path, Uri and mediaType that Use returns.
                activity.startActivityForResult(this, 2048)
            }
        }
    }
}
