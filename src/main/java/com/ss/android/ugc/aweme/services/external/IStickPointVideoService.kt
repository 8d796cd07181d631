/*
 * Declares a service that makes a video from image data strings and reports either the output path
 * with its musicId or an error code and message.
 */
package com.ss.android.ugc.aweme.services.external

import androidx.core.os.CancellationSignal

/**
 * 卡点视频合成服务
 * */
interface IStickPointVideoService {

    fun synthesisVideo(
        imageDataList: List<String>,
        listener: SynthesisVideoCallback,
        cancellationSignal: CancellationSignal? = null
    )

    interface SynthesisVideoCallback {

        fun onComplete(result: SynthesisVideoResult)

        fun onError(errorCode: Int, msg: String)
    }

    data class SynthesisVideoResult(
        val path: String,
        val musicId: String
    )

}
