/*
 * Shows a video file passed in by path so the user can review it, then returns that same path to
 * the caller with RESULT_OK on confirm or RESULT_CANCELED on cancel. onCreate inflates the layout,
 * and setupViews wires up the video and both buttons. The player's prepared callback makes the
 * buttons visible and turns on looping. The lifecycle overrides restart playback on resume,
 * suspend the player on destroy and send onStop through forceRedraw, which pauses the video and
 * then forces a pre-draw pass.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import com.bytedance.ad.deliver.universal.ui.button.UniversalButton
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity

internal class PreviewUploadActivity: AmeSSActivity() {
    /**
     * Set from the launching intent in setupViews and echoed back in both result intents; stays
     * null when no path extra was supplied.
     */
    private var filePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crossplatform_activity_preview_upload)
        setupViews()

    }

    private fun setupViews() {
        filePath = intent.getStringExtra(KEY_FILE_PATH)
        // Without a path the video view is neither shown nor given a source, and no prepared
        // callback is registered.
        if (filePath != null) {
            val view = findViewById<VideoView>(R.id.video_view)
            view.visibility = View.VISIBLE
            view.setVideoPath(filePath)
            view.setOnPreparedListener {
                onVideoPrepared(this, it)
            }
        }

        findViewById<FrameLayout>(R.id.upload_preview)
                .setBackgroundColor(window.navigationBarColor)
        findViewById<UniversalButton>(R.id.upload_confirm)
            .setOnClickListener {
                onConfirmClick(this, it)
            }
        findViewById<UniversalButton>(R.id.upload_cancel)
            .setOnClickListener {
                onCancelClick(this, it)
            }
    }

    fun pauseVideo() {
        // onStop does not call super itself, so the framework's stop handling is reached only
        // here, through forceRedraw; this call has to stay.
        super.onStop()
        if (findViewById<VideoView>(R.id.video_view) != null && findViewById<VideoView>(R.id.video_view).isPlaying) {
            findViewById<VideoView>(R.id.video_view).pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so playback begins without a separate play
        // call; start is skipped only while the video is already playing.
        if (findViewById<VideoView>(R.id.video_view) != null && !findViewById<VideoView>(R.id.video_view).isPlaying()) {
            findViewById<VideoView>(R.id.video_view).start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<VideoView>(R.id.video_view) != null) {
            findViewById<VideoView>(R.id.video_view).suspend()
        }
    }

    override fun onStop() {
        // The framework's super.onStop runs inside pauseVideo, which forceRedraw calls first.
        forceRedraw(this)
    }

    companion object {
        private const val KEY_FILE_PATH = "filePath"

        private fun onVideoPrepared(activity: PreviewUploadActivity, player: MediaPlayer) {
            // Nothing else in this class sets these buttons visible, so without a file path they
            // keep whatever visibility the layout gives them.
            activity.findViewById<UniversalButton>(R.id.upload_confirm)
                .visibility = View.VISIBLE
            activity.findViewById<UniversalButton>(R.id.upload_cancel)
                .visibility = View.VISIBLE
            // Looping keeps the preview replaying until the user presses one of the buttons.
            player.isLooping = true
        }

        private fun onConfirmClick(activity: PreviewUploadActivity, view: View) {
            val data = Intent()
            data.putExtra(KEY_FILE_PATH, activity.filePath)
            // Both buttons send back the same path, so the caller tells them apart only by the
            // result code.
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }

        private fun onCancelClick(activity: PreviewUploadActivity, view: View) {
            val data = Intent()
            data.putExtra(KEY_FILE_PATH, activity.filePath)
            activity.setResult(Activity.RESULT_CANCELED, data)
            activity.finish()
        }

        fun forceRedraw(activity: PreviewUploadActivity) {
            activity.pauseVideo()
            // The pre-draw dispatch runs only when getContext() is non-null and the API level is
            // 21 or higher; any Throwable is swallowed so stopping cannot fail here.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignore: Throwable) {
                }
            }
        }

    }


}
