// Stands in for the xbridge runtime's host thread-pool contract (absent SDK).
package com.bytedance.ies.xbridge.base.runtime.depend

import java.util.concurrent.ExecutorService

interface IHostThreadPoolExecutorDepend {
    fun getNormalThreadExecutor(): ExecutorService?
}
