/*
 * Bridges image and video uploads from a Bullet container to the ImageX and video uploaders, and
 * reports results back to the container as events. uploadImages splits images into groups of ten,
 * each with its own listener that collects per-file info and, when the group finishes, resolves
 * URIs to URLs through fetchUploadUrls before posting ImageUploadResult. Video uploads first
 * obtain credentials, either from params or from a token request. They then start one
 * BDVideoUploader per file under a fresh traceId in uploaderMap, while progressTracker turns
 * progress into VideoUploadStatus events. dispatchVideoNotify routes uploader notifications; every
 * terminal branch releases the uploader and deregisters it through cancelVideoUpload.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.multimedia

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2
import com.bytedance.lifeservice.crm.netrequest.NetResponse
import com.bytedance.lifeservice.crm.uploader.UploadProgressMonitor
import com.bytedance.lifeservice.crm.uploader.model.VideoInfoResult
import com.bytedance.lifeservice.crm.uploader.requester.AIGCVideoUploaderRequester
import com.bytedance.lifeservice.crm.utils.DefaultPathUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.bduploader.BDImageXInfo
import com.ss.bduploader.BDImageXUploaderListener
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import org.json.JSONArray
import org.json.JSONObject
import unnamed.UploaderUtil
import java.util.UUID

/**
 * As a singleton, container, progressTracker and uploaderMap are shared by every upload started
 * from any container.
 */
object MultimediaUploadMethod {
    val tag = javaClass.simpleName

    private val imageSingleUploadEvent = "imageSingleUpload"

    private val imageUploadResultEvent = "ImageUploadResult"
    private val videoUploadResultEvent = "VideoUploadResult"
    private val videoUploadStatusEvent = "VideoUploadStatus"
    /**
     * Set by each startVideoUploads call and read by reportVideoProgress, so progress for all
     * running uploads goes to the container of the most recent video batch; image events use their
     * own container argument instead.
     */
    private var container: IBulletContainer? = null

    //视频进度汇报逻辑
    private val progressTracker: UploadProgressMonitor = UploadProgressMonitor().apply {
        // The tracker calls back with a map from video UUID to progress value, and each callback
        // becomes one VideoUploadStatus event.
        listener = (object : UploadProgressMonitor.ProgressListener {
            override fun onProgress(progress: Map<String, Long>) {
                reportVideoProgress(progress)
            }
        })
    }

    //外层Map的 key 是 traceId，即一次上传的唯一标识；内层Map的 key 是 VideoUUID，即上传资源标识
    private val uploaderMap = mutableMapOf<String, MutableMap<String, BDVideoUploader>>()


    /**
     * Starts image uploads in groups and returns at once; results arrive later as
     * ImageUploadResult events posted from the listeners, and all groups share one traceId. An
     * empty list makes no groups, so no upload starts and no event is posted.
     */
    fun uploadImages(
        bulletContainer: IBulletContainer?,
        imagesUUIDPathPair: List<Pair<String, String>>,
        lifecycle: Lifecycle,
        activity: Activity,
        params: JSONObject,
    ) {
        // Each pair is split into two parallel lists in the same order: the second element goes to
        // the uploader as the image identifier, and the first goes into filePaths, which the
        // listener indexes by mFileIndex.
        val imageUUIDs = imagesUUIDPathPair.map { it.second }
        val filePaths = imagesUUIDPathPair.map { it.first }

        val traceId = UUID.randomUUID().toString()
        LsLog.debug(tag, "current traceId:$traceId")


        val uploadCallback = object : UploaderUtil.UploadCallback {
            override fun onStart() {
                LsLog.error(tag, "get upload token succeed")
            }

            override fun onFailure() {
                LsLog.error(tag, "get upload token failed")
            }
        }
        // Example: 23 pairs give image blocks of 10, 10 and 3, and filePathBlocks has the same
        // shape, so count picks the matching path block for each image block.
        val blockCount = 10
        val imageBlocks = imageUUIDs.chunked(blockCount)
        val filePathBlocks = filePaths.chunked(blockCount)
        val accessKey = params.optString("accessKey")
        // With a non-empty accessKey and an uploadTokenType of VIDEO_AND_IMAGE or IMAGE_ONLY, the
        // params are handed to startImageXUpload; otherwise requestImageXUpload obtains a token
        // first, and its outcome only reaches uploadCallback's log lines.
        if (DefaultPathUtils.isNotNullOrEmpty(accessKey) && (params.optInt("uploadTokenType") == UseUploadTokenEnum.VIDEO_AND_IMAGE.type || params.optInt(
                "uploadTokenType"
            ) == UseUploadTokenEnum.IMAGE_ONLY.type)
        ) {
            var count = 0

            imageBlocks.forEach { block ->

                val filePaths = filePathBlocks[count]
                // Each block gets its own listener, so the listener's collected info list and file
                // paths cover only that block, and mFileIndex is read against that block's paths.
                val imageInfoList =
                    createImageListener(bulletContainer, activity, params, filePaths, traceId)




                val imageUUIDsArray = block.toTypedArray()
                LsLog.debug(tag, "upload image group $count")
                UploaderUtil.startImageXUpload(
                    lifecycle,
                    imageUUIDsArray,
                    params,
                    imageInfoList,
                    traceId
                )
                count++
            }
        } else {
            var count = 0

            imageBlocks.forEach { block ->
                LsLog.debug(tag, "upload image group $count")
                val filePaths = filePathBlocks[count]
                val iListener =
                    createImageListener(bulletContainer, activity, params, filePaths, traceId)


                val action = 1
                val token = 2
                val imageUUIDsArray = block.toTypedArray()
                UploaderUtil.requestImageXUpload(
                    lifecycle,
                    imageUUIDsArray,
                    action,
                    token,
                    uploadCallback,
                    iListener,
                    traceId
                )
                count++
            }
        }
    }


