/*
 * Passes image upload events from a BDImageXUploader to the bridge's IImageUploadCallback. For
 * each event, onNotify wraps the BDImageXInfo in an EncryptionInfo and an ImageXUploadResult, then
 * dispatches on the notify type. Types 0, 2, 3 and 7, and any exception raised while handling an
 * event, close the uploader. Types 1 and 6 leave it open. The listener therefore ends the life of
 * the uploader it is given, and that uploader is not used again after one of those events.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import com.bytedance.sdk.xbridge.cn.media.idl_bridge.IImageUploadCallback
import com.bytedance.sdk.xbridge.cn.media.idl_bridge.IImageUploadResult
import com.bytedance.sdk.xbridge.cn.media.idl_bridge.IUploadEncryption
import com.ss.bduploader.BDImageXInfo
import com.ss.bduploader.BDImageXUploader
import com.ss.bduploader.BDImageXUploaderListener

class ImageXUploadListener(private val callback: IImageUploadCallback, private val uploader: BDImageXUploader) :
    BDImageXUploaderListener {
    /**
     * Copies the info fields when it is built, so a null info gives null for every field. Only the
     * tos key, file index, meta info and encryption are exposed.
     */
    class ImageXUploadResult(
        private val info: BDImageXInfo?,
        encryptionInfo: EncryptionInfo
    ) : IImageUploadResult {
        override fun getTosKey(): String? = imageTosKey
        override fun getFileIndex(): Int? = fileIndex
        override fun getMetaInfo(): String? = metaInfo
        override fun getEncryption(): IUploadEncryption = encryptionInfo

        private val imageTosKey = info?.mImageTosKey
        private val fileIndex = info?.mFileIndex
        private val progress = info?.mProgress
        private val errorCode = info?.mErrorCode
        private val metaInfo = info?.mMetaInfo
        private val encryptionMeta = info?.mEncryptionMeta
        private val errorMsg = info?.mErrorMsg
        private var encryptionInfo: IUploadEncryption = encryptionInfo
    }

    /**
     * Reads the end-to-end encryption keys, but only the AES key is exposed through
     * IUploadEncryption.
     */
    class EncryptionInfo(private val info: BDImageXInfo?) : IUploadEncryption {
        override fun getAesKey(): String? = aesKey

        private val aesKey = info?.mEnd2EndEncryption?.mAESKey
        private val rsaKey = info?.mEnd2EndEncryption?.mRSAKey
        private val aesIv = info?.mEnd2EndEncryption?.mAESIV
    }

    /**
     * Returns 0 whatever net state or net type is reported.
     */
    override fun imageXUploadCheckNetState(bdImageUploaderNetState: Int, netType: Int): Int {
        return 0
    }

    /**
     * Both wrappers are built for every notification, but only type 6 passes them on.
     */
    override fun onNotify(notifyType: Int, curIndex: Long, info: BDImageXInfo?) {
        val encryptionInfo = EncryptionInfo(info)
        val imageXUploadResult = ImageXUploadResult(info, encryptionInfo)

        try {
            // Other notify types are ignored
            when (notifyType) {
                0 -> {
                    callback.onComplete()
                    uploader.close()
                }
                1 -> callback.onProgress(info?.mFileIndex, curIndex)
                // Types 2 and 7 both go to onFail, with the same error code and meta info.
                2, 7 -> {
                    callback.onFail(info?.mErrorCode, info?.mMetaInfo)
                    uploader.close()
                }
                3 -> {
                    callback.onCancel(info?.mErrorCode, info?.mMetaInfo)
                    uploader.close()
                }
                6 -> callback.onImageUploaded(imageXUploadResult)
            }
        } catch (e: Exception) {
            callback.onError(e, info?.mErrorCode, info?.mMetaInfo)
            uploader.close()
        }
    }

    /**
     * Uploader log output is dropped.
     */
    override fun onLog(logLevel: Int, logId: Int, logInfo: String?) {
    }
}
