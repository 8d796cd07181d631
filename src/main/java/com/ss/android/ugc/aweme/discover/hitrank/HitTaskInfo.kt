/*
 * Holds a completed-task count and a total-task count read from JSON by Gson; both are mutable
 * Ints, and nothing checks that one stays within the other.
 */
package com.ss.android.ugc.aweme.discover.hitrank

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HitTaskInfo(@SerializedName("compeleted_task_cnt")
                       var compeletedTaskCnt: Int,
                       @SerializedName("total_task_cnt")
                       var totalTaskCnt: Int) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