    /**
     * Builds the listener for one image block, which has two modes chosen by the imageSingleUpload
     * flag in params. When the flag is set, each per-file notification posts its own result. When
     * it is unset (optBoolean defaults to false), per-file successes are only collected, and one
     * result for the whole block is posted on a block-level notification.
     */
    private fun createImageListener(
        bulletContainer: IBulletContainer?,
        activity: Activity,
        params: JSONObject,
        filePaths: List<String>,
        traceId: String,
    ): BDImageXUploaderListener {
        // Filled by notifications with what 6 and read when the block finishes; it lives as long
        // as the listener and nothing here clears it.
        val imageXInfoList = mutableListOf<BDImageXInfo>()

        val iListener = object : BDImageXUploaderListener {
            // what 为上传状态码
            override fun onNotify(what: Int, code: Long, info: BDImageXInfo?) {
                when (what) {
                    0 -> {
                        // In single mode the results were already posted per file, so block-level
                        // notifications post nothing.
                        if (params.optBoolean(imageSingleUploadEvent)) return
                        val infoList = imageXInfoList.filterNotNull()
                        // A success with collected infos leads to URL resolution in
                        // notifyImageResult; if no file arrived with what 6, the list is empty and
                        // a result with no items is posted instead.
                        notifyImageResult(bulletContainer, infoList, filePaths, true, traceId)
                    }

                    2 -> {
                        if (params.optBoolean(imageSingleUploadEvent)) return
                        val infoList = imageXInfoList.filterNotNull()
                        // Failure still passes the collected infos, but notifyImageResult only
                        // uses them when success is true, so the event carries an empty items
                        // array.
                        notifyImageResult(bulletContainer, infoList, filePaths, false, traceId)
                        LsLog.debug(tag, "上传结果失败")
                    }

                    1 -> {
                        if (info == null) return
                    }

                    6 -> {
                        if (info == null) return
                        imageXInfoList.add(info)
                        // The info is recorded in both modes, so a later block-level result still
                        // includes it; only single mode goes on to post immediately.
                        if (!params.optBoolean(imageSingleUploadEvent)) return

                        val imageXInfoList = listOf(info)
                        val file = filePaths[info.mFileIndex]
                        notifyImageResult(bulletContainer, imageXInfoList, filePaths, true, file)
                    }

                    7 -> {
                        if (info == null) return
                        if (!params.optBoolean(imageSingleUploadEvent)) return

                        val imageXInfoList = listOf(info)
                        val file = filePaths[info.mFileIndex]
                        notifyImageResult(bulletContainer, imageXInfoList, filePaths, false, file)
                    }
                }
            }

            override fun onLog(what: Int, code: Int, info: String?) {
                LsLog.debug(tag, info)
            }

            override fun imageXUploadCheckNetState(what: Int, code: Int): Int {
                // Answers 1 when the activity's network is available and 0 otherwise; the video
                // listener uses the same mapping.
                return if (NetworkUtils.isNetworkAvailable(activity)) 1 else 0
            }
        }
        return iListener
    }

