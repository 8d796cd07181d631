/*
 * Full-screen camera screen that takes a photo or records a video, saves or receives the media
 * file, and opens PreviewMediaActivity with its path; a result that comes back is relayed to this
 * screen's caller. A small state machine drives the single take-action button: CameraStateContext
 * holds the current CameraState, the button calls its onTakeAction, and the record states replace
 * themselves in the context to toggle between recording preview and recording. Every state the
 * factory builds shares the same VeSdkCapture, Handler, CompositeDisposable and root view, and the
 * record states share the context's isRecording flag. onCreate binds views before preparing the
 * camera, onStart and onResume start it, onPause stops the preview and the recording timer, and
 * onRestart stops a recording that was still running.
 */
package com.bytedance.lifeservice.crm.multimedia_impl

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.commerce.base.res.getColor
import com.bytedance.commerce.base.res.getDrawable
import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.android.ktx.concurrent.MainThreads
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.lifeservice.crm.multimedia_api.CommonConstant
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.lifeservice.crm.utils.DurationFormatter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.camera.VeSdkCapture
import com.ss.android.ugc.aweme.video.VideoFileUtils
import com.ss.android.ugc.aweme.views.DmtLoadingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Lifecycle host for the camera states; all of their UI changes go through rootView lookups
 * against the layout inflated in onCreate.
 */
class TakePhotoOrVideoActivity : LsActivity() {
    private lateinit var rootView: View
    private lateinit var holderLayout: FrameLayout
    private lateinit var surfaceView: SurfaceView
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvTakePhotoSwitch: TextView
    private lateinit var tvTakeVideoSwitch: TextView
    private lateinit var ivTakeActionBtn: ImageView
    /**
     * Assigned in bindViews before switchMode runs, because switchMode writes its state; the click
     * listener reads it on every press.
     */
    private lateinit var cameraStateContext: CameraStateContext
    /**
     * Created in onCreate before bindViews, so every state built there receives this instance
     * rather than null; the states copy the reference at construction, so a null here would make
     * their add calls no-ops.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * The no-argument constructor binds to the looper of the creating thread, the main thread for
     * an Activity, so the recording timer ticks run there; removeCallbacksAndMessages(null) on it
     * clears every pending tick at once.
     */
    private val handler = Handler()

    /**
     * Built on first access, which happens in bindViews when the first state is created, so one
     * capture instance serves every state and lifecycle call.
     */
    private val veSdkCapture by lazy {
        VeSdkCapture()
    }

