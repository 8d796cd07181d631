/*
 * Declares reporting a finished task by type; extra defaults to empty and the TaskDoneResponse
 * callback is optional.
 */
package com.ss.android.ugc.aweme.aweme_flower_api.task

import com.ss.android.ugc.aweme.aweme_flower_api.task.model.TaskDoneResponse

interface IFlowerTaskApi {

    /**
     * 任务执行完成后上报
     */
    fun uploadTaskDone(
        type:String,
        extra:String = "",
        callback: ((TaskDoneResponse) -> Unit)? = null
    )

}
