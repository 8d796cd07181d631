/*
 * Reads eight integer preload settings from an IPreloaderExperiment: start policy, cache lifetime,
 * max tries, freshness, stale time, queue mode, disk mode and limit tier. Each getter passes the
 * experiment to PatchProxy. If the result is supported, it returns that result cast to Int.
 * Otherwise it returns the experiment's own value unchanged. The object keeps no state besides the
 * redirect field, so the getters can be called in any order and from any caller.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment

object PreloaderExperimentReader {

    // Redirect consulted by PatchProxy so a hotfix can replace these methods
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    fun getStartPolicy(experiment: IPreloaderExperiment): Int {
        val result = PatchProxy.proxy(arrayOf(experiment), this, patchRedirect, false, 38908)
        // A redirected result must be a non-null Int, or the cast throws instead of falling back
        // to the experiment.
        if (result.isSupported) {
            return result.result as Int
        }
        return experiment.getStartPolicy()
    }

    /**
     * No unit conversion or range check is done here; the value is returned exactly as the
     * experiment reports it.
     */
    fun getCacheLifetimeSec(experiment: IPreloaderExperiment): Int {
        val result = PatchProxy.proxy(arrayOf(experiment), this, patchRedirect, false, 38914)
        if (result.isSupported) {
            return result.result as Int
        }
        return experiment.getCacheLifetimeSec()
    }

    fun getMaxTries(experiment: IPreloaderExperiment): Int {
        val result = PatchProxy.proxy(arrayOf(experiment), this, patchRedirect, false, 38911)
        if (result.isSupported) {
            return result.result as Int
        }
        return experiment.getMaxTries()
    }

    fun getFreshnessSec(experiment: IPreloaderExperiment): Int {
        val result = PatchProxy.proxy(arrayOf(experiment), this, patchRedirect, false, 38910)
        if (result.isSupported) {
            return result.result as Int
        }
        return experiment.getFreshnessSec()
    }

    fun getStaleSec(experiment: IPreloaderExperiment): Int {
        val result = PatchProxy.proxy(arrayOf(experiment), this, patchRedirect, false, 38912)
        if (result.isSupported) {
            return result.result as Int
        }
        return experiment.getStaleSec()
    }

    /**
     * Like every getter here, the mode is passed through as a raw Int, and callers interpret it.
     */
    fun getQueueMode(experiment: IPreloaderExperiment): Int {
        val result = PatchProxy.proxy(arrayOf(experiment), this, patchRedirect, false, 38913)
        if (result.isSupported) {
            return result.result as Int
        }
        return experiment.getQueueMode()
    }

    fun getDiskMode(experiment: IPreloaderExperiment): Int {
        val result = PatchProxy.proxy(arrayOf(experiment), this, patchRedirect, false, 38915)
        if (result.isSupported) {
            return result.result as Int
        }
        return experiment.getDiskMode()
    }

    fun getLimitTier(experiment: IPreloaderExperiment): Int {
        val result = PatchProxy.proxy(arrayOf(experiment), this, patchRedirect, false, 38909)
        if (result.isSupported) {
            return result.result as Int
        }
        return experiment.getLimitTier()
    }
}