    /**
     * Turns one block's outcome into a posted ImageUploadResult event. Only a success with at
     * least one info makes a network round trip; every other case posts immediately.
     */
    fun notifyImageResult(
        bulletContainer: IBulletContainer?,
        infoList: List<BDImageXInfo>,
        uuidList: List<String>,
        success: Boolean,
        traceId: String,
    ) {
        // Without a container there is nowhere to post, so nothing happens, not even the URL
        // fetch.
        if (bulletContainer == null) return


        if (infoList.isNotEmpty() && success) {
            val keyList = infoList.map { info ->
                info.mImageTosKey
            }
            val type = 1
            val token = 2
            val urlCallback = object : UploaderUtil.UrlCallback {
                override fun onSuccess(urlUriMap: Map<String, String>) {
                    val data = buildImageResult(infoList, uuidList, urlUriMap, traceId)
                    postEvent(bulletContainer, imageUploadResultEvent, data)
                    LsLog.debug(tag, "onClickPreview uri to url succeed")
                }

                override fun onFailure() {
                    val data = buildImageResult(infoList, uuidList, null, traceId)
                    postEvent(bulletContainer, imageUploadResultEvent, data)
                    LsLog.debug(tag, "onClickPreview uri to url fail")
                }
            }
            // The keys are the mImageTosKey values. onSuccess looks each one up in urlUriMap, and
            // onFailure still posts the infos but without url fields, so the page gets a result
            // either way.
            UploaderUtil.fetchUploadUrls(keyList, type, token, urlCallback)
        } else {
            // Posts {"data":{"items":[]}}, because no infos are passed.
            val data = buildImageResult(traceId = traceId)
            postEvent(bulletContainer, imageUploadResultEvent, data)
        }
    }

    /**
     * Every parameter is optional, and with none the result is {"data":{"items":[]}}. Each info
     * becomes one item holding its uri, its meta info, and a width and height of zero.
     */
    fun buildImageResult(
        imageXInfoList: List<BDImageXInfo>? = null,
        filePaths: List<String>? = null,
        urlMap: Map<String, String>? = null,
        traceId: String? = null
    ): JSONObject {
        val result = JSONObject()
        val items = JSONArray()
        val urlsResult = JSONObject()

        imageXInfoList?.forEach { info ->
            val item = JSONObject()
            item.put("uri", info.mImageTosKey)
            // The url key is added only when a map was given and it has an entry for this URI.
            urlMap?.get(info.mImageTosKey)?.let { url -> item.put("url", url) }
            item.put("pictureInfo", info.mMetaInfo)
            item.put("pictureWidth", 0)
            item.put("pictureHeight", 0)
            // The filePaths entry at the info's file index is stored under the traceId key; when
            // filePaths is null, the key is left out.
            filePaths?.get(info.mFileIndex)?.let { path -> item.put("traceId", path) }
            items.put(item)
        }
        urlsResult.put("items", items)
        result.put("data", urlsResult)
        return result
    }

    /**
     * Example: {a=40, b=75} becomes
     * {"data":{"progress":[{"videoUUID":"a","value":40},{"videoUUID":"b","value":75}]},"code":1}.
     */
    private fun reportVideoProgress(progress: Map<String, Long>) {
        val progressArray = JSONArray()
        progress.forEach { (videoUUID, value) ->
            val item = JSONObject().apply {
                put("videoUUID", videoUUID)
                put("value", value)
            }
            progressArray.put(item)
        }
        val data = JSONObject().apply {
            put("progress", progressArray)
        }
        val result = JSONObject().apply {
            put("data", data)
            put("code", 1)
        }
        // Uses the shared container field, which is null until a video batch has started; in that
        // case postEvent drops the event.
        postEvent(container, videoUploadStatusEvent, result)
    }


