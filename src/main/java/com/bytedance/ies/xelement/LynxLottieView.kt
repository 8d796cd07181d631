/*
 * Backs the x-lottie element: a LynxUI that owns a LottieAnimationView, maps element props onto
 * it, loads animation JSON from assets, disk files, http(s) URLs or an injected resource loader,
 * and serves Lottie's image requests through fetchBitmap. Listeners installed in createView turn
 * animator start, repeat, end, cancel and throttled progress into custom events, which
 * sendLottieEvent emits only for names bound through setEvents. Source setters set mSrcUrl to the
 * animation's parent folder and register this object as the ImageAssetDelegate, so images resolve
 * relative to that folder. The src-format and src-polyfill props may arrive in either order, and
 * polyfillJSONAndStartAnimation builds the animation only once both halves are present.
 */
package com.bytedance.ies.xelement

import android.animation.Animator
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.JsonReader
import android.util.Log
import android.widget.ImageView
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieImageAsset
import com.bytedance.ies.xelement.api.IXNetworkSupport
import com.bytedance.ies.xelement.api.IXResourceLoader
import com.bytedance.ies.xelement.api.XResourceLoadInfo
import com.bytedance.ies.xelement.api.XResourceType
import com.bytedance.ies.xelement.lottie.network.AdLinkParams
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.base.LLog
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.LynxUIMethod
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.image.ImageUrlRedirectUtils
import com.zenlafen.tasm.event.EventsListener
import com.zenlafen.tasm.event.LynxCustomEvent
import com.zenlafen.tasm.eventreport.LynxEventReporter
import com.zenlafen.tasm.service.ILynxTrailService
import com.zenlafen.tasm.service.LynxServiceCenter
import com.zenlafen.tasm.ui.image.helper.ByteDanceFrescoUtils
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.StringReader
import java.net.URLDecoder
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class LynxLottieView(
    context: LynxContext,
    val networkSupport: IXNetworkSupport?,
    param: Any?
) : LynxUI<LottieAnimationView>(context, param), ImageAssetDelegate {
    /**
     * Event names here must match the names bound by the front end; the KEY_* constants are the
     * field names in every frame event payload.
     */
    companion object {
        const val LOTTIE_VIEW_LABEL = "x-lottie"
        private const val BIND_READY = "ready"
        private const val BIND_START = "start"
        private const val BIND_COMPLETION = "completion"
        private const val BIND_CANCEL = "cancel"
        private const val BIND_REPEAT = "repeat"
        private const val BIND_UPDATE = "update"
        private const val TAG = "TTLottieAnimatorListener"

        private const val KEY_CURR_FRAME = "current"
        private const val KEY_TOTAL_FRAME = "total"
        private const val KEY_LOOP_INDEX = "loopIndex"
        private const val KEY_ANIMATION_ID = "animationID"
    }

    /**
     * Receives the outcome of requestBitmapSync; onSuccess runs before requestBitmapSync closes
     * the data source, and fetchBitmap copies the bitmap inside that callback.
     */
    interface BitmapCallback {
        fun onFailure()

        fun onSuccess(bitmap: Bitmap?)
    }

    /**
     * Custom event carrying frame position, total frames, loop index and the current animation id;
     * sign ties it to this UI's element.
     */
    private class LottieFrameEvent(
      eventName: String,
      private val currFrame: Int,
      private val totalFrame: Int,
      private val currLoop: Int,
      private val animationId: String,
      sign: Int
    ) : LynxCustomEvent(sign, eventName) {
        override fun eventParams(): Map<String, Any> = mapOf(
                KEY_CURR_FRAME to currFrame,
                KEY_TOTAL_FRAME to totalFrame,
                KEY_LOOP_INDEX to currLoop,
                KEY_ANIMATION_ID to animationId
        )
    }

    /**
     * Set by playstatus 'pause'; it blocks autoplay in onPropsUpdated and makes setJson cancel
     * instead of play, until a 'play' status or a successful json prop clears it.
     */
    private var mCancelPlay = false
    /**
     * Read in onAnimationEnd to choose whether the view rests on maxFrame or minFrame.
     */
    private var mKeepLastFrame = true
    private var mAutoPlay = true
    /**
     * True only between a playstatus 'play' and the next onPropsUpdated, so that pass does not
     * call playAnimation a second time.
     */
    private var mSetPlay = false
    /**
     * Maximum update events per second: the update listener waits at least 1000 / mUpdateRate ms
     * between events, so the default 6 gives 166 ms.
     */
    private var mUpdateRate = 6
    /**
     * Parent folder of the current animation (text before the last '/'), used by fetchBitmap to
     * build image paths; null makes fetchBitmap return null.
     */
    var mSrcUrl: String? = null

    /**
     * mIsGetFileSuccess and mIsAsyncGetJSONSuccess record which src-format path delivered the
     * template (file read or network fetch); mIsPlaceholderExisted records that src-polyfill
     * arguments arrived.
     */
    private var mIsGetFileSuccess = false
    private var mIsAsyncGetJSONSuccess = false
    private var mIsPlaceholderExisted = false
    /**
     * Template file from the http(s) src-format path; lateinit, so it is read only after
     * mIsAsyncGetJSONSuccess is true, which polyfillJSONAndStartAnimation checks first.
     */
    private lateinit var mPlaceholderFile: File
    /**
     * Last src-polyfill string accepted; an identical value skips reparsing.
     */
    private var mPlaceholder: String? = null
    private var mEnableSrcPlaceHolder = false

    private var mCurrFrame = 0
    /**
     * Last values computed by the update listener; -1 means no update has run yet.
     */
    private var mTotalFrame = -1
    /**
     * Last reported progress percentage and its uptime timestamp, used together to throttle update
     * events.
     */
    private var mLastProgressInt = -1
    private var mLastProgressUpdateTime = -1L
    /**
     * Reset to 0 on animation start, incremented on each repeat, and sent as loopIndex.
     */
    private var mCurrLoop = 0
    /**
     * Limits the motion usage report to once per instance.
     */
    private var mHasReportMotionEvent = false

    /**
     * Toggled by listenAnimationUpdate; when false the update listener skips all work.
     */
    private var mIsEnableAnimationUpdater = true
    /**
     * Scheme of the last src-format URL, 'https' for both http and https, or 'file';
     * setSrcPolyfill builds only for these.
     */
    private var mPlaceholderSchema = ""
    /**
     * Sent as animationID in every event; regenerated by several loading paths and by play and
     * resume.
     */
    private var mAnimationUUID = ""
    /**
     * Cache key passed to setAnimation for polyfilled JSON: the decoded src-format URL.
     */
    private var mSrcPlaceholderVal = ""
    /**
     * Template text containing format specifiers that String.format fills from polyfillArgs.
     */
    private var mJSONWithPlaceholder = ""

    /**
     * True when the animation came through mResourceLoader; fetchBitmap then resolves images by
     * resourceType instead of by the URL prefix.
     */
    private var useResourceImg = false
    private var resourceType: XResourceType? = null
    private var mResourceLoader: IXResourceLoader<XResourceLoadInfo>? = null
    /**
     * Event names bound by the front end; when null, sendLottieEvent sends nothing.
     */
    private var supportedEvents: Set<String>? = null
    /**
     * Format arguments parsed from src-polyfill, kept in their original order.
     */
    private var polyfillArgs: MutableList<String> = mutableListOf()

    constructor(context: LynxContext) : this(context, null, null)

    constructor(context: LynxContext, support: IXNetworkSupport?) : this(context, support, null)

    constructor(context: LynxContext, param: Any?) : this(context, null, param)

    /**
     * Builds the view and attaches the animator and update listeners once; they stay attached
     * until onDetach removes them.
     */
    override fun createView(context: Context): LynxLottieAnimationView {
        // set view attr.
        var view = LynxLottieAnimationView(context)
        // Hardware acceleration and merge paths are turned on only for API levels above KITKAT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // enable hardware acceleration and merge paths
            view.useHardwareAcceleration(true)
            view.enableMergePathsForKitKatAndAbove(true)
        }
        view.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // Counts completed loops; onAnimationStart resets this to 0.
                mCurrLoop += 1
                sendLottieEvent(
                        BIND_REPEAT,
                        mView?.frame ?: 0,
                        mView.composition?.durationFrames?.toInt() ?: 0,
                        mCurrLoop,
                        mAnimationUUID
                )
            }

            override fun onAnimationEnd(animation: Animator) {
                // stop at the last or the first frame
                mView?.let { it.frame = if (mKeepLastFrame) it.maxFrame.toInt() else it.minFrame.toInt() }
                sendLottieEvent(
                        BIND_COMPLETION,
                        mView?.frame ?: 0,
                        mView.composition?.durationFrames?.toInt() ?: 0,
                        mCurrLoop,
                        mAnimationUUID
                )
            }

            override fun onAnimationCancel(animation: Animator) {
                sendLottieEvent(
                        BIND_CANCEL,
                        mView?.frame ?: 0,
                        mView.composition?.durationFrames?.toInt() ?: 0,
                        mCurrLoop,
                        mAnimationUUID
                )
            }

            override fun onAnimationStart(animation: Animator) {
                // ready and start both fire on every start, in that order, each with the loop
                // index reset to 0.
                mCurrLoop = 0
                sendLottieEvent(
                        BIND_READY,
                        mView?.frame ?: 0,
                        mView.composition?.durationFrames?.toInt() ?: 0,
                        mCurrLoop,
                        mAnimationUUID
                )
                sendLottieEvent(
                        BIND_START,
                        mView?.frame ?: 0,
                        mView.composition?.durationFrames?.toInt() ?: 0,
                        mCurrLoop,
                        mAnimationUUID
                )
            }
        })
        // animatedValue is Lottie's linear progress from 0 to 1; it is converted to a frame index,
        // and an event is sent only when the throttle allows.
        view.addAnimatorUpdateListener { animation ->
            val composition = mView.composition
            if (composition != null && animation.animatedValue != null && mIsEnableAnimationUpdater) {
                try {
                    val progress = animation.animatedValue as Float
                    // E.g. 120 duration frames at progress 0.5 gives frame 60, total 120 and
                    // progressInt 50.
                    mCurrFrame = (composition.durationFrames * progress).toInt()
                    mTotalFrame = composition.durationFrames.toInt()
                    val progressInt = ((mCurrFrame.toFloat() / mTotalFrame) * 100).toInt()
                    // The first and last frames always report; other frames report only when the
                    // whole percentage changed and at least 1000 / mUpdateRate ms passed since the
                    // last report, so at rate 6 events come at most about every 166 ms.
                    if (mCurrFrame == 0 || mCurrFrame == mTotalFrame || (mLastProgressInt != progressInt
                                            && SystemClock.uptimeMillis() - mLastProgressUpdateTime >= 1000 / mUpdateRate)) {
                        sendLottieEvent(
                                BIND_UPDATE,
                                mCurrFrame,
                                mTotalFrame,
                                mCurrLoop,
                                mAnimationUUID
                        )
                        mLastProgressInt = progressInt
                        mLastProgressUpdateTime = SystemClock.uptimeMillis()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LLog.e(LOTTIE_VIEW_LABEL, e.toString())
                }
            }
        }
        return view
    }

    // play or pause animation
    @Suppress("UNUSED")
    @LynxProp(name = "playstatus")
    fun setPlayStatus(status: String) {
        // 'play' starts now and sets mSetPlay so onPropsUpdated does not start it again; 'pause'
        // cancels (not pauses) and blocks later autoplay; any other value is ignored.
        if (status == "play") {
            mView.playAnimation()
            mSetPlay = true
            mCancelPlay = false
        } else if (status == "pause") {
            mView.cancelAnimation()
            mCancelPlay = true
        }
    }

    // if set auto play
    @Suppress("UNUSED")
    @LynxProp(name = "autoplay", defaultBoolean = true)
    fun setAutoPlay(autoPlay: Boolean) {
        // The view keeps its own copy of the flag; the cast relies on createView having built a
        // LynxLottieAnimationView.
        mAutoPlay = autoPlay
        (mView as LynxLottieAnimationView).mAutoPlay = autoPlay
    }

    // set play speed
    @Suppress("UNUSED")
    @LynxProp(name = "speed")
    fun setSpeed(speed: Float) {
        mView.speed = speed
    }

    // set Progress
    @Suppress("UNUSED")
    @LynxProp(name = "progress")
    fun setProgress(progress: Float) {
        // Progress is Lottie's 0 to 1 fraction of the animation.
        mView.progress = progress
    }

    // set content view  attr
    @Suppress("UNUSED")
    @LynxProp(name = "objectfit")
    fun setObjectFit(objectFit: String) {
        // set scaleType
        if (objectFit == "cover") {
            // 'cover' maps to CENTER_CROP, 'contain' to FIT_CENTER, and any other string, not only
            // 'center', to CENTER.
            mView.scaleType = ImageView.ScaleType.CENTER_CROP
        } else if (objectFit == "contain") {
            mView.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            // objectfit: center
            mView.scaleType = ImageView.ScaleType.CENTER
        }
    }

    // set if play at last frame
    @Suppress("UNUSED")
    @LynxProp(name = "keeplastframe", defaultBoolean = true)
    fun setKeepLastFrame(keepLastFrame: Boolean) {
        mKeepLastFrame = keepLastFrame
    }

    // set play with json string
    @Suppress("UNUSED")
    @LynxProp(name = "json")
    fun setJson(json: String?) {
        // A null or empty json leaves the current animation and all flags untouched.
        if (!json.isNullOrEmpty()) {
            try {
                // A parse error is logged, but the play-or-cancel step below still runs on
                // whatever composition the view holds.
                mView.setAnimationFromJson(json, null)
                reportMotionEvent("json")
            } catch (e: Exception) {
                LLog.e(LOTTIE_VIEW_LABEL, "error")
                e.printStackTrace()
            }
            // A pending pause or autoplay=false cancels instead of playing; both flags are then
            // reset to their defaults, so onPropsUpdated afterwards treats the element as
            // autoplaying and unpaused.
            if (mCancelPlay || !mAutoPlay) {
                mView.cancelAnimation()
            } else {
                mView.playAnimation()
            }
            mCancelPlay = false
            mAutoPlay = true
        }
    }

    // set if loop
    @Suppress("UNUSED")
    @LynxProp(name = "loop", defaultBoolean = false)
    fun setLoop(loop: Boolean) {
        // true loops forever and false plays once; loop, repetcount and repeat-count all write
        // repeatCount, so whichever is applied last wins.
        if (loop) {
            mView.repeatCount = LottieDrawable.INFINITE
        } else {
            mView.repeatCount = 0
        }
    }

    // set play repeat count
    @Suppress("UNUSED")
    @LynxProp(name = "repetcount", defaultInt = -1)
    fun setRepeat(repeat: Int) {
        var repeatTemp = repeat
        // Negative counts mean infinite; 0 plays once and n adds n repeats.
        if (repeatTemp < 0) {
            repeatTemp = LottieDrawable.INFINITE
        }
        mView.repeatCount = repeatTemp
    }

    // set play repeat count
    @Suppress("UNUSED")
    @LynxProp(name = "repeat-count", defaultInt = 0)
    fun setRepeatCount(repeat: Int) {
        // Same as repetcount except that it declares default 0 where repetcount declares -1.
        setRepeat(repeat)
    }

    // set animation source
    @Suppress("UNUSED")
    @LynxProp(name = "src")
    fun setSrc(src: String?) {
        // Clearing mSrcUrl and the image delegate first keeps a new source from resolving images
        // against the previous folder; a null or empty src stops after that reset.
        mSrcUrl = null
        mView.setImageAssetDelegate(null)
        if (src.isNullOrEmpty()) {
            return
        }
        var isXResource = false
        // With a resource loader set, loading goes through it; the legacy path then runs only from
        // the failure callback when it reports xResource true.
        mResourceLoader?.let {
            isXResource = true

            // Cleared so fetchBitmap does not use the previous type while this load is pending.
            resourceType = null
            it.loadResource(src, {
                // The raw src sets the image folder first; ASSET and DISK results then overwrite
                // it with the resolved path's folder, and for other types it stays derived from
                // src.
                setSrcUrl(src)
                useResourceImg = true
                resourceType = it.resourceType
                Log.i("lynx-lottie", "load resource success: ${it.resourcePath}, ${it.resourceType}")
                when (it.resourceType) {
                    XResourceType.ASSET -> {
                        // A missing path ends the success callback without an error, leaving
                        // mSrcUrl as the src folder.
                        val resourcePath = it.resourcePath ?: return@loadResource
                        setSrcUrl(resourcePath)
                        try {
                            mView.setAnimation(resourcePath)
                        } catch (e: Exception) {
                            LLog.e(LOTTIE_VIEW_LABEL, "error: ${e.message}")
                            e.printStackTrace()
                        }
                    }
                    XResourceType.DISK -> {
                        val resourcePath = it.resourcePath ?: return@loadResource
                        setSrcUrl(resourcePath)
                        try {
                            // src, not the resolved path, is the composition cache key.
                            mView.setAnimation(JsonReader(FileReader(resourcePath)), src)
                        } catch (e: Exception) {
                            LLog.e(LOTTIE_VIEW_LABEL, "error: ${e.message}")
                            e.printStackTrace()
                        }
                    }
                    else -> {}
                }
            }, { e, xResource ->
                Log.i("lynx-lottie", "load failed with e:" + e.message)
                if (xResource) {
                    // fall back to the legacy loading
                    legacySetSrc(src)
                }
            })
        }
        // isXResource is set synchronously inside let, so this runs only when no loader is set,
        // even if the loader's callbacks arrive later.
        if (!isXResource) {
            legacySetSrc(src)
        }
        // Sent once the load has been started, whatever its outcome; reportMotionEvent itself
        // allows at most one report.
        reportMotionEvent(src)
    }

    private fun reportMotionEvent(src: String?) {
        // Skips when src is empty, there is no context, a report was already sent, or the trail
        // switch is off.
        if (src.isNullOrEmpty() || mContext == null || mHasReportMotionEvent || !enableMotionEventReport()) {
            return
        }

        mHasReportMotionEvent = true
        LynxEventReporter.onEvent("lynxsdk_motion_ui_event", mContext.getInstanceId()) {
            mapOf(
                "component_name" to LOTTIE_VIEW_LABEL,
                "src" to src
            )
        }
    }

    private fun enableMotionEventReport(): Boolean {
        val service = LynxServiceCenter.inst().getService(ILynxTrailService::class.java)
        // Only the exact string 'true' enables reporting; a missing service or key gives false.
        return service?.stringValueForTrailKey("enable_motion_ui_report")?.equals("true") ?: false
    }

    /**
     * Routes by the redirected URL's scheme: file reads JSON synchronously, http(s) downloads
     * through AdLinkParams.fetch and loads in its success callback, and assets/asset load from the
     * APK with a derived image folder. Other schemes and scheme-less URLs load nothing; a null
     * redirect hands src to Lottie's URL loader.
     */
    private fun legacySetSrc(src: String?) {
        try {
            useResourceImg = false
            val directUrl = ImageUrlRedirectUtils.redirectUrl(lynxContext, src)
            Log.d("lynx-lottie", "setSrc, directUrl is $directUrl")
            if (directUrl != null) {
                val uri = Uri.parse(directUrl)
                uri.scheme?.let { scheme ->
                    when (scheme) {
                        ContentResolver.SCHEME_FILE -> {
                            setSrcUrl(directUrl)
                            // mSrcUrl keeps the scheme prefix here, which fetchBitmap's 'file:/'
                            // branch strips; directUrl is the cache key.
                            mView.setAnimation(JsonReader(FileReader(uri.path)), directUrl)
                            mAnimationUUID = UUID.randomUUID().toString()
                        }
                        "http", "https" -> {
                            uri.lastPathSegment?.let {
                                // Only a URL whose last segment ends in .json sets the image
                                // folder, so fetchBitmap serves images only for such URLs.
                                if (it.endsWith(".json")) {
                                    setSrcUrl(directUrl)
                                }
                            }
                            AdLinkParams.fetch(lynxContext, directUrl, networkSupport)
                                    .onSuccess {
                                        mAnimationUUID = UUID.randomUUID().toString()
                                        // The cache key here is the original src, not the
                                        // redirected URL.
                                        mView.setAnimation(JsonReader(FileReader(it)), src)
                                    }
                                    .onFailure {
                                        lynxContext.reportResourceError(
                                                directUrl,
                                                "lottie",
                                                "x-lottie setSrc Failed: ${it.message}"
                                        )
                                    }
                        }
                        "assets", "asset" -> {
                            var assetName = uri.path ?: return
                            if (assetName.startsWith("/")) {
                                assetName = assetName.substring(1)
                            }
                            if (assetName.endsWith(".json")) {
                                // "anim/data.json" sets the image folder to "anim/images/". A name
                                // without '/' uses "images/" at the asset root.
                                val imageAssetsFolder = assetName.substring(0, assetName.lastIndexOf('/') + 1)
                                mView.imageAssetsFolder = imageAssetsFolder + "images/"
                            }
                            // No mSrcUrl is set on this path, so images load through
                            // imageAssetsFolder rather than through fetchBitmap.
                            mView.setAnimation(assetName)
                            mAnimationUUID = UUID.randomUUID().toString()
                        }
                        else -> {

                        }
                    }
                }
            } else {
                // The redirect gave null, so the unmodified src goes to Lottie's own URL loader.
                mView.setAnimationFromUrl(src)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LLog.e(LOTTIE_VIEW_LABEL, e.toString())
        }
    }

    @Suppress("UNUSED")
    @LynxProp(name = "src-format")
    fun setSrcFormat(src: String?) {
        // Resets the template state before loading a new one; polyfillArgs and
        // mIsPlaceholderExisted are kept, so arguments set earlier still apply to the new
        // template.
        mSrcUrl = null
        mJSONWithPlaceholder = ""
        mIsAsyncGetJSONSuccess = false
        mView.setImageAssetDelegate(null)
        if (src.isNullOrEmpty()) {
            return
        }
        try {
            // The redirected URL is URL-decoded as UTF-8 before its scheme is read.
            val directUrl = URLDecoder.decode(ImageUrlRedirectUtils.redirectUrl(lynxContext, src), "UTF-8")
            Log.d("lynx-lottie", "setSrcFormat, directUrl is $directUrl")
            directUrl?.let {
                val uri = Uri.parse(directUrl)
                // A scheme-less URL is logged and skipped; return@let yields Unit, not null, so
                // the fallback after the let does not run.
                if (uri.scheme == null) {
                    LLog.e(LOTTIE_VIEW_LABEL, "asset for src-format must be in one of 'http','https' 'file'")
                    return@let
                }
                when (uri.scheme) {
                    "http", "https" -> {
                        // The template is downloaded; on success the file is kept and
                        // polyfillJSONAndStartAnimation runs, which builds only if src-polyfill
                        // has already supplied arguments.
                        if (directUrl.endsWith(".json")) {
                            setSrcUrl(directUrl)
                        }

                        // Recorded so a later src-polyfill knows a network template is pending or
                        // loaded.
                        mPlaceholderSchema = "https"
                        mSrcPlaceholderVal = directUrl
                        setSrcUrl(directUrl)
                        Log.d("lynx-lottie", "start to fetch json from NetworkFetcher")
                        AdLinkParams.fetch(lynxContext, directUrl, networkSupport)
                                .onSuccess {
                                    mIsAsyncGetJSONSuccess = true
                                    mPlaceholderFile = it
                                    Log.d("lynx-lottie", "setSrcFormat, start to polyfillJSONAndStartAnimation after NetworkFetcher.fetch")
                                    polyfillJSONAndStartAnimation()
                                }
                                .onFailure {
                                    Log.d("lynx-lottie", "setSrcFormat Failed: ${it.message}")
                                    lynxContext.reportResourceError(
                                            directUrl,
                                            "lottie",
                                            "x-lottie setSrcFormat Failed: ${it.message}"
                                    )
                                }
                    }
                    "file" -> {
                        mPlaceholderSchema = "file"
                        mSrcPlaceholderVal = directUrl
                        setSrcUrl(directUrl)
                        // The file template is read synchronously, so mIsGetFileSuccess is set
                        // before setSrcFormat returns, unlike on the http(s) path.
                        get@ run {
                            val sb = StringBuilder()
                            FileReader(uri.path).forEachLine { line ->
                                // every line ends with \n
                                sb.append(line)
                                sb.append("\n")
                            }
                            Log.d("lynx-lottie", "setSrcFormat, start to get mJSONWithPlaceholder success")
                            mJSONWithPlaceholder = sb.toString()
                            mIsGetFileSuccess = true
                            polyfillJSONAndStartAnimation()
                        }
                    }
                    else -> {
                        LLog.e(LOTTIE_VIEW_LABEL, "asset for src-format must be in one of 'http','https' 'file'")
                    }
                }
            } ?: mView.setAnimationFromUrl(src)
        } catch (e: Exception) {
            e.printStackTrace()
            LLog.e(LOTTIE_VIEW_LABEL, e.message)
        }
        reportMotionEvent(src)
    }

    @Suppress("UNUSED")
    @LynxProp(name = "src-polyfill")
    fun setSrcPolyfill(placeholder: String) {
        // polyfillArgs is emptied on every call, before the empty and duplicate checks.
        polyfillArgs.clear()
        Log.d("lynx-lottie", "setPlaceholder, mPlaceholder is $mPlaceholder")
        if (placeholder.isNotEmpty() && mPlaceholder != placeholder) {
            mPlaceholder = placeholder
            val pattern = Pattern.compile("^'.*'$")
            // Splitting is on every comma with no quote handling; e.g. "'a',2" yields "'a'", which
            // matches the quoted pattern and becomes "a" in double quotes, and "2", kept as is.
            val placeholders = placeholder.split(",")
            for (it in placeholders) {
                var handledPlaceholder = it
                Log.d("lynx-lottie", "setPlaceholder, it is $it")
                if (pattern.matcher(it).matches()) {
                    // turn single quotes into double quotes
                    handledPlaceholder = it.replace('\'', '\"')
                }
                polyfillArgs.add(handledPlaceholder)
            }
            mIsPlaceholderExisted = true
            Log.d("lynx-lottie", "mPlaceholderSchema is $mPlaceholderSchema")
            // Builds now only if src-format already set a template scheme; otherwise the error is
            // logged, the arguments stay stored, and a later src-format builds with them.
            when (mPlaceholderSchema) {
                "https", "http" -> {
                    mIsPlaceholderExisted = true
                    polyfillJSONAndStartAnimation()
                }
                "file" -> {
                    polyfillJSONAndStartAnimation()
                }
                else -> {
                    LLog.e(LOTTIE_VIEW_LABEL, "lynx-lottie: src-polyfill only valid when schema of srcWithPlaceHolder 'file'(come from Gecko), 'https', 'http' ")
                }
            }
        }
    }

    /**
     * Builds the final JSON with String.format and loads it, whichever of template and arguments
     * arrived last; with either half missing it does nothing. The network branch rereads
     * mPlaceholderFile on every call, while the file branch uses the text already held in
     * mJSONWithPlaceholder.
     */
    private fun polyfillJSONAndStartAnimation() {
        Log.d("lynx-lottie", "mIsAsyncGetJSONSuccess is $mIsAsyncGetJSONSuccess, mIsPlaceholderExisted is $mIsPlaceholderExisted, mIsGetFileSuccess is $mIsGetFileSuccess")
        if (mIsAsyncGetJSONSuccess && mIsPlaceholderExisted) {
            val sb = StringBuilder()
            FileReader(mPlaceholderFile).forEachLine { line ->
                // every line ends with \n
                sb.append(line)
                sb.append("\n")
            }
            mJSONWithPlaceholder = sb.toString()
            if (polyfillArgs.isNotEmpty()) {
                // Locale.ENGLISH keeps formatting independent of the device locale; e.g. template
                // {"w":%s} with arguments ["100"] gives {"w":100}.
                val jsonComplete = String.format(Locale.ENGLISH, mJSONWithPlaceholder, *polyfillArgs.toTypedArray())
                Log.d("lynx-lottie", "get jsonComplete success")
                mView.setAnimation(JsonReader(StringReader(jsonComplete)), mSrcPlaceholderVal)
                mAnimationUUID = UUID.randomUUID().toString()
            } else {
                LLog.e(LOTTIE_VIEW_LABEL, "The content comes from 'src-polyfill' is empty, please check your usage")
            }
        } else if (mIsGetFileSuccess && mIsPlaceholderExisted) {
            val jsonComplete = String.format(Locale.ENGLISH, mJSONWithPlaceholder, *polyfillArgs.toTypedArray())
            mView.setAnimation(JsonReader(StringReader(jsonComplete)), mSrcPlaceholderVal)
            mAnimationUUID = UUID.randomUUID().toString()
        }
    }

    /**
     * Keeps the text before the last '/' as the image base and enables fetchBitmap; e.g.
     * 'dir/sub/data.json' gives 'dir/sub'. A '/' only at index 0, or none, leaves mSrcUrl and the
     * delegate unchanged.
     */
    private fun setSrcUrl(url: String) {
        val index = url.lastIndexOf('/')
        if (index > 0) {
            mSrcUrl = url.substring(0, index)
            mView.setImageAssetDelegate(this)
        } else {
            LLog.e(LOTTIE_VIEW_LABEL, "uri is error:$url")
        }
    }

    @Suppress("UNUSED")
    @LynxProp(name = "rate", defaultInt = 6)
    fun setUpdateRate(updateRate: Int) {
        // Zero or negative rates are ignored, which also keeps 1000 / mUpdateRate from dividing by
        // zero.
        if (updateRate <= 0) return
        mUpdateRate = updateRate
    }

    @Suppress("UNUSED")
    @LynxProp(name = "update-rate", defaultInt = 6)
    fun setUpdateRate2(updateRate: Int) {
        setUpdateRate(updateRate)
    }

    @Suppress("UNUSED")
    @LynxProp(name = "startframe", defaultInt = 0)
    fun setStartFrame(startFrame: Int) {
        mView.setMinFrame(startFrame)
    }

    @Suppress("UNUSED")
    @LynxProp(name = "endframe", defaultInt = -1)
    fun setEndFrame(endFrame: Int) {
        if (endFrame < 0) {
            // A negative end frame means no end limit, passed as Int.MAX_VALUE.
            mView.setMaxFrame(Int.MAX_VALUE)
        } else {
            mView.setMaxFrame(endFrame)
        }
    }

    @Suppress("UNUSED")
    @LynxProp(name = "start-frame", defaultInt = 0)
    fun setStartFrame2(startFrame: Int) {
        setStartFrame(startFrame)
    }

    @Suppress("UNUSED")
    @LynxProp(name = "end-frame", defaultInt = -1)
    fun setEndFrame2(endFrame: Int) {
        setEndFrame(endFrame)
    }

    @Suppress("UNUSED")
    @LynxProp(name = "auto-reverse")
    fun setReverseMode(autoReverse: Boolean) {
        // REVERSE plays alternate repeats backwards, so it shows only when repeatCount is nonzero.
        if (autoReverse) {
            mView.repeatMode = LottieDrawable.REVERSE
        } else {
            mView.repeatMode = LottieDrawable.RESTART
        }
    }

    /**
     * Each UI method answers through callback with code 0 on success or code 1 with an error
     * message; play assigns a new animation id before the view check.
     */
    @LynxUIMethod
    fun play(params: ReadableMap, callback: Callback) {
        mAnimationUUID = UUID.randomUUID().toString()
        val ret = JavaOnlyMap()
        if (mView == null) {
            ret.putString("message", "view is not exist")
            callback.invoke(1, ret)
            return
        }
        try {
            mView.playAnimation()
            callback.invoke(0, ret)
        } catch (e: Exception) {
            ret.putString("message:", e.message)
            callback.invoke(1, ret)
        }
    }

    @LynxUIMethod
    fun pause(params: ReadableMap, callback: Callback) {
        val ret = JavaOnlyMap()
        if (mView == null) {
            ret.putString("message", "view is not exist")
            callback.invoke(1, ret)
            return
        }
        try {
            // pauseAnimation is used here, while stop and playstatus 'pause' use cancelAnimation.
            mView.pauseAnimation()
            callback.invoke(0, ret)
        } catch (e: Exception) {
            ret.putString("message:", e.message)
            callback.invoke(1, ret)
        }
    }

    @LynxUIMethod
    fun resume(params: ReadableMap, callback: Callback) {
        // A fresh animation id is assigned here too, so events after resume carry a new
        // animationID.
        mAnimationUUID = UUID.randomUUID().toString()
        val ret = JavaOnlyMap()
        if (mView == null) {
            ret.putString("message", "view is not exist")
            callback.invoke(1, ret)
            return
        }
        try {
            mView.resumeAnimation()
            callback.invoke(0, ret)
        } catch (e: Exception) {
            ret.putString("message:", e.message)
            callback.invoke(1, ret)
        }
    }

    @LynxUIMethod
    fun stop(params: ReadableMap, callback: Callback) {
        val ret = JavaOnlyMap()
        if (mView == null) {
            ret.putString("message", "view is not exist")
            callback.invoke(1, ret)
            return
        }
        try {
            mView.cancelAnimation()
            callback.invoke(0, ret)
        } catch (e: Exception) {
            ret.putString("message:", e.message)
            callback.invoke(1, ret)
        }
    }

    @LynxUIMethod
    fun getDuration(params: ReadableMap, callback: Callback) {
        val ret = JavaOnlyMap()
        if (mView == null) {
            ret.putString("message", "view is not exist")
            callback.invoke(1, ret)
            return
        }
        // The composition duration in milliseconds, truncated to an Int.
        ret.putInt("data", mView.duration.toInt())
        callback.invoke(0, ret)
    }

    @LynxUIMethod
    fun isAnimating(params: ReadableMap, callback: Callback) {
        val ret = JavaOnlyMap()
        if (mView == null) {
            ret.putString("message", "view is not exist")
            callback.invoke(1, ret)
            return
        }
        ret.putBoolean("data", mView.isAnimating)
        callback.invoke(0, ret)
    }

    @LynxUIMethod
    fun listenAnimationUpdate(params: ReadableMap, callback: Callback) {
        val ret = JavaOnlyMap()
        if (mView == null) {
            ret.putString("message", "view is not exist")
            callback.invoke(1, ret)
            return
        }
        ret.putBoolean("data", true)
        // Turning this off stops update events only; ready, start, repeat, completion and cancel
        // still fire.
        mIsEnableAnimationUpdater = params.getBoolean("isListen")
        Log.d("lynx-lottie", "listenAnimationUpdate， mIsEnableAnimationUpdater is $mIsEnableAnimationUpdater")
        callback.invoke(0, ret)
    }

    /**
     * Runs after each props batch: autoplay starts playback unless a pause is pending or
     * playstatus already played, and mSetPlay is always cleared for the next batch.
     */
    override fun onPropsUpdated() {
        super.onPropsUpdated()
        if (mAutoPlay && !mCancelPlay && !mSetPlay) {
            mView.playAnimation()
        }
        mSetPlay = false
    }

    override fun setEvents(events: MutableMap<String, EventsListener>?) {
        super.setEvents(events)
        // Only the bound event names are kept; a null map clears them.
        supportedEvents = events?.keys
    }

    private fun sendLottieEvent(
      eventName: String,
      currFrame: Int,
      totalFrame: Int,
      currLoop: Int,
      animationId: String
    ) {
        // Events the front end has not bound are dropped before any event object is built.
        if (supportedEvents?.contains(eventName) != true) {
            return
        }

        lynxContext?.eventEmitter?.sendCustomEvent(
                LottieFrameEvent(
                        eventName,
                        currFrame,
                        totalFrame,
                        currLoop,
                        animationId,
                        sign
                )
        )
    }

    /**
     * Lottie calls this for each image asset. The path '/' + dirName + fileName is appended to
     * mSrcUrl; resource-loader sources resolve by resourceType, others by the URL prefix of
     * mSrcUrl. Disk paths must stay inside the animation folder, and the result is scaled to the
     * asset's declared size.
     */
    override fun fetchBitmap(asset: LottieImageAsset?): Bitmap? {
        if (mSrcUrl.isNullOrEmpty() || asset == null) {
            LLog.e(LOTTIE_VIEW_LABEL, "fetchBitmap error mSrcUrl=`$mSrcUrl`, or asset is null")
            return null
        }
        var bm: Bitmap? = null
        // E.g. dirName 'images/' and fileName 'img_0.png' give '/images/img_0.png'.
        val filePath = "/" + asset.dirName + asset.fileName
        val srcUrl = mSrcUrl
        if (useResourceImg) {
            when (resourceType) {
                XResourceType.ASSET -> {
                    Log.d(
                            "lynx-lottie",
                            "fetchBitmap, useXResourceType, XResourceType.ASSET is ${XResourceType.ASSET}"
                    )
                    val filePath = srcUrl + filePath
                    try {
                        // Asset paths are relative to the APK assets root, e.g. 'anim' plus
                        // '/images/img_0.png'.
                        bm = BitmapFactory.decodeStream(lynxContext.assets.open(filePath))
                    } catch (e: IOException) {
                        LLog.e(
                                LOTTIE_VIEW_LABEL,
                                "fetchBitmap from Assets Error. mSrcUrl=`$srcUrl`, filePath=`$filePath` file not exists."
                        )
                        return null
                    }
                }
                XResourceType.DISK -> {
                    Log.d(
                            "lynx-lottie",
                            "fetchBitmap, useXResourceType, XResourceType.DISK is ${XResourceType.DISK}"
                    )
                    val filePath = srcUrl + filePath
                    // Rejects image paths that canonicalise outside the folder, such as names with
                    // '../' segments.
                    if (!isInsideFolder(srcUrl!!, filePath)) {
                        LLog.e(
                                LOTTIE_VIEW_LABEL,
                                "fetchBitmap from Disk Error. mSrcUrl=`$srcUrl`, filePath=`$filePath` is outside of the animation folder."
                        )
                        return null
                    }
                    val file = File(filePath)
                    if (!file.exists()) {
                        LLog.e(
                                LOTTIE_VIEW_LABEL,
                                "fetchBitmap from Disk Error. mSrcUrl=`$srcUrl`, filePath=`$filePath` file not exists."
                        )
                        return null
                    }
                    bm = BitmapFactory.decodeFile(filePath)
                }
                else -> {
                }
            }
        } else {
            when {
                // Strips 'file:' plus one slash, six characters, before joining the image path.
                srcUrl!!.startsWith("file:/") -> {
                    val realUrl = srcUrl.substring(6, srcUrl.length)
                    val filePath = realUrl + filePath
                    if (!isInsideFolder(realUrl, filePath)) {
                        LLog.e(
                                LOTTIE_VIEW_LABEL,
                                "fetchBitmap from Disk Error. mSrcUrl=`$srcUrl`, filePath=`$filePath` is outside of the animation folder."
                        )
                        return null
                    }
                    val file = File(filePath)
                    if (!file.exists()) {
                        LLog.e(
                                LOTTIE_VIEW_LABEL,
                                "fetchBitmap from Disk Error. mSrcUrl=`$srcUrl`, filePath=`$filePath` file not exists."
                        )
                        return null
                    }
                    bm = BitmapFactory.decodeFile(filePath)
                }
                // Blocks the calling thread up to 3 seconds while the image pipeline fetches; bm
                // is set only inside the success callback.
                srcUrl.startsWith("http://") || srcUrl.startsWith("https://") -> {
                    val url = srcUrl + filePath
                    Log.d("lynx-lottie", "fetchBitmap, requestBitmapSync, url is $url")
                    requestBitmapSync(url, object : BitmapCallback {
                        override fun onSuccess(bitmap: Bitmap?) {
                            // Copied because requestBitmapSync closes the data source right after
                            // this callback returns.
                            bm = Bitmap.createBitmap(bitmap!!)
                        }

                        override fun onFailure() {
                            LLog.e(LOTTIE_VIEW_LABEL, "fetchBitmap mSrcUrl=`$srcUrl`, url=`$url` not exists.")
                        }
                    })
                }
            }
        }
        // Reached with null for decode failures, failed fetches and mSrcUrl prefixes matching no
        // branch.
        if (bm == null) {
            LLog.e(LOTTIE_VIEW_LABEL, "bm is empty!")
            return null
        }
        return try {
            // Images already at the asset's size are returned as is; others are scaled without
            // filtering and the original recycled, e.g. a 200x200 file for a 100x100 asset yields
            // a new 100x100 bitmap.
            if (bm!!.width == asset.width && bm!!.height == asset.height) {
                bm
            } else {
                val bmCopy = Bitmap.createScaledBitmap(bm!!, asset.width, asset.height, false)
                bm!!.recycle()
                bmCopy
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LLog.e(LOTTIE_VIEW_LABEL, e.toString())
            null
        }
    }

    /**
     * Compares canonical paths, so '..' and symlinks are resolved before the prefix check; the
     * added separator keeps '/a/bc' from matching base '/a/b'. Any IOException counts as outside.
     */
    private fun isInsideFolder(base: String, path: String): Boolean {
        return try {
            val baseDir = File(base).canonicalFile.path
            val prefix = if (baseDir.endsWith(File.separator)) baseDir else baseDir + File.separator
            File(path).canonicalFile.path.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Turns an asynchronous image pipeline fetch into a blocking call: callbacks run on the
     * delivering thread through CallerThreadExecutor, and a latch holds the caller until a result,
     * a failure or 3 seconds pass.
     */
    fun requestBitmapSync(url: String, callback: BitmapCallback) {
        val redirectUrl = ImageUrlRedirectUtils.redirectUrl(lynxContext, url)
        val builder = ByteDanceFrescoUtils.fixAnimationBug(ImageRequestBuilder.newBuilderWithSource(Uri.parse(redirectUrl)))
        val imageRequest = builder.build()
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, LOTTIE_VIEW_LABEL)
        if (dataSource == null) {
            callback.onFailure()
            return
        }
        val latch = CountDownLatch(1)
        val dataSubscriber: BaseBitmapDataSubscriber = object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // A non-final or null result calls neither callback but still releases the latch,
                // so the caller resumes with no bitmap.
                if (dataSource.isFinished && bitmap != null) {
                    callback.onSuccess(bitmap)
                    dataSource.close()
                }
                latch.countDown()
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                callback.onFailure()
                dataSource?.close()
                latch.countDown()
            }
        }
        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance())
        try {
            // On timeout or interruption the subscriber's failure path runs, which reports
            // onFailure and closes the source.
            val timeOut = !latch.await(3, TimeUnit.SECONDS)
            if (timeOut) {
                dataSubscriber.onFailure(dataSource)
            }
        } catch (e: InterruptedException) {
            dataSubscriber.onFailure(dataSource)
        }
    }

    /**
     * setSrc uses the loader only if it is set before src is applied.
     */
    fun setResourceLoader(loader: IXResourceLoader<XResourceLoadInfo>) {
        mResourceLoader = loader
    }

    override fun onDetach() {
        super.onDetach()
        // Listeners are removed before cancelling, so the cancel here sends no cancel or
        // completion events.
        mView.removeAllAnimatorListeners()
        mView.removeAllUpdateListeners()
        mView.cancelAnimation()
    }
}
