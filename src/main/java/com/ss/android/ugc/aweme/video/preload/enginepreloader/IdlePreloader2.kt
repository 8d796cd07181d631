/*
 * A BasePreloader named idle_preloader that forwards dispatch calls to a PreloaderHelper. When a
 * scheduler is given, it registers a runOnIdle callback that posts onPreloadIdle() to the
 * preloader thread. With a null scheduler, no idle callback exists and only the dispatch calls
 * reach the observer.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader

import com.bytedance.hotfix.PatchProxy
import com.ss.android.ugc.aweme.video.preload.api.IIdlePreloadScheduler

class IdlePreloader2(private val observer: PreloaderHelper, scheduler: IIdlePreloadScheduler?) :
    BasePreloader(observer) {

    init {
        // When the scheduler reports idle, notify the observer on the preloader thread
        scheduler?.runOnIdle {
            if (!PatchProxy.proxy(
                    arrayOf(),
                    this,
                    patchRedirect,
                    false,
                    38922
                ).isSupported
            ) {
                // Going through getHandler() runs the idle callback on the same looper as
                // dispatchStart, dispatchPrepare and dispatchEnd, so it takes its turn with them.
                getHandler().post {
                    if (!PatchProxy.proxy(
                            arrayOf(),
                            this,
                            patchRedirect,
                            false,
                            38921
                        ).isSupported
                    ) {
                        observer.onPreloadIdle()
                    }
                }
            }
        }
    }

    override fun getPreloaderName() = "idle_preloader"
}