    /**
     * Pairs ids with paths by index. Credentials come from params when accessKey is non-empty;
     * otherwise they come from a token request, and a failed request is reported as one
     * VideoUploadResult failure per id.
     */
    fun uploadVideos(
        bulletContainer: IBulletContainer?,
        ids: List<String>,
        paths: List<String>,
        activity: Activity,
        params: JSONObject,
    ) {
        // Credentials in params take precedence, and secretKey and sessionToken are read as given
        // whether or not they are present.
        if (DefaultPathUtils.isNotNullOrEmpty(params.optString("accessKey"))) {
            val accessKey = params.optString("accessKey")
            val secretKey = params.optString("secretKey")
            val sessionToken = params.optString("sessionToken")

            startVideoUploads(
                bulletContainer, ids, paths, activity, params,
                accessKey, secretKey, sessionToken
            )
        } else {
            LsLog.info(tag, "uploadVideos - begin request upload token")
            AIGCVideoUploaderRequester.requestVideoToken { result ->
                runCatching {
                    if (result.isSuccess) {
                        // This runs inside runCatching, so a null result, or any exception thrown
                        // while starting the uploads, lands in onFailure and is reported with code
                        // 2.
                        val resp = result.resultOrThrow!!
                        if (resp.statusCode == 0) {
                            LsLog.info(tag, "uploadVideos - request upload token success")
                            val accessKey = resp.uploadTempAuth?.accessKeyId
                            val secretKey = resp.uploadTempAuth?.secretAccessKey
                            val sessionToken = resp.uploadTempAuth?.sessionToken

                            startVideoUploads(
                                bulletContainer, ids, paths, activity, params,
                                accessKey, secretKey, sessionToken
                            )
                        } else {
                            // A non-zero server status is passed on as the error code, along with
                            // its message.
                            sendTokenError(
                                bulletContainer, ids,
                                resp.statusCode.toLong(),
                                resp.statusMsg, resp.logId
                            )
                        }
                    } else {
                        // Code 1 marks a request that did not succeed and carries the exception
                        // message, if any.
                        sendTokenError(
                            bulletContainer, ids,
                            1L, result.exceptionOrNull?.message
                        )
                    }
                }.onFailure {
                    sendTokenError(bulletContainer, ids, 2L, "app解析错误")
                }
            }
        }
    }

    /**
     * Posts one failure VideoUploadResult per uuid, all with the same code and message; no
     * uploaders or tracking exist yet at this point, so nothing needs to be released.
     */
    private fun sendTokenError(
        bulletContainer: IBulletContainer?,
        uuids: List<String>,
        code: Long,
        msg: String?,
        logId: String? = null,
    ) {

        LsLog.info(tag, "uploadVideos - request upload token fail")
        uuids.forEachIndexed { index, uuid ->
            val result = buildVideoResult(false, uuid, code, msg)
            postEvent(bulletContainer, videoUploadResultEvent, result)
        }
    }

    /**
     * Registers a new group under a fresh traceId and starts one uploader per path. uuids must be
     * at least as long as paths, because each path index reads uuids at the same position.
     */
    private fun startVideoUploads(
        bulletContainer: IBulletContainer?,
        uuids: List<String>,
        paths: List<String>,
        activity: Activity,
        params: JSONObject,
        accessKey: String?,
        secretKey: String?,
        sessionToken: String?,
    ) {
        // Overwrites the shared container, so from now on progress for groups started from another
        // container is also sent to this one.
        container = bulletContainer

        // 生成本次上传唯一标识
        val traceId = UUID.randomUUID().toString()

        val videoUploaderMap = mutableMapOf<String, BDVideoUploader>()
        // The group map is registered before any uploader starts, so cancelVideoUpload can find
        // the group even if a notification arrives during the loop.
        uploaderMap[traceId] = videoUploaderMap


        for (index in paths.indices) {
            val uuid = uuids[index]
            val path = paths[index]
            // The activity must implement LifecycleOwner, or this cast throws ClassCastException.
            val lifecycle = (activity as LifecycleOwner).lifecycle

            val videoUploader = createVideoUploader(
                bulletContainer, uuid, path, lifecycle, activity, params,
                accessKey, secretKey, sessionToken, traceId
            )
            // Keyed by uuid so that cancelVideoUpload can remove exactly this uploader; a repeated
            // uuid replaces the earlier entry.
            videoUploaderMap[uuids[index]] = videoUploader

            //进度跟踪器添加任务
            progressTracker.startTracking(uuids[index])
        }
    }