    companion object {

        // 16 * 9
        private val previewSize = intArrayOf(1440, 2560)

        private val logTag = javaClass.simpleName

        /**
         * Opens the screen for a result with request code 2048, copying any given params into the
         * intent extras; the caller receives what onActivityResult relays below.
         */
        fun start(activity: Activity, params: Bundle?) {
            val intent = Intent(activity, TakePhotoOrVideoActivity::class.java)
            if (params != null) {
                intent.putExtras(params)
            }
            activity.startActivityForResult(intent, 2048)
        }

        @JvmStatic
        fun onStopCompat(activity: TakePhotoOrVideoActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * 摄影预览组件
     */
    class CapturePreviewState(
            val activity: Activity,
            val rootView: View,
            private val veSdkCapture: VeSdkCapture,
            var disposables: CompositeDisposable?,
            private val handler: Handler
    ) : CameraState() {
        /**
         * Shows a loading dialog, asks the capture for a still, and on the returned bytes decodes,
         * rotates and saves the image on the io scheduler; the dialog is dismissed on the main
         * thread whether the chain succeeds or fails. Null bytes or bytes that do not decode pass
         * through map without saving or erroring, so the dialog just closes and nothing opens.
         */
        override fun onTakeAction() {
            val dialog = DmtLoadingDialog(activity)
            dialog.show()
            veSdkCapture.takePicture(object : VeSdkCapture.TakePictureCallback {
                override fun onPictureTaken(data: ByteArray?) {
                    val observable = Observable.just("")
                        .subscribeOn(Schedulers.io())
                        .map {
                            if (data != null) {
                                var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                                if (bitmap != null) {
                                    bitmap = rotateBitmap(bitmap)
                                    bitmap?.let { m ->
                                        saveBitmap(activity, m)
                                    }
                                }
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ dialog.dismiss() }, {
                            dialog.dismiss()
                            it.printStackTrace()
                            scheduleFailureToast()
                        })
                    // Tracked so onDestroy can dispose a save still in flight.
                    disposables?.add(observable)
                }

                override fun onError(e: Exception?) {
                    dialog.dismiss()
                    scheduleFailureToast()
                    // The camera error path dismisses the dialog and schedules the toast, which
                    // also restarts the preview.
                    LsLog.error(tagName, e?.message, e)
                }
            })
        }

        /**
         * Moves the failure toast and the preview restart onto the main thread via an Rx emission,
         * and registers it so it is dropped if the activity is destroyed first.
         */
        private fun scheduleFailureToast() {
            val observable = Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    DmtToast.makeNeutralToast(activity, R.string.enterprise_error_photo_failed, 500).show()
                    veSdkCapture.startPreview()
                }
            disposables?.add(observable)
        }

        /**
         * Always rotates by 90 degrees around the origin with filtering, so a 1920x1080 decode
         * becomes 1080x1920; the source is returned copied into a new bitmap.
         */
        private fun rotateBitmap(bitmap: Bitmap): Bitmap {
            val w = bitmap.width
            val h = bitmap.height
            val m = Matrix()
            m.postRotate(90f)
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true)
        }

        /**
         * Writes the bitmap as a JPEG at quality 100 to a file named by the current millisecond
         * time under the profileHeader directory, then opens PreviewMediaActivity with media_type
         * 0 and photo_path set to its absolute path. Any exception is only printed, so a failure
         * leaves no file to preview and no launch.
         */
        fun saveBitmap(activity: Activity, bitmap: Bitmap) {
            try {
                val file = createOutputFile(File.separator + System.currentTimeMillis().toString() + ".jpg")
                // if provider path is not exist, create files with subDir
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }

                val out = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()

                val filePath = file.absolutePath

                LsLog.debug(tagName, "photo path: #$filePath")
                val params = Bundle()
                params.putInt("media_type", 0)
                params.putString("photo_path", filePath)
                // This launch runs on the io thread the map step uses.
                PreviewMediaActivity.launcher.start(activity, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Joins the directory with a subPath that already begins with the file separator.
         */
        private fun createOutputFile(subPath: String): File =
                File(VideoFileUtils.getDirPath("profileHeader"), subPath)

        override val tagName: String
            get() = this.javaClass.simpleName
    }

    /**
     * 摄影状态组件
     */
    class RecordPreviewState(
            val activity: Activity,
            val rootView: View,
            private val veSdkCapture: VeSdkCapture,
            private val disposables: CompositeDisposable?,
            val handler: Handler
    ) : CameraState() {

        /**
         * 点击"拍摄"按钮，先执行开始录制
         */
        override fun onTakeAction() {
            // Switching state before recording starts means a second press reaches
            // RecordTakingState and stops the recording.
            val curState = CameraStateFactory.createState(CameraStateEnum.RECORD_TAKING, activity, rootView, veSdkCapture, disposables, handler)
            // 状态更新：进入摄像中
            context?.state = curState
            // 更新{拍摄/照片}切换区域
            rootView.findViewById<ImageView>(R.id.iv_take_action)?.background = getDrawable(R.drawable.taking_video)
            rootView.findViewById<TextView>(R.id.tv_take_photo)?.visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_take_video)?.visibility = View.GONE
            // 更新计时器标题区域
            rootView.findViewById<TextView>(R.id.tv_title)?.let {
                it.visibility = View.VISIBLE
                it.setBackgroundColor(getColor(R.color.color_F04330))
            }

            // Starts recording; the completion callback here does nothing because stopping and the
            // preview launch are handled by RecordTakingState's own callback.
            veSdkCapture.startRecord(object : VeSdkCapture.RecordCallback {
                override fun onRecordStarted() {
                    // startedTime is captured once per start, so every tick measures from the same
                    // origin and postDelayed drift does not accumulate.
                    val startedTime = System.currentTimeMillis()
                    var elapsedTime = 0L
                    val tvTitle = rootView.findViewById<TextView>(R.id.tv_title)
                    // context is the shared CameraStateContext set when this state was assigned,
                    // so the flag guards against starting a second timer if onRecordStarted fires
                    // again.
                    if (context?.isRecording == false) {
                        context?.isRecording = true
                        tvTitle.text = ResourceUtils.getString2(R.string.initial_time)
                        // Self-rescheduling tick: after about 1000 ms it shows about 1000 ms
                        // elapsed, then about 2000, and so on, until something clears the
                        // handler's callbacks.
                        val timerTask = object : Runnable {
                            override fun run() {
                                elapsedTime = System.currentTimeMillis() - startedTime
                                LsLog.debug(tagName, "elapsed time:${elapsedTime}ms")
                                formatAndShow(elapsedTime, tvTitle)
                                // Rescheduled after formatAndShow, which catches its own
                                // exceptions, so a formatting failure does not stop the ticks.
                                handler.postDelayed(this, 1000)
                            }
                        }
                        handler.postDelayed(timerTask, 1000)
                    }
                    LsLog.debug(tagName, "start take video")
                }

                override fun onMessage(s: String?) {
                    LsLog.debug(tagName, s)
                }

                override fun onRecordFinished(videoPath: String?) {
                    // do nothing
                }
            })
        }

        /**
         * Formats the millisecond count with DurationFormatter and hands the text update to
         * MainThreads.postWithLifecycle; an exception from either step is logged at debug level
         * and the title keeps its previous text.
         */
        private fun formatAndShow(elapsedTime: Long, tvTitle: TextView) {
            try {
                val formatTime = DurationFormatter.formatDuration(elapsedTime)
                LsLog.debug(tagName, "format time:$formatTime")
                MainThreads.postWithLifecycle {
                    tvTitle.text = formatTime
                }
            } catch (e: Exception) {
                LsLog.debug(tagName, "update timer exception:$e")
            }
        }

        override val tagName: String
            get() = this.javaClass.simpleName
    }

    /**
     * 摄影中组件
     */
    class RecordTakingState(
            val activity: Activity,
            val rootView: View,
            private val veSdkCapture: VeSdkCapture,
            private val disposables: CompositeDisposable?,
            val handler: Handler
    ) : CameraState() {

        /**
         * 当正在记录时，此时再按下拍摄按钮，停止录制
         */
        override fun onTakeAction() {
            // The next state is built first and installed below, so the next press starts a new
            // recording from RecordPreviewState.
            val curState = CameraStateFactory.createState(CameraStateEnum.RECORD_PREVIEW, activity, rootView, veSdkCapture, disposables, handler)
            rootView.findViewById<TextView>(R.id.tv_title).text = ResourceUtils.getString2(R.string.initial_time)
            // update camera state
            context?.state = curState
            // Cleared before stopRecord, so the guard in onRecordFinished sees false unless
            // another path has set it again.
            context?.isRecording = false
            // 更新{拍摄/照片}切换区域
            rootView.findViewById<ImageView>(R.id.iv_take_action)?.background = getDrawable(R.drawable.take_video)
            rootView.findViewById<TextView>(R.id.tv_take_photo)?.visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_take_video)?.visibility = View.VISIBLE
            // 更新计时器标题区域
            rootView.findViewById<TextView>(R.id.tv_title)?.let {
                it.visibility = View.VISIBLE
                it.setBackgroundColor(getColor(R.color.transparent))
            }

            // Only onRecordFinished acts: it clears the timer ticks when the flag is still set,
            // then opens the video preview.
            val callback = object : VeSdkCapture.RecordCallback {
                override fun onRecordStarted() {}

                override fun onMessage(s: String?) {
                    LsLog.debug(tagName, s)
                }

                override fun onRecordFinished(videoPath: String?) {
                    LsLog.debug(tagName, "video taken succeed")
                    if (context?.isRecording == true) {
                        context?.isRecording = false
                        handler.removeCallbacksAndMessages(null)
                    }
                    // Posted to the main thread because the callback's thread is decided by
                    // VeSdkCapture.
                    LsThreadPool.postMain {
                        val params = Bundle()
                        // media_type 1 marks a video here, as 0 marks a photo in
                        // CapturePreviewState; the path may be null and is passed through
                        // unchanged.
                        params.putInt("media_type", 1)
                        LsLog.debug(tagName, "videoPath: $videoPath")
                        params.putString("video_path", videoPath)
                        PreviewMediaActivity.launcher.start(activity, params)
                    }
                }
            }

            veSdkCapture.stopRecord(callback)
        }

        override val tagName: String
            get() = this.javaClass.simpleName

    }

