// Stand-in for the privacy-policy SDK's certificate check of an SDK entry (not in the repo or a
// registry): the SDK's cert, data types and entry go through the same checker as the guarded API
// entries (EntryCertChecker), which may refuse with BPEAException.
package com.bytedance.bpea.entry.auth

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

object CertAuthEntry {
    @JvmStatic
    @Throws(BPEAException::class)
    fun checkSDKCert(cert: Cert?, dataTypes: Array<String>?, sdkName: String, entry: String) {
        // Adds no check of its own. It joins sdkName and entry with a dot, so "A" and "b" give
        // "A.b", and passes that with the cert and data types to EntryCertChecker. A BPEAException
        // from the checker reaches the caller.
        EntryCertChecker.checkBPEAEntryCert(cert, dataTypes, "$sdkName.$entry")
    }
}