    /**
     * Starts one video upload and returns its uploader. Token fields go into a JSON object, and
     * fields whose values are null are left out, because org.json's put removes the mapping for a
     * null value.
     */
    private fun createVideoUploader(
        bulletContainer: IBulletContainer?,
        uuid: String,
        path: String,
        lifecycle: Lifecycle,
        activity: Activity,
        params: JSONObject,
        accessKey: String?,
        secretKey: String?,
        sessionToken: String?,
        traceId: String,
    ): BDVideoUploader {
        // Declared before the listener so the listener can pass the uploader to
        // dispatchVideoNotify. It holds null until startVideoUpload returns, so a notification
        // delivered before then carries a null uploader.
        var videoUploader: BDVideoUploader? = null


        val videoListener = object : BDVideoUploaderListener {
            override fun getStringFromExtern(key: Int): String {
                return ""
            }

            override fun onNotify(what: Int, code: Long, bdVideoInfo: BDVideoInfo?) {
                dispatchVideoNotify(
                    bulletContainer, uuid, params, traceId, what, bdVideoInfo, videoUploader
                )
            }

            override fun onLog(what: Int, code: Int, info: String?) {
                LsLog.info(tag, "onLog, what:$what, code:$code, info:$info")
            }

            override fun onUploadVideoStage(stage: Int, timestamp: Long) {
                LsLog.info(tag, "onUploadVideoStage, stage:$stage, timestamp:$timestamp")
            }

            override fun videoUploadCheckNetState(what: Int, code: Int): Int {
                return if (NetworkUtils.isNetworkAvailable(activity)) 1 else 0
            }
        }

        val videoTokenJson = JSONObject().apply {
            put("accessKey", accessKey)
            put("secretKey", secretKey)
            put("sessionToken", sessionToken)
            // optString with a null fallback yields null when spaceName is absent, which drops the
            // key.
            put("spaceName", params.optString("spaceName", null))
        }

        // optInt does not throw; a missing or non-numeric value gives 0, so these values are 0
        // rather than null when unset.
        val videoTranTimeout = runCatching { params.optInt("videoTranTimeOut") }.getOrNull()
        val videoSliceSize = runCatching { params.optInt("videoSliceSize") }.getOrNull()

        videoUploader = UploaderUtil.startVideoUpload(
            lifecycle, path,
            videoTokenJson, videoListener, videoTranTimeout, videoSliceSize, uuid
        )
        return videoUploader
    }

    /**
     * Routes the status code to a handler: 0 goes to the success handler, 2 to the failure handler
     * and 1 to progress. 3 releases and deregisters the uploader without posting a result, and
     * other codes are ignored.
     */
    private fun dispatchVideoNotify(
        bulletContainer: IBulletContainer?,
        uuid: String,
        params: JSONObject,
        traceId: String,
        what: Int,
        bdVideoInfo: BDVideoInfo?,
        videoUploader: BDVideoUploader?,
    ) {
        // what 为上传状态码
        when (what) {
            0 -> {
                handleVideoUploadSuccess(
                    bulletContainer, uuid, params, traceId,
                    bdVideoInfo, videoUploader
                )
            }

            2 -> {
                handleVideoUploadFailure(
                    bulletContainer, uuid, traceId, bdVideoInfo, videoUploader
                )
            }

            1 -> {
                handleVideoProgress(uuid, bdVideoInfo)
            }

            3 -> {
                UploaderUtil.releaseVideoUploader(videoUploader)
                cancelVideoUpload(traceId, uuid)
            }
        }
    }

    /**
     * fetchVideoInfo only starts an asynchronous lookup, so the uploader is released and
     * deregistered right away. The result event is posted later from videoInfoTask, using the
     * captured bdVideoInfo.
     */
    private fun handleVideoUploadSuccess(
        bulletContainer: IBulletContainer?,
        uuid: String,
        params: JSONObject,
        traceId: String,
        bdVideoInfo: BDVideoInfo?,
        videoUploader: BDVideoUploader?,
    ) {
        // 拿videoUrl
        fetchVideoInfo(bulletContainer, uuid, bdVideoInfo, params)

        // 释放资源
        UploaderUtil.releaseVideoUploader(videoUploader)
        cancelVideoUpload(traceId, uuid)
    }

