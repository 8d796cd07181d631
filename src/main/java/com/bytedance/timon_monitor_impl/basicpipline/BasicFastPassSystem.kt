package com.bytedance.timon_monitor_impl.basicpipline

import android.os.SystemClock
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.pipeline.PipelineConfig

@PipelineStages(stages = [ApiCallInfo::class])
class BasicFastPassSystem : TimonSystem {

    companion object {
        /**
         * Read once, when the class is first used, so later config changes are not picked up. It
         * must be nonzero, because % by zero throws ArithmeticException.
         */
        private val sampleInterval = PipelineConfig.sampleInterval()
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        // The checks before the call run unless the config skips them.
        return !PipelineConfig.skipPreInvoke()
    }

    // Only calls that fall on the sampling interval are passed on
    override fun postInvoke(entity: ComponentRegistry): Boolean {
        // With an interval of 100, a call at elapsedRealtime 5200 passes and one at 5201 does not.
        return SystemClock.elapsedRealtime() % sampleInterval == 0L
    }

    override fun name(): String {
        return "BasicFastPass"
    }
}
