/*
 * Lynx UI component that gathers media source and playback settings from page properties, turns
 * them into a play-parameter map and hands that map to the wrapped view mView. After each props
 * batch, a change of source resets the view and rebuilds the map. A play-url source is first
 * resolved through an asynchronous fetch, using either the legacy resource service or the generic
 * fetcher. Until the fetch callback sets mRedirected, the map waits in mCachedPlayParams; other
 * sources are handed over at once. mRequestID lets a callback recognise itself as stale. play,
 * seek and getDuration answer code 7 until the source is redirected and the view is prepared.
 */
package com.bytedance.lynx.media

import android.media.AudioManager
import com.bytedance.lynx.media.event.MediaVideoEngineCallback
import com.bytedance.lynx.media.playable.IVideoEnginePlayable
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.base.LLog
import com.zenlafen.tasm.base.TraceEvent
import com.zenlafen.tasm.behavior.ForegroundListener
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.LynxUIMethod
import com.zenlafen.tasm.behavior.StylesDiffMap
import com.zenlafen.tasm.behavior.ui.view.UISimpleView
import com.zenlafen.tasm.event.LynxDetailEvent
import com.zenlafen.tasm.resourceprovider.LynxResourceRequest
import com.zenlafen.tasm.resourceprovider.generic.LynxGenericResourceFetcher
import com.zenlafen.tasm.service.ILynxResourceService
import com.zenlafen.tasm.service.LynxResourceServiceRequestParams
import com.zenlafen.tasm.service.LynxServiceCenter

/**
 * T is the wrapped view type reached through mView. MediaEngineHost is implemented by sendEvent
 * and getMediaDuration, and ForegroundListener drives pause-on-hide.
 */