    /**
     * Releases and deregisters first, then posts a failure with the uploader's error code and
     * message; when bdVideoInfo is null, both are left out of the event.
     */
    private fun handleVideoUploadFailure(
        bulletContainer: IBulletContainer?,
        uuid: String,
        traceId: String,
        bdVideoInfo: BDVideoInfo?,
        videoUploader: BDVideoUploader?,
    ) {
        // 释放资源
        UploaderUtil.releaseVideoUploader(videoUploader)
        cancelVideoUpload(traceId, uuid)
        val result = buildVideoResult(false, uuid, bdVideoInfo?.mErrorCode, bdVideoInfo?.mErrorMsg)
        postEvent(bulletContainer, videoUploadResultEvent, result)
        LsLog.error(
            tag, "upload failed, video uuid:$uuid, " +
                    "errorCode:${bdVideoInfo?.mErrorCode}, errorMsg:${bdVideoInfo?.mErrorMsg}"
        )
    }

    /**
     * A null info records progress 0 for this uuid.
     */
    private fun handleVideoProgress(uuid: String, bdVideoInfo: BDVideoInfo?) {
        //更新进度
        progressTracker.updateProgress(uuid, bdVideoInfo?.mProgress ?: 0L)
        LsLog.debug(tag, "upload progress, media uuid:$uuid, progress:${bdVideoInfo?.mProgress}")
    }

    /**
     * 取消上传并清理相关资源。
     *
     * 直接根据 uuid 获取指定 BDVideoUploader 实例，无需遍历整个 traceId 对应的 Map。
     *
     * @param traceId 用于标识一组上传任务
     * @param uuid 单个视频上传任务的唯一标识符
     * @return 该traceId对应的任务是否已全部取消
     */
    private fun cancelVideoUpload(traceId: String, uuid: String?): Boolean {
        // A null uuid changes nothing and returns false. Otherwise the uploader is removed before
        // cancelUpload and close, so a second call for the same uuid finds nothing to close.
        // Tracking stops either way, and an unknown traceId counts as fully cancelled.
        if (uuid == null) return false

        // 获取指定 traceId 下的上传任务映射表
        val uploadersForTraceId = uploaderMap[traceId]

        // 直接通过 uuid 获取对应的 BDVideoUploader 实例
        val uploader = uploadersForTraceId?.remove(uuid)

        // 如果找到指定的上传器，则取消上传并关闭资源
        uploader?.let {
            it.cancelUpload()
            it.close()
        }
        // 停止跟踪该任务的进度
        progressTracker.stopTracking(uuid)

        // 检查该 traceId 下是否还有剩余的上传任务
        return uploadersForTraceId == null || uploadersForTraceId.isEmpty()
    }

    private fun fetchVideoInfo(
        bulletContainer: IBulletContainer?,
        uploadVideoId: String,
        bdVideoInfo: BDVideoInfo?,
        params: JSONObject,
    ) {
        val videoIds = bdVideoInfo?.mVideoId

        // The callback passes the response to videoInfoTask through LsThreadPool.postMain. The
        // lookup uses mVideoId, which is null when bdVideoInfo is null.
        AIGCVideoUploaderRequester.requestVideoInfo(videoIds) { response ->
            LsThreadPool.postMain { videoInfoTask(response, bdVideoInfo, bulletContainer, uploadVideoId, params) }
        }
    }

    /**
     * Builds the final VideoUploadResult for one upload. Success needs a successful response, a
     * successful body and non-null data. The item is looked up by the same mVideoId and may be
     * null; the event then still reports success, but without play or cover URLs.
     */
    private fun videoInfoTask(
        response: NetResponse<out ResponseEntity2<Map<String, VideoInfoResult>>>,
        bdVideoInfo: BDVideoInfo?,
        bulletContainer: IBulletContainer?,
        uploadVideoId: String,
        params: JSONObject,
    ) {
        runCatching {
            if (response.isSuccess) {
                val resp = response.resultOrThrow
                if (resp?.isSuccess == true && resp.getData() != null) {
                    val respMap = resp.getData()
                    val respItem = respMap?.get(bdVideoInfo?.mVideoId)
                    postVideoInfo(bulletContainer, uploadVideoId, respItem, bdVideoInfo, params, resp?.logId)
                } else {
                    // A non-numeric statusCode gives null, so errorCode is left out of the event.
                    val errCode = resp?.statusCode?.toLongOrNull()
                    val errMsg = resp?.statusMsg
                    val logId = resp?.logId
                    sendVideoError(bulletContainer, uploadVideoId, errCode, errMsg, logId)
                }
            } else {
                sendVideoError(bulletContainer, uploadVideoId, 1L, response.exceptionOrNull?.message)
            }
        }.onFailure {
            // Any exception from the checks above, or from posting, becomes code 2.
            sendVideoError(bulletContainer, uploadVideoId, 2L, "app解析错误")
        }
    }

