/*
 * Shares LynxGroup instances by name using reference counting. Each getOrCreateGroup call raises
 * the count and creates the group only on first use, and release lowers it, dropping the group
 * when the last holder releases. All map access happens under one lock. createGroup builds a fresh
 * group on every call and bypasses both the cache and the counts.
 */
package com.bytedance.ies.bullet.lynx.init

import com.zenlafen.tasm.LynxGroup
import com.zenlafen.tasm.LynxStorageGroup

object LynxGroupManager {
    private val lock = Any()
    private val groups: MutableMap<String, LynxGroup> = mutableMapOf()
    private val groupRefCounts: MutableMap<String, Int> = mutableMapOf()

    fun createGroup(
        groupName: String,
        enableBindings: Boolean,
        enableSC: Boolean,
        jsPaths: Array<String>,
        enableASRT: Boolean,
        useStorageGroup: Boolean
    ): LynxGroup =
        if (enableBindings) {
            LynxGroup.Create(
                groupName,
                groupName,
                jsPaths,
                false,
                enableSC || useStorageGroup,
                enableASRT
            )
        } else {
            LynxGroup.Create(groupName, jsPaths, false, enableSC || useStorageGroup, enableASRT)
        }

    fun getOrCreateGroup(
        groupName: String,
        jsPaths: Array<String>,
        enableSC: Boolean,
        enableJSR: Boolean,
        enableASRT: Boolean,
        useStorageGroup: Boolean = false
    ) : LynxGroup =
        synchronized(lock) {
            // The count is raised before the lookup, so a call that creates the group starts it at
            // 1. Each call must be matched by one release.
            retain(groupName)
            var group = groups[groupName]
            if (group == null) {
                if (useStorageGroup) {
                    // Storage groups enable canvas when either enableSC or enableASRT is set, and
                    // they are the only kind that release calls destroy() on.
                    group = LynxStorageGroup.LynxStorageGroupBuilder()
                        .setGroupName(groupName)
                        .setID(groupName)
                        .setPreloadJSPaths(jsPaths)
                        .setUseProviderJsEnv(false)
                        .setEnableCanvas(enableSC || enableASRT)
                        .setEnableDynamicV8(enableJSR)
                        .build()
                } else {
                    group = LynxGroup.Create(groupName, jsPaths, false, enableSC, enableJSR, enableASRT)
                }

                groups[groupName] = group
            }
            group
        }

    fun getOrCreateGroup(
        groupName: String,
        jsPaths: Array<String>,
        enableSC: Boolean,
        enableJSR: Boolean
    ): LynxGroup =
        synchronized(lock) {
            retain(groupName)
            var group = groups[groupName]
            if (group == null) {
                group = LynxGroup.Create(groupName, jsPaths, false, enableSC, enableJSR)
                groups[groupName] = group
            }
            group
        }

    /**
     * A missing name starts from 0, so the first retain stores 1.
     */
    private fun retain(groupName: String) {
        val refCount = groupRefCounts[groupName] ?: 0
        groupRefCounts[groupName] = refCount + 1
    }

    fun release(groupName: String?) {
        synchronized(lock) {
            if (groupName.isNullOrEmpty()) {
                return
            }
            // Names that were never retained have no count and are ignored.
            val refCount = groupRefCounts[groupName]
            if (refCount != null) {
                // A count of 1 means this is the last holder, so the group and its count are both
                // removed. With a count of 3, release leaves 2 and keeps the group.
                if (refCount == 1) {
                    groups.remove(groupName)?.run {
                        when (this) {
                            is LynxStorageGroup -> destroy()
                        }
                    }
                    groupRefCounts.remove(groupName)
                } else {
                    groupRefCounts[groupName] = refCount - 1
                }
            }
        }
    }
}