abstract class AbsMediaEngineView<T : BaseVideoView>(context: LynxContext, obj: Any?) : UISimpleView<T>(context, obj),
    MediaEngineHost, ForegroundListener {

    /**
     * Sent as the "tag" play parameter; setting the tag property to null drops the key from the
     * map entirely.
     */
    protected var mTag: String? = "x-media-engine"
    /**
     * Chooses between genericAsyncFetchResource and legacyAsyncFetchResource for play-url sources.
     * Both fields are protected, so a subclass decides which path is used.
     */
    protected var mEnableGenericFetcher = false
    protected var mGenericResourceFetcher: LynxGenericResourceFetcher? = null

    private val TAG: String = "AbsMediaEngineView"

    // play src
    private var mVid: String = ""
    /**
     * Unlike vid, domain, play-url and video-model, a token change does not set mVideoChanged, so
     * a new token alone does not reload the source.
     */
    private var mToken = ""
    private var mDomain = ""
    private var mVideoModel = ""
    private var mPlayUrl = ""
    private var mHeaders: ReadableMap? = null
    /**
     * Default value sent as progress_update_interval when the rate property is never set.
     */
    private var mRate = 167

    // common config
    private var mMuted = false
    private var mLoop = false
    private var mVolume = 1.0f
    private var mSpeed = 1.0f
    /**
     * Written by both initial-time and inittime, and sent as the inittime play parameter.
     */
    private var mInitTime = 0
    private var mObjectFit: String = "contain"

    private var mSubTag: String? = ""
    /**
     * Sent as auto_prepare; defaults to true when the property is absent.
     */
    private var mAutoPrepare = true

    // preload Key
    private var mPreloadKey = ""
    private var mCacheSize = 0

    /**
     * Read only in onLynxViewEnterBackground.
     */
    private var mPauseOnHide = false
    /**
     * Maps each integer option key to a parsed value and its type. setPlayerOption rebuilds the
     * whole map, and updateViewParams passes it to the view.
     */
    private var mPlayerOptions: HashMap<Int, Pair<Any, IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType>>? = null

    private var mPlayerType = "default"
    private var mResolution = "auto"

    /**
     * Hash of the URL being fetched, or 0 when the source was applied without a fetch. The
     * resource callbacks compare their own ID against it to drop responses for a source that has
     * since been replaced.
     */
    @Volatile
    @JvmField
    internal var mRequestID = 0
    /**
     * Set by parseVideoSrc on every source change, then checked for UNSUPPORTED and PLAY_URL.
     */
    private var mediaSrcType = MediaSrcType.UNSUPPORTED
    /**
     * Set by the source setters when a value actually differs, and cleared on every exit from the
     * source-change branch of afterPropsUpdated.
     */
    private var mVideoChanged = false
    @Volatile
    @JvmField
    internal var mRedirected = false
    /**
     * Built in afterPropsUpdated. While a fetch is pending, it also collects later loop, muted,
     * resolution and speed changes.
     */
    private var mCachedPlayParams: MutableMap<String, Any>? = null


    /**
     * Fetched on first use. PUBLICATION mode lets concurrent first calls each run the lookup, but
     * only the first result is kept.
     */
    private val mResourceService: ILynxResourceService? by lazy(LazyThreadSafetyMode.PUBLICATION) {
        LynxServiceCenter.inst().getService(ILynxResourceService::class.java)
    }

    /**
     * Loss of audio focus stops playback, a transient loss pauses it and a regained focus plays
     * again. Any other focus change, such as a duck request, is ignored. The same instance must be
     * passed to both requestFocus and releaseFocus.
     */
    private var mAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                mView?.stop(null)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                mView?.pause(null)
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                mView?.play(null)
            }
        }
    }

    @LynxProp(name = "vid")
    fun setVid(vid: String?) {
        if (vid != null) {
            mVideoChanged = mVid != vid
            mVid = vid
            LLog.i(TAG, "${getSign()} set vid $vid")
        }
    }

    @LynxProp(name = "domain")
    fun setDomain(domain: String?) {
        if (domain != null) {
            mVideoChanged = mDomain != domain
            mDomain = domain
            LLog.i(TAG, "${getSign()} set domain $domain")
        }
    }

    @LynxProp(name = "token")
    fun setToken(token: String?) {
        if (token != null) {
            mToken = token
            LLog.i(TAG, "${getSign()} set token")
        }
    }

    @LynxProp(name = "play-url")
    fun setPlayUrl(playUrl: String?) {
        if (playUrl != null) {
            mVideoChanged = mPlayUrl != playUrl
            mPlayUrl = playUrl
            LLog.i(TAG, "${getSign()} set playUrl $playUrl")
        }
    }

    @LynxProp(name = "video-model")
    fun setVideoModel(videoModel: String?) {
        if (videoModel != null) {
            mVideoChanged = mVideoModel != videoModel
            mVideoModel = videoModel
            LLog.i(TAG, "${getSign()} set media model $videoModel")
        }
    }

    /**
     * Stored as given and sent under "headers" at the next source change.
     */
    @LynxProp(name = "headers")
    fun setHeaders(headers: ReadableMap) {
        mHeaders = headers
        LLog.i(TAG, "${getSign()} set headers")
    }

    @LynxProp(name = "rate")
    fun setRate(rate: Int) {
        mRate = rate
        LLog.i(TAG, "$sign set rate $rate")
    }

    @LynxProp(name = "speed")
    fun setSpeed(speed: Float) {
        LLog.i(TAG, "${getSign()} set speed $speed")
        mSpeed = speed
    }

    /**
     * Values outside 0 to 1 are logged but ignored. For example, 1.5 keeps the previous volume,
     * 1.0 by default.
     */
    @LynxProp(name = "volume")
    fun setVolume(vol: Float) {
        LLog.i(TAG, "${getSign()} set volume $vol")
        if (vol in 0.0f..1.0f) {
            mVolume = vol
        }
    }

    /**
     * An empty string keeps the current type, which is "default" unless set earlier.
     */
    @LynxProp(name = "player-type")
    fun setPlayerType(playerType: String) {
        if (playerType.isNotEmpty()) {
            mPlayerType = playerType
            LLog.i(TAG, "${getSign()} set playerType $playerType")
        }
    }

    @LynxProp(name = "muted")
    fun setMuted(muted: Boolean) {
        mMuted = muted
        LLog.i(TAG, "${getSign()} set muted $muted")
    }

    @LynxProp(name = "loop")
    fun setLoop(loop: Boolean) {
        mLoop = loop
        LLog.i(TAG, "$sign set loop $loop")
    }

    @LynxProp(name = "initial-time")
    fun setInitTime(inittime: Int) {
        mInitTime = inittime
        LLog.i(TAG, "$sign set inittime $inittime")
    }

    @LynxProp(name = "inittime")
    fun setDeprecatedInitTime(inittime: Int) {
        mInitTime = inittime
    }

    @LynxProp(name = "object-fit")
    fun setObjectFit(objectFit: String) {
        mObjectFit = objectFit
        LLog.i(TAG, "${getSign()} set objectFit $objectFit")
    }

    @LynxProp(name = "objectfit")
    fun setDeprecatedObjectFit(objectFit: String) {
        mObjectFit = objectFit
    }

    @LynxProp(name = "preload-key")
    fun setPreloadKey(preloadKey: String) {
        mPreloadKey = preloadKey
        LLog.i(TAG, "${getSign()} set preloadKey $preloadKey")
    }

    /**
     * A null tag removes the "tag" key from later play params instead of sending an empty value.
     */
    @LynxProp(name = "tag")
    fun setVideoTag(tag: String?) {
        mTag = tag
        LLog.i(TAG, "${getSign() + " set tag " + (tag ?: "")}")
    }

    @LynxProp(name = "sub-tag")
    fun setVideoSubTag(subTag: String?) {
        mSubTag = subTag
        LLog.i(TAG, "${getSign() + " set subTag " + (subTag ?: "")}")
    }

    @LynxProp(name = "cache-size")
    fun setCacheSize(size: Int) {
        mCacheSize = size
        LLog.i(TAG, "${getSign() + " set CacheSize " + size}")
    }

    @LynxProp(name = "player-option")
    fun setPlayerOption(playerOptions: ReadableMap?) {
        mPlayerOptions = HashMap()
        playerOptions?.keySetIterator()?.let {
            while (it.hasNextKey()) {
                val playerOptionKey = it.nextKey()
                try {
                    val playerOptionValue = playerOptions.getString(playerOptionKey)
                    val encodedValue = parseEncodedString(playerOptionValue)
                    // A key or value that fails number parsing lands in the catch block, is
                    // reported as error 990100 and is skipped. Strings that are not in the encoded
                    // form return null and are dropped without any report.
                    if (encodedValue != null) mPlayerOptions?.put(playerOptionKey.toInt(), encodedValue)
                } catch (e: NumberFormatException) {
                    getLynxContext().handleLynxError(
                        LynxError(990100,
                            "Failed to parse the ${playerOptionKey} field in player-option during the attempt. ", "Please check if the types match.", "error")
                    )
                }
            }
        }
        LLog.i(TAG, "${getSign()} set playerOptions")
    }

    @LynxProp(name = "pause-on-hide")
    fun setPauseOnHide(pauseOnHide: Boolean) {
        mPauseOnHide = pauseOnHide
        LLog.i(TAG, "${getSign()} set pauseOnHide $pauseOnHide")
    }

    @LynxProp(name = "auto-prepare")
    fun setAutoPrepare(autoPrepare: Boolean) {
        mAutoPrepare = autoPrepare
        LLog.i(TAG, "${getSign()} set autoPrepare $autoPrepare")
    }

    @LynxProp(name = "resolution")
    fun setResolution(resolution: String?) {
        if (resolution != null) {
            mResolution = resolution
            LLog.i(TAG, "${getSign()} set resolution $resolution")
        }
    }

    /**
     * Needs both a finished redirect and a prepared view. Otherwise the callback receives code 7
     * with a message and the view is not touched.
     */
    @LynxUIMethod
    fun play(param: ReadableMap, callback: Callback) {
        if (!checkRedirected(callback) || !checkPrepareInvoked(callback)) return
        LLog.i(TAG, "${getSign()} invoke play")
        mView.play(generateInvocationCallback(callback))
    }

    /**
     * Pause and stop run without the redirect or prepare checks.
     */
    @LynxUIMethod
    fun pause(param: ReadableMap, callback: Callback) {
        LLog.i(TAG, "${getSign()} invoke pause")
        mView.pause(generateInvocationCallback(callback))
    }

    @LynxUIMethod
    fun stop(param: ReadableMap, callback: Callback) {
        LLog.i(TAG, "${getSign()} invoke stop")
        mView.stop(generateInvocationCallback(callback))
    }

    @LynxUIMethod
    fun seek(param: ReadableMap, callback: Callback) {
        if (!checkRedirected(callback) || !checkPrepareInvoked(callback)) return
        LLog.i(TAG, "${getSign()} invoke seek")
        // position is read unconditionally, while play is optional and defaults to false, so the
        // seek does not start playback unless asked.
        val time = param.getLong("position")
        val seekPlay = if (param.hasKey("play")) {
            param.getBoolean("play")
        } else {
            false
        }
        mView.seek(time, seekPlay, generateInvocationCallback(callback))
    }

    /**
     * Checks only the redirect, since preparing is what makes the other methods' prepare check
     * pass.
     */
    @LynxUIMethod
    fun prepare(param: ReadableMap, callback: Callback) {
        if (!checkRedirected(callback)) return
        LLog.i(TAG, "${getSign()} invoke prepare")
        mView.prepare(generateInvocationCallback(callback))
    }

    @LynxUIMethod
    fun getDuration(param: ReadableMap, callback: Callback) {
        if (!checkRedirected(callback) || !checkPrepareInvoked(callback)) return
        LLog.i(TAG, "${getSign()} invoke getDuration")
        // DurationCallback adds the duration to the result map, unlike the plain
        // InvocationCallback.
        mView.getDuration(DurationCallback(callback))
    }

    /**
     * The callback gets code 0 and an empty map right after the request, without waiting for or
     * checking whether focus was granted.
     */
    @LynxUIMethod
    fun requestFocus(callback: Callback) {
        LLog.i(TAG, "${getSign()} invoke requestFocus")
        val map: ReadableMap = JavaOnlyMap()
        mView.requestFocus(mAudioFocusChangeListener)
        callback.invoke(0, map)
    }

    @LynxUIMethod
    fun releaseFocus(callback: Callback) {
        LLog.i(TAG, "${getSign()} invoke releaseFocus")
        val map: ReadableMap = JavaOnlyMap()
        mView.releaseFocus(mAudioFocusChangeListener)
        callback.invoke(0, map)
    }

    /**
     * Every entry in params becomes a detail on a custom event tagged with this UI's sign. Nothing
     * is sent when the context or its event emitter is null.
     */
    override fun sendEvent(name: String, params: Map<String, Any>) {
        this.getLynxContext()?.getEventEmitter()?.sendCustomEvent(
            LynxDetailEvent(sign, name).apply {
                params.forEach {
                    addDetail(it.key, it.value)
                }
            }
        )
    }

    override fun getMediaDuration(): Int {
        // Passing no listener makes this a direct read of the view's return value.
        return mView.getDuration(null)
    }


    override fun onNodeRemoved() {
        super.onNodeRemoved()
        // A removed node keeps its player but pauses it; the player is released only in destroy.
        mView.pause(null)
    }


    /**
     * A source change rebuilds the full play map and either starts a fetch or applies the map at
     * once. Otherwise only loop, muted, resolution and speed are forwarded. Changes to volume, tag
     * and other settings take effect only at the next source change.
     */
    override fun afterPropsUpdated(props: StylesDiffMap?) {
        TraceEvent.beginSection("AbsMediaEngineView.afterPropsUpdated")
        super.afterPropsUpdated(props)
        if (mVideoChanged) {
            // Clears the view before the new source is applied, including when the new source
            // turns out to be unsupported.
            mView.reset()
            val playParams = mutableMapOf<String, Any>()
            parseVideoSrc(playParams)
            // With no video model, vid or play URL, an error event is sent. The flag is cleared so
            // the next batch does not retry the same empty source.
            if (mediaSrcType == MediaSrcType.UNSUPPORTED) {
                sendEvent("error", hashMapOf("errorMsg" to "unsupported src type", "errorCode" to -1))
                mVideoChanged = false
                return
            }
            extendPlayParams(playParams)
            mCachedPlayParams = playParams
            // Only play-url sources go through a fetch, and only when skipRedirection is off.
            if (!skipRedirection && mediaSrcType == MediaSrcType.PLAY_URL ) {
                // Blocks play, seek, prepare and getDuration with code 7 until a fetch callback
                // sets this flag back to true.
                mRedirected = false
                // parseVideoSrc always stores a String under play_url for PLAY_URL, so this cast
                // holds.
                val resourceUrl = playParams["play_url"] as String
                asyncFetchResource(resourceUrl)
                mVideoChanged = false
                return
            } else {
                // Video model and vid sources, or any source with skipRedirection on, are applied
                // directly.
                mRedirected = true
                // Resetting the ID makes any callback from an earlier fetch fail its ID check.
                mRequestID = 0
                updateViewParams()
                mVideoChanged = false
                // Here the redirect event fires synchronously; for fetched sources it comes from
                // the resource callback instead.
                sendEvent("redirect", HashMap())
            }

        } else {
            // Before the redirect, a change is written into the cached map so the view receives it
            // with the rest of the params. After the redirect, it goes straight to the view.
            val iterator = props?.mBackingMap?.keySetIterator()
            iterator?.let {
                while (it.hasNextKey()) {
                    when (it.nextKey()) {
                        "loop" -> if (!mRedirected) {
                            mCachedPlayParams?.put("loop", mLoop)
                        } else mView.setLoop(mLoop)
                        "muted" -> if (!mRedirected) {
                            mCachedPlayParams?.put("muted", mMuted)
                        } else mView.setMuted(mMuted)
                        "resolution" -> if (!mRedirected) {
                            mCachedPlayParams?.put("resolution", mResolution)
                        } else mView.setResolution(mResolution)
                        "speed" -> if (!mRedirected) {
                            mCachedPlayParams?.put("speed", mSpeed)
                        } else mView.setSpeed(mSpeed)
                        else -> {
                            // skip unrelated props
                        }
                    }
                }
            }
        }
        TraceEvent.endSection("AbsMediaEngineView.afterPropsUpdated")
    }

    private fun asyncFetchResource(resourceUrl: String) {
        if (!mEnableGenericFetcher) {
            legacyAsyncFetchResource(resourceUrl)
        } else {
            genericAsyncFetchResource(resourceUrl)
        }
    }

    /**
     * Without a registered service, error 32103 is reported and no fetch starts. mRedirected then
     * stays false, so commands keep answering code 7.
     */
    private fun legacyAsyncFetchResource(resourceUrl: String) {
        val resourceService = mResourceService
        if (resourceService == null) {
            getLynxContext().handleLynxError(
                LynxError(
                    32103,
                    "AbsMediaEngineView can't get resource service.",
                    "An error occurred while attempting to get ILynxResourceService. You can call LynxServiceCenter.register(ILynxResourceService::class.java, YourResourceServiceClass) to fix this. If you are unable to resolve this issue, you can seek help from the client RD.",
                    "error"
                )
            )
            return
        }
        TraceEvent.beginSection("AbsMediaEngineView.legacyAsyncFetchResource")
        // Asks for the in-memory cache and request reuse under the video scene.
        val params = LynxResourceServiceRequestParams().apply {
            setEnableMemoryCache(true)
            setEnableRequestReuse(true)
            setResourceScene(LynxResourceServiceRequestParams.LynxServiceScene.LYNX_VIDEO)
        }
        // Set before the request so that the callback built on the next line carries the same ID
        // it will later compare against.
        mRequestID = resourceUrl.hashCode()
        resourceService.fetchResourceAsync(resourceUrl, params, ServiceResourceCallback(mRequestID, this))
        TraceEvent.endSection("AbsMediaEngineView.legacyAsyncFetchResource")
    }

    /**
     * Mirrors the legacy path but reports error 30301 when no generic fetcher is set.
     */
    private fun genericAsyncFetchResource(resourceUrl: String) {
        if (mGenericResourceFetcher == null) {
            getLynxContext().handleLynxError(
                LynxError(
                    30301,
                    "AbsMediaEngineView can't get generic resource fetcher.",
                    "An error occurred while attempting to get LynxGenericResourceFetcher. You can request Hybrid Container team to register such instance to fix this. If you are unable to resolve this issue, you can seek help from the client RD.",
                    "error"
                )
            )
            return
        }
        TraceEvent.beginSection("AbsMediaEngineView.genericAsyncFetchResource")
        mRequestID = resourceUrl.hashCode()
        mGenericResourceFetcher?.fetchResourcePath(LynxResourceRequest(resourceUrl, LynxResourceRequest.LynxResourceType.LynxResourceTypeVideo), GenericResourceCallback(mRequestID, this))
        TraceEvent.endSection("AbsMediaEngineView.genericAsyncFetchResource")
    }

    /**
     * Replaces the remote play_url in the cached map with the fetched local path before the map is
     * handed to the view.
     */
    internal fun onAsyncFetchResourceSuccess(filePath: String) {
        updateViewParams(
            {
                mCachedPlayParams?.put("play_url", filePath)
            },
            null
        )
    }

    /**
     * The view still receives the params, with the original play_url; an error event follows.
     */
    internal fun onAsyncFetchResourceFailure() {
        updateViewParams(
            null,
            {
                sendEvent("error", hashMapOf("errorMsg" to "success convert resource url error", "errorCode" to -1))
            }
        )
    }

    /**
     * The order is fixed: preStep edits the cached map, a copy of it goes to the view, then engine
     * callbacks and player options are attached, and postStep runs last. One
     * MediaVideoEngineCallback instance fills all three listener roles.
     */
    private fun updateViewParams(preStep: (() -> Unit)? = null, postStep: (() -> Unit)? = null) {
        preStep?.invoke()
        // toMap hands the view a separate copy, so later writes to mCachedPlayParams do not reach
        // it.
        mCachedPlayParams?.let { mView.setPlayParams(it.toMap()) }
        val engineCallback = MediaVideoEngineCallback(this)
        mView.setVideoEngineCallback(engineCallback)
        mView.setVideoEngineInfoListener(engineCallback)
        mView.setMediaVideoEngineCallback(engineCallback)
        mPlayerOptions?.let { mView.setPlayOptions(it) }
        postStep?.invoke()
    }

    /**
     * Priority is video model, then vid, then play URL. If all three are empty, mediaSrcType
     * becomes UNSUPPORTED.
     */
    private fun parseVideoSrc(params: MutableMap<String, Any>) {
        if (mVideoModel.isNotEmpty()) {
            params["video_model"] = mVideoModel
            mediaSrcType = MediaSrcType.VIDEO_MODEL
        } else if (mVid.isNotEmpty()) {
            params["video_id"] = mVid
            // domain and token go in only for vid sources and only when non-empty. For example,
            // when both a video model and a vid are set, only video_model is sent.
            if (mDomain.isNotEmpty()) {
                params["domain"] = mDomain
            }
            if (mToken.isNotEmpty()) {
                params["token"] = mToken
            }
            mediaSrcType = MediaSrcType.VIDEO_ID
        } else if (mPlayUrl.isNotEmpty()) {
            params["play_url"] = mPlayUrl
            mediaSrcType = MediaSrcType.PLAY_URL
        } else {
            mediaSrcType = MediaSrcType.UNSUPPORTED
        }
    }

    /**
     * Adds the playback settings to every new source. tag, sub_tag and headers are left out when
     * their fields are null, while all other keys are always present.
     */
    private fun extendPlayParams(params: MutableMap<String, Any>) {
        params["muted"] = mMuted
        params["loop"] = mLoop
        params["inittime"] = mInitTime
        params["objectfit"] = mObjectFit

        mTag?.let { tag -> params["tag"] = tag }
        mSubTag?.let { subTag -> params["sub_tag"] = subTag }

        params["preload-key"] = mPreloadKey
        params["cache-size"] = mCacheSize
        params["auto_prepare"] = mAutoPrepare
        params["volume"] = mVolume
        params["speed"] = mSpeed

        mHeaders?.let { headers -> params["headers"] = headers }
        // progress update interval
        params["progress_update_interval"] = mRate
        // player type
        params["player-type"] = mPlayerType

        params["resolution"] = mResolution
    }

    @Throws(NumberFormatException::class)
    private fun parseEncodedString(encodedValue: String): Pair<Any, IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType>? {
        if (encodedValue.startsWith("@encode(") && encodedValue.endsWith(")")) {
            val valueAndType = encodedValue.removePrefix("@encode(").removeSuffix(")")
            val lastIndex = valueAndType.lastIndexOf(",")
            if (lastIndex != -1) {
                val value = valueAndType.substring(0, lastIndex)
                val type = valueAndType.substring(lastIndex + 1).trim()
                return when (type) {
                    "i" -> Pair(value.toInt(), IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_INT)
                    "f" ->Pair(value.toFloat(), IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_FLOAT)
                    "l" -> Pair(value.toLong(), IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_LONG)
                    "[c]" -> Pair(value, IVideoEnginePlayable.IVideoEnginePlayablePlayOptionType.TYPE_STRING) // 处理字符串类型
                    else -> null
                }
            }
        }
        return null
    }

    /**
     * Code 7 covers both a fetch still pending and a failed fetch setup, since either leaves
     * mRedirected false.
     */
    private fun checkRedirected(callback: Callback): Boolean {
        if (!mRedirected) {
            callback.invoke(7, "The url is not redirected! Please try again after redirecting.")
            return false
        }
        return true
    }

    private fun checkPrepareInvoked(callback: Callback): Boolean {
        // Depends on the view's own prepared state, which this class does not track.
        if (!mView.isPrepared()) {
            callback.invoke(7, "The player is not prepared! Please invoke prepare operation first")
            return false
        }
        return true
    }

    /**
     * Protected so that subclasses wrap their own method callbacks the same way.
     */
    protected fun generateInvocationCallback(callback: Callback): IVideoEnginePlayable.PlayerListener {
        return InvocationCallback(callback)
    }

    override fun onLynxViewEnterBackground() {
        // Only pauses; onLynxViewEnterForeground does not resume playback.
        if (mPauseOnHide) {
            mView.pause(null)
        }
    }

    override fun onLynxViewEnterForeground() {
        // do nothing
    }

    override fun destroy() {
        super.destroy()
        // The player is released after the base class teardown.
        mView.release()
    }

    /**
     * The source kind chosen by parseVideoSrc, listed in priority order ahead of UNSUPPORTED.
     */
    private enum class MediaSrcType {
        VIDEO_MODEL,
        VIDEO_ID,
        PLAY_URL,
        UNSUPPORTED
    }
}