    /**
     * Builds a fresh state object on every call; states carry no memory of earlier instances, so
     * only CameraStateContext keeps isRecording across switches.
     */
    internal object CameraStateFactory {

        fun createState(stateEnum: CameraStateEnum, activity: Activity, rootView: View, veSdkCapture: VeSdkCapture, disposables: CompositeDisposable?, handler: Handler): CameraState {
            return when (stateEnum) {
                CameraStateEnum.CAPTURE_PREVIEW -> CapturePreviewState(activity, rootView, veSdkCapture, disposables, handler)
                CameraStateEnum.RECORD_PREVIEW -> RecordPreviewState(activity, rootView, veSdkCapture, disposables, handler)
                CameraStateEnum.RECORD_TAKING -> RecordTakingState(activity, rootView, veSdkCapture, disposables, handler)
            }
        }
    }

    /**
     * enumeration class for camera state record.
     */
    enum class CameraStateEnum constructor(val value: Int) {
        /**
         * state#capture preview for [[CapturePreviewState]]
         */
        CAPTURE_PREVIEW(1),

        /**
         * state#record preview for [[RecordPreviewState]]
         */
        RECORD_PREVIEW(2),

        /**
         * state#record taking for [[RecordTakingState]]
         */
        RECORD_TAKING(3)
    }

