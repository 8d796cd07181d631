/*
 * Works like the applications lambda, but invoke returns PackageInfo entries through
 * PackageManagerApi's getInstalledPackages, passing the captured flags untouched after the cert
 * check there.
 */
package com.bytedance.bpea.entry.api.device.info

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.bytedance.bpea.basics.Cert

internal class GetInstalledPackagesLambda(
        private val packageManager: PackageManager,
        private val flags: Int,
        private val cert: Cert?
) : () -> List<PackageInfo> {
    override fun invoke(): List<PackageInfo> {
        return with(PackageManagerApi) {
            packageManager.getInstalledPackages(flags, cert)
        }
    }
}
