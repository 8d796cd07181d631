/*
 * Plays one video full screen from Intent extras written by startVideo and can let the user toggle
 * a selection for that video. onCreate reads the extras and registers VideoContext with the
 * activity lifecycle. It then configures the SimpleMediaView through
 * VideoLayerManager.VideoLayerBuilder and PlayUrlConstructor and starts playback; onDestroy
 * releases the view. When selection is shown, each toggle is reported through EventHub with the
 * video id, or a toast appears if selecting is not allowed. onStop goes through the static
 * stopActivity, which calls the superclass onStop through callSuperOnStop.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bytedance.lifeservice.crm.model.event.EventHub
import com.bytedance.lifeservice.crm.multimedia_impl.R
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.VideoLayerManager
import com.bytedance.lifeservice.crm.multimedia_impl.video.url.PlayUrlConstructor
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.ToastHelper
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.videoshop.api.impl.VideoPlaybackListener
import com.ss.android.videoshop.context.VideoContext
import com.ss.android.videoshop.mediaview.SimpleMediaView

class VideoPlayActivity : LsActivity() {

    private var mediaView: SimpleMediaView? = null

    /**
     * Filled by findViewCached: a view found by id is stored under that id, and null lookups are
     * not stored, so they are retried on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play)

        // Keys must match those written in startVideo; a missing boolean reads as false, which
        // hides the selection controls and disables toggling.
        val playAddr = intent.getStringExtra("play_addr_string")
        val coverImage = intent.getStringExtra("cover_image_string")
        val loop = intent.getBooleanExtra("loop", false)
        val videoId = intent.getStringExtra("video_id")
        val canSelected = intent.getBooleanExtra("canSelected", false)
        val canSelectedShow = intent.getBooleanExtra("canSelectedShow", false)
        val currentSelectedState = intent.getBooleanExtra("currentSelectedState", false)
        val selectedToast = intent.getStringExtra("selectedToast")

        setContentView(R.layout.activity_video_play)

        val mediaView = findViewById<SimpleMediaView>(R.id.simple_media_view)
        VideoContext.from(this).registerLifecycle(lifecycle, VideoPlaybackListener())
        val builder = VideoLayerManager.VideoLayerBuilder(mediaView)
        // A null or empty address leaves the URL unset on the builder.
        if (!TextUtils.isEmpty(playAddr)) {
            builder.setVideoUrl(playAddr)
        }
        // The literal "null" counts as no id; for example, a null turned into text by string
        // conversion arrives as "null" and is skipped.
        if (!TextUtils.isEmpty(videoId) && !TextUtils.equals(videoId, "null")) {
            builder.setVideoId(videoId)
        }
        builder.setCoverUrl(coverImage)
                .enableDefaultLayers()
                .setLoop(loop)
                .build()
        // Installed before play() so the URL constructor is in place when playback starts.
        mediaView.setPlayUrlConstructor(PlayUrlConstructor())
        mediaView.play()

        findViewById<View>(R.id.v_back).setOnClickListener {
            finish()
        }

        if (canSelectedShow) {
            findViewById<View>(R.id.tv_select).visibility = View.VISIBLE
            val vSelect = findViewById<View>(R.id.v_select)
            // The view starts in the caller's state; each tap flips it and sends the new value, so
            // false becomes true and sends (videoId, true).
            vSelect.isSelected = currentSelectedState
            vSelect.visibility = View.VISIBLE

            vSelect.setOnClickListener {
                // With the controls shown but canSelected false, a tap only shows selectedToast
                // and leaves the state unchanged.
                if (canSelected) {
                    vSelect.isSelected = !vSelect.isSelected
                    EventHub.instance.listener?.onEvent(videoId, vSelect.isSelected)
                } else {
                    ToastHelper.showToast(this, selectedToast)
                }
            }
        }

        // Stored last; onDestroy releases through this field with a safe call, so it does nothing
        // if onCreate never got this far.
        this.mediaView = mediaView
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaView?.release()
    }

    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    companion object {

        @JvmStatic
        fun stopActivity(activity: VideoPlayActivity) {
            activity.callSuperOnStop()
            // Triggers a pre-draw pass on the decor view once the activity has stopped.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (th: Throwable) {
                }
            }
        }

        fun startVideo(
                context: Context,
                playAddr: String?,
                coverImage: String?,
                loop: Boolean,
                videoId: String,
                ratio: Float,
                canSelected: Boolean,
                canSelectedShow: Boolean,
                currentSelectedState: Boolean,
                selectedToast: String?
        ) {
            val intent = Intent(context, VideoPlayActivity::class.java)
            intent.putExtra("play_addr_string", playAddr)
            intent.putExtra("cover_image_string", coverImage)
            intent.putExtra("loop", loop)
            intent.putExtra("video_id", videoId)
            intent.putExtra("canSelected", canSelected)
            intent.putExtra("canSelectedShow", canSelectedShow)
            intent.putExtra("currentSelectedState", currentSelectedState)
            intent.putExtra("selectedToast", selectedToast)
            // Only an Application context gets FLAG_ACTIVITY_NEW_TASK, which Android requires when
            // starting from outside an Activity.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onStop() {
        // Same stop path as the scan host: the superclass onStop is reached through
        // callSuperOnStop inside stopActivity.
        stopActivity(this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }
}