    /**
     * Holds the current state and the recording flag shared by the record states.
     */
    class CameraStateContext(curCameraState: CameraState) {
        var isRecording: Boolean = false

        /**
         * The initializer writes the backing field directly, so the setter does not run and the
         * first state's context stays null; only assignments through the setter, as in switchMode
         * and the record states, link a state back to this context.
         */
        var state: CameraState = curCameraState
            set(cameraState) {
                field = cameraState
                // Back-reference that lets a state replace itself through context?.state when its
                // action runs.
                field.context = this
            }
    }

    /**
     * Base for the three modes; each one decides in onTakeAction which state comes next and what
     * the button and title look like.
     */
    abstract class CameraState {
        /**
         * owning state machine context.
         */
        var context: CameraStateContext? = null
            set(context) {
                field = context
            }

        /**
         * create action based on target state.
         */
        abstract fun onTakeAction()

        /**
         * Tag used for log lines; each subclass returns its own simple class name.
         */
        abstract val tagName: String
    }

    /**
     * Hides the system bars in immersive mode before inflating the layout, then creates the
     * disposables, binds views and prepares the camera in that order.
     */
    @Suppress("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.TakePhotoOrVideoActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        window.decorView.systemUiVisibility = flags
        // Inflated without a parent and kept in a field, since restorePreviewState and every state
        // look up views through it.
        rootView = LayoutInflater.from(this).inflate(R.layout.ls_camera_capture_layout, null, false)
        setContentView(rootView)
        disposables = CompositeDisposable()
        bindViews(rootView)
        // Must follow bindViews, because surfaceView is assigned there.
        initCamera()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.TakePhotoOrVideoActivity", "onCreate", false)
    }

    private fun bindViews(rootView: View) {
        holderLayout = rootView.findViewById(R.id.ascv_holder)

        surfaceView = rootView.findViewById(R.id.surface_view)

        ivBack = rootView.findViewById(R.id.iv_back)

        tvTitle = rootView.findViewById(R.id.tv_title)

        tvTakePhotoSwitch = rootView.findViewById(R.id.tv_take_photo)
        tvTakePhotoSwitch.setOnClickListener {
            switchMode(rootView, true)
        }

        tvTakeVideoSwitch = rootView.findViewById(R.id.tv_take_video)
        tvTakeVideoSwitch.setOnClickListener {
            switchMode(rootView, false)
        }

        ivTakeActionBtn = rootView.findViewById(R.id.iv_take_action)

        ivBack.setOnClickListener {
            finish()
        }
        // Created before switchMode below, since switchMode writes into this context.
        cameraStateContext = CameraStateContext(CameraStateFactory.createState(CameraStateEnum.CAPTURE_PREVIEW, this, rootView, veSdkCapture, disposables, handler))
        ivTakeActionBtn.setOnClickListener {
            // Whatever state is current handles the press; the record states may replace
            // themselves during this call.
            cameraStateContext.state.onTakeAction()
            LsLog.debug(logTag, "takeActionBtn click")
        }

        // default capture preview
        switchMode(rootView, true)
    }

    private fun initCamera() {
        // Binds the capture to the surface view; the preview itself is started from onResume.
        veSdkCapture.prepare(this, surfaceView)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.TakePhotoOrVideoActivity", "onResume", true)
        super.onResume()
        resumeCamera()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.TakePhotoOrVideoActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.TakePhotoOrVideoActivity", "onStart", true)
        super.onStart()
        // Forwards the lifecycle event to the capture before onResume starts the preview.
        veSdkCapture.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.TakePhotoOrVideoActivity", "onStart", false)
    }

