/*
 * Lazily reads a Long threshold from the cold-boot AB repo, passing 300 as the default to the
 * read.
 */
package com.ss.android.ugc.aweme.lego.experiment

import com.bytedance.ies.abmock.annotations.ABKey
import com.bytedance.keva.Keva

@ABKey(value = "lego_boot_finish_sparse_opt")
object BootFinishSparseOptExperiment {

    /**
     * With PUBLICATION mode, threads racing on first access may each run the reader, but only the
     * first stored value is kept.
     */
    private val sparseOpt: Long by lazy(LazyThreadSafetyMode.PUBLICATION, SparseOptThresholdReader)

    private object SparseOptThresholdReader : Function0<Long> {

        override fun invoke(): Long {
            val repo = Keva.getRepo("ab_repo_cold_boot")
            return repo.getLong("repo_lego_boot_finish_sparse_opt", 300)
        }
    }
}
