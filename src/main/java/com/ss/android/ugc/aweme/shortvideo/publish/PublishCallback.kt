/*
 * Listens to one publish run through stage, progress and finish events, each given the
 * PublishModel.
 */
package com.ss.android.ugc.aweme.shortvideo.publish

import com.ss.android.ugc.aweme.shortvideo.util.ExceptionLogger

interface PublishCallback {
    fun onStageUpdate(stage: String, state: State, model: PublishModel, extra: Any?) {
    }

    fun onProgress(progress: Int, model: PublishModel) {
    }

    /**
     * The default only logs the creation id, so an override that skips super loses this log.
     */
    fun onFinish(result: EndResult, model: PublishModel) {
        ExceptionLogger.logDebug("PublishCallback onFinish cid:${model.creationId}")
    }

    /**
     * The only abstract member, so every implementer must supply a tag.
     */
    fun getTag(): String
}