    override fun onRestart() {
        super.onRestart()
        // Runs before veSdkCapture.onRestart, so a recording left open when the screen was hidden
        // is stopped and the UI reset first.
        restorePreviewState()
        veSdkCapture.onRestart()
    }

    override fun onPause() {
        super.onPause()
        // Stopping the preview here pairs with resumeCamera in onResume; clearing the handler
        // halts the recording timer while the screen is not in front.
        veSdkCapture.stopPreview()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy so pending photo saves and failure toasts do not run
        // against a finished activity.
        if (disposables != null && !disposables!!.isDisposed) {
            disposables?.dispose()
        }
        super.onDestroy()
        veSdkCapture.stopPreview()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Relays the preview screen's result to this screen's caller: a result without a data Uri is
     * ignored, and only RESULT_OK copies the Uri, the mediaType extra (IMAGE when absent) and the
     * path extra into a new intent and finishes; other results leave the camera open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data ?: return
        if (resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            intent.data = uri
            val mediaType = data.getIntExtra("mediaType", CommonConstant.MediaType.IMAGE.value)
            val path = data.getStringExtra("path")
            intent.putExtra("mediaType", mediaType)
            intent.putExtra("path", path)
            setResult(resultCode, intent)
            finish()
        }
    }

    private fun resumeCamera() {
        veSdkCapture.startPreview()
    }

    /**
     * 切换模式
     *
     * @param rootView
     * @param isPhotoMode
     */
    private fun switchMode(rootView: View, isPhotoMode: Boolean) {
        var curState: CameraState? = null
        tvTakePhotoSwitch.visibility = View.VISIBLE
        tvTakeVideoSwitch.visibility = View.VISIBLE
        if (isPhotoMode) {
            tvTitle.visibility = View.GONE
            ivTakeActionBtn.background = getDrawable(R.drawable.bottom_take_photo_background)
            // src_yellow
            tvTakePhotoSwitch.setTextColor(getColor(R.color.color_FFD60A))
            // src_white
            tvTakeVideoSwitch.setTextColor(getColor(R.color.white))
            curState = CameraStateFactory.createState(CameraStateEnum.CAPTURE_PREVIEW, this, rootView, veSdkCapture, disposables, handler)
        } else {
            tvTitle.visibility = View.VISIBLE
            ivTakeActionBtn.background = getDrawable(R.drawable.take_video)
            // src_white
            tvTakePhotoSwitch.setTextColor(getColor(R.color.white))
            // src_yellow
            tvTakeVideoSwitch.setTextColor(getColor(R.color.color_FFD60A))
            curState = CameraStateFactory.createState(CameraStateEnum.RECORD_PREVIEW, this, rootView, veSdkCapture, disposables, handler)
        }

        // Assigned through the setter, so the new state gets the context it needs to switch itself
        // during recording.
        cameraStateContext.state = curState
    }

    /**
     * 从其他界面返回时，若仍在录制则停止录制并恢复到录制预览状态
     */
    private fun restorePreviewState() {
        // only record taking needs to restore
        if (cameraStateContext.state is RecordTakingState) {
            // Acts only when both the state is RecordTakingState and the shared flag says a
            // recording is running; otherwise the screen comes back unchanged.
            if (cameraStateContext.isRecording) {
                // Stops with no callback, so no preview screen opens for this recording.
                veSdkCapture.stopRecord(null, false)
                var curState = CameraStateFactory.createState(CameraStateEnum.RECORD_PREVIEW, this, rootView, veSdkCapture, disposables, handler)
                cameraStateContext.state = curState
                cameraStateContext.isRecording = false
                rootView.findViewById<TextView>(R.id.tv_title).let {
                    it.text = ResourceUtils.getString2(R.string.initial_time)
                    it.setBackgroundColor(getColor(R.color.transparent))
                }
                // Restores the same button, title and mode-label appearance RecordTakingState sets
                // when recording is stopped from the button.
                ivTakeActionBtn.background = getDrawable(R.drawable.take_video)
                rootView.findViewById<TextView>(R.id.tv_take_photo)?.visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_take_video)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Exposes super.onStop to the companion helper, which cannot call a superclass method of the
     * activity directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // All stop handling goes through onStopCompat, which still invokes the normal Activity
        // onStop first.
        onStopCompat(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Traces entry before delegating to the Activity's own focus handling.
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.multimedia_impl.TakePhotoOrVideoActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
