// Stand-in for the privacy-policy SDK's entry certificate checker (not in the repo or a registry):
// each guarded API entry hands it the caller's cert, the entry's data types and its key before the
// platform call; a checker the host installs may refuse with BPEAException. With none installed
// every entry passes, as the SDK does before its policy is set.
package com.bytedance.bpea.entry.common

import android.util.Log
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.basics.EntryContext

object EntryCertChecker {
    @JvmStatic
    val instance: EntryCertChecker
        get() = this

    /** The host's policy for guarded entries: throws BPEAException to refuse one. */
    fun interface Checker {
        @Throws(BPEAException::class)
        fun check(context: EntryContext)
    }

    @JvmStatic
    @Volatile
    var checker: Checker? = null

    @JvmStatic
    @Throws(BPEAException::class)
    fun checkBPEAEntryCert(cert: Cert?, entryDataTypes: Array<String>?, entryToken: String?): EntryContext {
        val context = EntryContext(cert, entryDataTypes, entryToken)
        checker?.check(context)
        return context
    }

    @JvmStatic
    fun log(vararg parts: String) {
        Log.d("BPEA", parts.joinToString(" "))
    }
}
