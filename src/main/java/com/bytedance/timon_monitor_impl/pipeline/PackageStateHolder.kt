/*
 * Process-wide holder for a list of installed packages and their names, with atomic flags marking
 * whether a scan is finished or running.
 */
package com.bytedance.timon_monitor_impl.pipeline

import android.content.pm.PackageInfo

import java.util.concurrent.atomic.AtomicBoolean

internal object PackageStateHolder {
    var installedPackages: List<PackageInfo> = arrayListOf()

    var packageNames: List<String> = emptyList()

    val scanned: AtomicBoolean = AtomicBoolean(false)

    val scanning: AtomicBoolean = AtomicBoolean(false)
}
