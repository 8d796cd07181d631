package com.ss.android.ugc.aweme.services.external

import android.content.Context
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TriggerType
import com.ss.android.ugc.aweme.lego.WorkType
import com.ss.android.ugc.aweme.lego.common.TriggerConverter

/**
 * Serves as a no-op fallback for IInitTaskService: the getters and initTask return null, and the
 * init methods do nothing. mainCleanEffectsTask still returns a real LegoTask, but that task's run
 * body is empty.
 */
class InitTaskServiceDefault : IInitTaskService {
    override fun getAVStorageList(): MutableList<Any>? {
        return null
    }

    override fun init(i: Int, o: Any?) {
    }

    /**
     * Returns null, so callers get no task and must handle the null.
     */
    override fun initTask(i: Int): LegoTask? {
        return null
    }

    override fun initTask(i: Int, o: Any?): Runnable? {
        return null
    }

    override fun mainCleanEffectsTask(): LegoTask {
        return object : LegoTask {
            override fun triggerType(): TriggerType {
                // The trigger is derived from type() through the shared converter, so it follows
                // WorkType.MAIN instead of being fixed here.
                return TriggerConverter.sConverter.task2Trigger(type())
            }

            override fun type(): WorkType {
                return WorkType.MAIN
            }

            override fun key(): String {
                // javaClass resolves to the anonymous object's own class, not
                // InitTaskServiceDefault.
                return javaClass.simpleName
            }

            override fun run(context: Context?) {

            }

            // Bit mask of the processes this task runs in
            override fun targetProcess(): Int {
                return 268435319
            }
        }
    }

    override fun avCameraInitManagerInit(i: Int, includeRTask: Boolean) {
    }
}
