/*
 * Implements the host upload hooks. Each start call builds a new BDImageXUploader or
 * BDVideoUploader, configures it from the request's auth and upload settings, attaches a listener
 * that reports to the bridge callback, and starts it. Only the image path sets end-to-end
 * encryption. Each start replaces the stored uploader, and each close acts only on the most
 * recently started one.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import android.content.Context
import com.bytedance.sdk.xbridge.cn.media.idl.AbsXUploadImagesToImageXMethodIDL
import com.bytedance.sdk.xbridge.cn.media.idl.AbsXUploadVideoToVODMethodIDL
import com.bytedance.sdk.xbridge.cn.media.idl_bridge.a_2
import com.bytedance.sdk.xbridge.cn.media.idl_bridge.b_2
import com.bytedance.sdk.xbridge.cn.media.idl_bridge.f
import com.bytedance.sdk.xbridge.cn.media.idl_bridge.g
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostMediaDependV2
import com.ss.bduploader.BDImageXUploader
import com.ss.bduploader.BDVideoUploader

class MediaUploadDepend : IHostMediaDependV2 {
    /**
     * A later start overwrites these fields, so an earlier uploader can no longer be closed
     * through this class.
     */
    private var imageXUploader: BDImageXUploader? = null
    private var videoUploader: BDVideoUploader? = null

    override fun startImageXUpload(
        context: Context,
        params: AbsXUploadImagesToImageXMethodIDL.g,
        extra: f,
        callback: a_2
    ) {
        imageXUploader = BDImageXUploader().apply {
            // The count is taken from the same list that is converted to the array, so the two
            // always agree.
            setFilePath(extra.b().size, extra.b().toTypedArray())
            setUploadDomain(params.authConfig.hostName)
            setTopAccessKey(params.authConfig.accessKeyId)
            setTopSecretKey(params.authConfig.secretAccessKey)
            setTopSessionToken(params.authConfig.sessionToken)
            setServiceID(params.authConfig.serviceId)

            // Without a sliceSize the default is 524288 bytes (512 × 1024). A given value is
            // narrowed with toInt.
            if (params.uploadConfig?.sliceSize != null) {
                setSliceSize(params.uploadConfig?.sliceSize!!.toInt())
            } else {
                setSliceSize(524288)
            }
            // Without a socketNum, 2 is used.
            if (params.uploadConfig?.socketNum != null) {
                setSocketNum(params.uploadConfig?.socketNum!!.toInt())
            } else {
                setSocketNum(2)
            }
            // Encryption is turned on only for an option above 0. With 0, a negative value or
            // null, any publicKey and aesKey are ignored.
            if (params.encryptionConfig?.option != null && params.encryptionConfig?.option!!.toInt() > 0) {
                setEnableEnd2EndEncryption(params.encryptionConfig?.option!!.toInt())
                if (params.encryptionConfig?.publicKey != null) {
                    setEnd2EndEncryptionPublicKey(params.encryptionConfig?.publicKey)
                }
                if (params.encryptionConfig?.aesKey != null) {
                    setEnd2EndEncryptionAESKey(params.encryptionConfig?.aesKey)
                }
            }
            // Retry counts are fixed at 3 and never come from the request.
            setSliceRetryCount(3)
            setFileRetryCount(3)
            setTraceId(extra.a())

            // setOpenBoe is called only when extra.c() is non-null; otherwise the uploader keeps
            // its own setting.
            extra.c()?.let { setOpenBoe(it) }
        }


        // The listener is attached after configuration so it receives the finished uploader
        // instance, and start comes last so the listener is in place before any upload events.
        imageXUploader?.setListener(
            ImageXUploadListener(
                callback,
                imageXUploader!!
            )
        )
        imageXUploader?.start()
    }

    override fun startVideoUpload(
        context: Context,
        params: AbsXUploadVideoToVODMethodIDL.f,
        extra: g,
        callback: b_2
    ) {
        // This follows the image path but sets spaceName in place of serviceId and has no
        // encryption settings.
        videoUploader = BDVideoUploader().apply {
            setPathName(extra.b())
            setUploadDomain(params.authConfig.hostName)
            setTopAccessKey(params.authConfig.accessKeyId)
            setTopSecretKey(params.authConfig.secretAccessKey)
            setTopSessionToken(params.authConfig.sessionToken)
            setSpaceName(params.authConfig.spaceName)
            if (params.uploadConfig?.sliceSize != null) {
                setSliceSize(params.uploadConfig?.sliceSize!!.toInt())
            } else {
                setSliceSize(524288)
            }
            if (params.uploadConfig?.socketNum != null) {
                setSocketNum(params.uploadConfig?.socketNum!!.toInt())
            } else {
                setSocketNum(2)
            }
            setSliceReTryCount(3)
            setFileRetryCount(3)
            setTraceId(extra.a())

            extra.c()?.let { setOpenBoe(it) }
        }


        videoUploader?.setListener(
            VideoUploadListener(
                callback,
                videoUploader!!
            )
        )
        videoUploader?.start()
    }

    /**
     * This does nothing if no image upload was ever started. The field is not cleared, so a
     * repeated close reaches the same uploader again.
     */
    override fun closeImageXUpload() {
        imageXUploader?.close()
    }

    override fun closeVideoUpload() {
        videoUploader?.close()
    }

}
