/*
 * Passes video upload events from a BDVideoUploader to the bridge's IVideoUploadCallback. Each
 * onNotify call wraps the BDVideoInfo in a VideoUploadResult. That result goes to every callback
 * except progress, which gets only the raw progress value. Types 0, 2 and 3, and any exception
 * during dispatch, close the uploader. Type 1 leaves it open, and other types do nothing. The
 * remaining listener hooks are no-ops or fixed return values.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import com.bytedance.sdk.xbridge.cn.media.idl_bridge.IVideoUploadCallback
import com.bytedance.sdk.xbridge.cn.media.idl_bridge.IVideoUploadResult
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener

class VideoUploadListener(private val callback: IVideoUploadCallback, private val uploader: BDVideoUploader) :
    BDVideoUploaderListener {
    /**
     * Copies the info fields when it is built, so a null info gives null for everything. Only five
     * of the fields are exposed through the getters.
     */
    class VideoUploadResult(private val info: BDVideoInfo?) : IVideoUploadResult {
        override fun getVideoId(): String? = videoId
        override fun getCoverUri(): String? = coverUri
        override fun getErrorCode(): Long? = errorCode
        override fun getErrorMsg(): String? = errorMsg
        override fun getVideoMediaInfo(): String? = videoMediaInfo

        private val videoId = info?.mVideoId
        private val coverUri = info?.mCoverUri
        private val tosKey = info?.mTosKey
        private val log = info?.mLog
        private val progress = info?.mProgress
        private val errorCode = info?.mErrorCode
        private val errorMsg = info?.mErrorMsg
        private val videoMediaInfo = info?.mVideoMediaInfo
        private val encryptionMeta = info?.mEncryptionMeta
        private val callbackArgs = info?.mCallbackArgs
        /**
         * Widened to Long, and stays null when info is null.
         */
        private val fileIndex = info?.mFileIndex?.toLong()
    }

    /**
     * Gives an empty string for every key.
     */
    override fun getStringFromExtern(key: Int): String? {
        return ""
    }

    override fun onNotify(notifyType: Int, progress: Long, info: BDVideoInfo?) {
        val videoUploadResult = VideoUploadResult(info)

        try {
            // Other notify types are ignored
            when (notifyType) {
                0 -> {
                    callback.onComplete(videoUploadResult)
                    uploader.close()
                }
                // The progress argument is forwarded unchanged, without the file index.
                1 -> callback.onProgress(progress)
                2 -> {
                    callback.onFail(videoUploadResult)
                    uploader.close()
                }
                3 -> {
                    callback.onCancel(videoUploadResult)
                    uploader.close()
                }
            }
        } catch (e: Exception) {
            callback.onError(e, videoUploadResult)
            uploader.close()
        }
    }

    /**
     * Stage timing events are ignored.
     */
    override fun onUploadVideoStage(stage: Int, timestamp: Long) {
    }

    /**
     * Returns 0 whatever net state or net type is reported.
     */
    override fun videoUploadCheckNetState(videoUploaderNetState: Int, netType: Int): Int {
        return 0
    }

    override fun onLog(logLevel: Int, logId: Int, logInfo: String?) {

    }
}
