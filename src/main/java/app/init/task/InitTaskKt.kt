/*
 * Decides whether an init task should run in the current process, and hands work to a CPU thread
 * pool. Both predicates read the process name, main-process flag and match mode from
 * InitScheduler, and test the task's runInProcess entries in a fixed order: "all", the exact
 * process name, "main" or "nonmain", then suffix or substring matching.
 */
package app.init.task

import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.config.ProcessMatchMode
import com.bytedance.lego.init.model.DelayTaskInfo
import com.bytedance.lego.init.model.TaskDescriptor
import com.bytedance.lifeservice.crm.utils.thread.task.TaskExecutors

fun runOnBackground(runnable: () -> Unit) {
    // Only queues the lambda on the CPU pool and returns without waiting for it to run.
    TaskExecutors.instance.executeOnCpuPool(Runnable(runnable))
}

fun shouldRunInProcess(task: DelayTaskInfo): Boolean {
    if (task.runInProcess.contains("all")) {
        return true
    }

    val processName = InitScheduler.config.processName
    if (task.runInProcess.contains(processName)) {
        return true
    }

    val isMainProcess = InitScheduler.config.isMainProcess
    if (isMainProcess) {
        // In the main process the answer is final here, so suffix and substring matching below
        // never apply to it.
        return task.runInProcess.contains("main")
    } else {
        if (task.runInProcess.contains("nonmain")) {
            return true
        }
    }

    // 子进程匹配机制,具体匹配模式见 ProcessMatchMode
    when (InitScheduler.processMatchMode) {
        ProcessMatchMode.ENDWITH -> {
            for (pName in task.runInProcess) {
                // Ignores case, so a process named "app:push" matches the entry ":PUSH".
                if (InitScheduler.config.processName.endsWith(pName, true)) {
                    return true
                }
            }
        }
        ProcessMatchMode.CONTAIN -> {
            for (pName in task.runInProcess) {
                // Matches any case-insensitive substring, so "push" matches "app:push".
                if (InitScheduler.config.processName.contains(pName, true)) {
                    return true
                }
            }
        }
        else -> {
            // Any other mode allows only the earlier checks to match.
            return false
        }
    }

    return false
}

/**
 * Same rules as the DelayTaskInfo overload, for a TaskDescriptor.
 */
fun shouldRunInProcess(task: TaskDescriptor): Boolean {
    if (task.runInProcess.contains("all")) {
        return true
    }

    val processName = InitScheduler.config.processName
    if (task.runInProcess.contains(processName)) {
        return true
    }

    val isMainProcess = InitScheduler.config.isMainProcess
    if (isMainProcess) {
        // As above, the main process stops here when "main" is not listed.
        return task.runInProcess.contains("main")
    } else {
        if (task.runInProcess.contains("nonmain")) {
            return true
        }
    }

    // 子进程匹配机制,具体匹配模式见 ProcessMatchMode
    when (InitScheduler.processMatchMode) {
        ProcessMatchMode.ENDWITH -> {
            for (pName in task.runInProcess) {
                if (InitScheduler.config.processName.endsWith(pName, true)) {
                    return true
                }
            }
        }
        ProcessMatchMode.CONTAIN -> {
            for (pName in task.runInProcess) {
                if (InitScheduler.config.processName.contains(pName, true)) {
                    return true
                }
            }
        }
        else -> {
            return false
        }
    }

    // Reached when no entry matched in ENDWITH or CONTAIN mode.
    return false
}
