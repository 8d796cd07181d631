/*
 * Exposes an integer bit mask from the cold-boot AB repo as separate boolean flags, one per bit
 * from 1 to 32. The mask and each flag are lazy, so the repo is read only when a flag is first
 * needed, and each provider reads the mask through getCommitOpt. With the default of 6 (binary
 * 110), only flagTwo and flagFour come out true.
 */
package com.ss.android.ugc.aweme.lego.experiment

import com.bytedance.ies.abmock.annotations.ABKey
import com.bytedance.keva.Keva

@ABKey(value = "lego_component_commit_opt")
object CommitOptExperiment {

    // Bit mask read from the cold-boot AB repo; each flag below tests one of its bits.
    private val commitOpt: Int by lazy(LazyThreadSafetyMode.PUBLICATION, CommitOptProvider)

    private val flagOne: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION, FlagOneProvider)

    private val flagTwo: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION, FlagTwoProvider)

    private val flagFour: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION, FlagFourProvider)

    private val flagEight: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION, FlagEightProvider)

    private val flagSixteen: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION, FlagSixteenProvider)

    private val flagThirtyTwo: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION, FlagThirtyTwoProvider)

    /**
     * Lets the nested provider objects read the lazily stored mask; the Kotlin name stays
     * getCommitOpt while the JVM method is named readCommitOpt.
     */
    @JvmName("readCommitOpt")
    private fun getCommitOpt(): Int {
        return commitOpt
    }

    private object CommitOptProvider : Function0<Int> {

        override fun invoke(): Int {
            val repo = Keva.getRepo("ab_repo_cold_boot")
            // 6 is passed as the default to the read.
            return repo.getInt("repo_lego_commit_opt", 6)
        }
    }

    private object FlagOneProvider : Function0<Boolean> {

        override fun invoke(): Boolean {
            // A flag is true when its bit is set, e.g. a mask of 9 sets flagOne and flagEight
            // only.
            return (getCommitOpt() and 1) > 0
        }
    }

    private object FlagTwoProvider : Function0<Boolean> {

        override fun invoke(): Boolean {
            return (getCommitOpt() and 2) > 0
        }
    }

    private object FlagFourProvider : Function0<Boolean> {

        override fun invoke(): Boolean {
            return (getCommitOpt() and 4) > 0
        }
    }

    private object FlagEightProvider : Function0<Boolean> {

        override fun invoke(): Boolean {
            return (getCommitOpt() and 8) > 0
        }
    }

    private object FlagSixteenProvider : Function0<Boolean> {

        override fun invoke(): Boolean {
            return (getCommitOpt() and 16) > 0
        }
    }

    private object FlagThirtyTwoProvider : Function0<Boolean> {

        override fun invoke(): Boolean {
            return (getCommitOpt() and 32) > 0
        }
    }
}
