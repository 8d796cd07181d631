/*
 * Gates the two installed-app queries on PackageManager. Each extension checks the cert under the
 * "deviceInfo" group and its own key, then forwards flags untouched to the platform overload.
 */
package com.bytedance.bpea.entry.api.device.info

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class PackageManagerApi {
    companion object {

        @JvmStatic
        @Throws(BPEAException::class)
        fun PackageManager.getInstalledApplications(flags: Int, cert: Cert?): List<ApplicationInfo> {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_packageManger_getInstalledApplications"
            )
            // The one-argument call is the PackageManager member, not this extension; if the check
            // throws, the list is never queried.
            return getInstalledApplications(flags)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun PackageManager.getInstalledPackages(flags: Int, cert: Cert?): List<PackageInfo> {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_packageManger_getInstalledPackages"
            )
            return getInstalledPackages(flags)
        }

    }
}
