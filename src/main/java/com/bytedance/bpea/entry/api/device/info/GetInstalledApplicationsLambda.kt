/*
 * Captures a PackageManager, query flags and a cert so the installed-applications list can be
 * fetched later. invoke forwards the flags unchanged to PackageManagerApi, which checks the cert
 * before querying.
 */
package com.bytedance.bpea.entry.api.device.info

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.bytedance.bpea.basics.Cert

internal class GetInstalledApplicationsLambda(
        private val packageManager: PackageManager,
        private val flags: Int,
        private val cert: Cert?
) : () -> List<ApplicationInfo> {
    override fun invoke(): List<ApplicationInfo> {
        return with(PackageManagerApi) {
            packageManager.getInstalledApplications(flags, cert)
        }
    }
}