    private fun sendVideoError(
        bulletContainer: IBulletContainer?,
        uploadVideoId: String,
        errCode: Long?,
        errMsg: String?,
        logId: String? = null,
    ) {
        val result = buildVideoResult(false, uploadVideoId, errCode, errMsg)
        postEvent(bulletContainer, videoUploadResultEvent, result)
    }


    private fun postVideoInfo(
        bulletContainer: IBulletContainer?,
        uploadVideoId: String,
        respItem: VideoInfoResult?,
        bdVideoInfo: BDVideoInfo?,
        params: JSONObject,
        logId: String?,
    ) {
        // Posts isSuccess true, with fields taken from both the upload info and the lookup item.
        val result = buildVideoResult(true, uploadVideoId, null, null, bdVideoInfo, respItem)
        postEvent(bulletContainer, videoUploadResultEvent, result)
    }

    /**
     * Example: buildVideoResult(false, "v1", 1L, "timeout") gives
     * {"data":{"isSuccess":false,"videoInfo":{"uploadVideoId":"v1"},"errorCode":1,"errorMsg":"timeout"}}.
     */
    private fun buildVideoResult(
        isSuccess: Boolean, uploadVideoId: String,
        errCode: Long? = null, errMsg: String? = null,
        bdVideoInfo: BDVideoInfo? = null, respItem: VideoInfoResult? = null,
    ): JSONObject {

        val urlList: VideoInfoResult.VideoUrlInfo? = respItem?.videoInfos?.getOrNull(0)
        var playUrl: String? = resolveUrl(urlList)
        // The first videoInfos entry is tried first; the original video info is tried only when
        // that entry yields no URL.
        if (playUrl.isNullOrEmpty()) {
            val originalInfo = respItem?.getOriginalVideoInfo()
            playUrl = resolveUrl(originalInfo)
        }

        val data = JSONObject()
        val videoInfo = JSONObject()
        videoInfo.put("isSuccess", isSuccess)
        val item = JSONObject()
        item.put("uploadVideoId", uploadVideoId)
        // Media fields are added only when at least one source is present, and any of them with a
        // null value drops its key.
        if (bdVideoInfo != null || respItem != null) {
            item.put("vid", bdVideoInfo?.mVideoId)
            item.put("playUrl", playUrl)
            item.put("coverUrl", respItem?.posterUrl)
            item.put("coverUri", bdVideoInfo?.mCoverUri)
            item.put("videoMetaInfo", bdVideoInfo?.mVideoMediaInfo)
        }
        videoInfo.put("videoInfo", item)
        errCode?.let { videoInfo.put("errorCode", it) }
        errMsg?.let { videoInfo.put("errorMsg", it) }
        data.put("data", videoInfo)
        return data
    }

    private fun resolveUrl(urlList: VideoInfoResult.VideoUrlInfo?): String? {
        // mainUrl is used when it is non-empty; otherwise backupUrl is returned, and it may itself
        // be null or empty.
        val playUrl = if (urlList?.mainUrl?.let { DefaultPathUtils.isNotNullOrEmpty(it) } == true) {
            urlList?.mainUrl
        } else {
            urlList?.backupUrl
        }
        return playUrl
    }

    /**
     * Wraps the JSON in an IEvent named after the event string. The container is checked only when
     * the posted task runs, so a null container drops the event silently.
     */
    private fun postEvent(bulletContainer: IBulletContainer?, event: String, result: JSONObject) {
        val bulletEvent = object : IEvent {
            override val name: String = event

            override val params: Any = result
        }
        LsThreadPool.postMain {
            bulletContainer?.onEvent(bulletEvent)
        }
    }
}
