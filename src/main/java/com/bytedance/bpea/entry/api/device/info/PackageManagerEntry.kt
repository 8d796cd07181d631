/*
 * Wraps PackageManager's installed-applications and installed-packages queries so that each is
 * preceded by an EntryCertChecker call under its own key. Each query has two functions. A wrapper
 * hands the unsafe variant to safeCall with emptyList() as its first argument. An unsafe variant
 * is declared to throw BPEAException for Java callers and runs the check before the platform call.
 */
package com.bytedance.bpea.entry.api.device.info

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class PackageManagerEntry {

    companion object {
        /**
         * Unlike the private prefixes in the sibling entries, this prefix is public. Callers can
         * read it along with the keys built from it, such as
         * "deviceInfo_packageManger_getInstalledApplications".
         */
        const val PKG_PREFIX = "deviceInfo_packageManger_"
        const val GET_INSTALLED_APP = PKG_PREFIX + "getInstalledApplications"
        const val GET_INSTALLED_PKG = PKG_PREFIX + "getInstalledPackages"

        @Suppress("DEPRECATION")
        @JvmStatic
        fun PackageManager.getInstalledApplications(flags: Int, cert: Cert?): List<ApplicationInfo> =
                safeCall(emptyList()) { getInstalledApplicationsUnsafe(flags, cert) }

        /**
         * Warning: Please make sure you know what you corresponding underlying transmission permission is
         */
        @Suppress("DEPRECATION")
        @Throws(BPEAException::class)
        @JvmStatic
        fun PackageManager.getInstalledApplicationsUnsafe(flags: Int, cert: Cert?): List<ApplicationInfo> {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_INSTALLED_APP)
            // The explicit receiver and single argument resolve to PackageManager's own member,
            // not back to this two-argument extension, so the call does not recurse.
            return this.getInstalledApplications(flags)
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun PackageManager.getInstalledPackages(flags: Int, cert: Cert?): List<PackageInfo> =
                safeCall(emptyList()) { getInstalledPackagesUnsafe(flags, cert) }

        /**
         * Warning: Please make sure you know what you corresponding underlying transmission permission is
         */
        @Suppress("DEPRECATION")
        @Throws(BPEAException::class)
        @JvmStatic
        fun PackageManager.getInstalledPackagesUnsafe(flags: Int, cert: Cert?): List<PackageInfo> {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_INSTALLED_PKG)
            // flags is forwarded unchanged to the platform call. The checker above receives only
            // cert and the key, not flags.
            return this.getInstalledPackages(flags)
        }
    }
}
