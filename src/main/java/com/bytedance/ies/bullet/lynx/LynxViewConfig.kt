/*
 * Holds the settings for one view and builds the LynxGroup it will join. Most members are plain
 * mutable fields that other code sets and reads. Only the createGroup overloads change shareGroup
 * and groupName, because both have private setters. Each overload picks one of three ways to get a
 * group: LynxGroupManager, a direct LynxGroup.Create, or buildGroup. The choice rests on
 * useGroupManager, enableFixedLynxGroup(), a groupName of "-1" and the shared flag, and shareGroup
 * stays null until one of them is called.
 */
package com.bytedance.ies.bullet.lynx

import com.bytedance.ies.bullet.lynx.container.ResourceLoader
import com.bytedance.ies.bullet.lynx.init.LynxGroupManager
import com.bytedance.ies.bullet.service.base.enableFixedLynxGroup
import com.zenlafen.tasm.LynxGroup
import com.zenlafen.tasm.LynxLoadMeta
import com.zenlafen.tasm.LynxViewBuilder
import com.zenlafen.tasm.LynxViewClient
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.TemplateData
import com.zenlafen.tasm.component.DynamicComponentFetcher

class LynxViewConfig {
    var jsGroupThread: Boolean? = null
    /**
     * addClient appends to this list, so clients stay in the order they were added and duplicates
     * are kept.
     */
    val clients = mutableListOf<LynxViewClient>()
    val builderInitializer: ((LynxViewBuilder) -> Unit)? = null

    fun addClient(lynxClientDelegate: LynxViewClient) {
        clients.add(lynxClientDelegate)
    }

    var priority: Int = 0
    var templateBundle: TemplateBundle? = null
    var loadMetaBuilder: LynxLoadMeta.Builder? = null
    var preloadEnabled: Boolean = false
    var verbose: Boolean = false
    var autoDestroy: Boolean = false
    var templateUrl: String? = null
    var options: OpenBrowserConfig? = null
    var debugEnabled: Boolean = false
    /**
     * Null until a createGroup call, and each later call replaces the group held here.
     */
    var shareGroup: LynxGroup? = null
    private set
    val sessionId: Boolean? = null
    var label: String? = null
    /**
     * Written only by the branches that do not use enableFixedLynxGroup() or the group manager, so
     * on those paths it keeps its previous value, or null.
     */
    var groupName: String? = null
    private set
    var width: Int? = null
    var height: Int? = null
    var left: Int? = null
    var top: Int? = null
    var right: Int? = null
    var bottom: Int? = null
    var scale: Float? = null
    var componentFetcher: DynamicComponentFetcher? = null
    var templateData: TemplateData? = null
    var keepAlive: Boolean = false
    var preRender: Boolean = false
    var asyncSetup: Boolean = false
    var listener: LynxTemplateProvider? = null
    var channel: String? = null
    var sync: Boolean? = null
    var resourceLoader: ResourceLoader? = null
    var retryCount: Int = 0
    var density: Float = 1f
    var enableCache = true
    var preloadStrategy: String = "disable"
    var networkLib = "melveren"
    /**
     * Overload without an alt-canvas flag. On the fixed-group path it passes false for both
     * enableAltCanvas and enableJSGroupThread, so buildGroup always takes its Create branch. For
     * example, shared = true gives Create(name, name, …) with canvas set to enableCanvas.
     */
    fun createGroup(
        groupName: String,
        shared: Boolean,
        enableCanvas: Boolean,
        preloadJSPaths: Array<String>,
        enableDynamicV8: Boolean
    ) {
        // This branch never writes this.groupName.
        if (enableFixedLynxGroup()) {
            shareGroup = buildGroup(
                groupName,
                shared,
                enableCanvas,
                preloadJSPaths,
                enableDynamicV8,
                false,
                false,
            )
        } else {
            this.groupName = groupName
            // A name of "-1" is passed as both the group name and the ID, and it bypasses the
            // group manager even when shared is true.
            if (groupName == "-1") {
                shareGroup = LynxGroup.Create(groupName, groupName, preloadJSPaths, false, enableCanvas, enableDynamicV8)
            } else {
                shareGroup = if (shared) {
                    LynxGroupManager.getOrCreateGroup(
                        groupName,
                        preloadJSPaths,
                        enableCanvas,
                        enableDynamicV8
                    )
                } else {
                    // Unshared groups use the Create form without a separate ID argument.
                    LynxGroup.Create(groupName, preloadJSPaths, false, enableCanvas, enableDynamicV8)
                }
            }
        }
    }

    /**
     * Forwards to the full overload with useGroupManager fixed at false, so callers of this
     * signature never reach the manager-only branch.
     */
    fun createGroup(
        groupName: String,
        shared: Boolean,
        enableCanvas: Boolean,
        preloadJSPaths: Array<String>,
        enableDynamicV8: Boolean,
        enableAltCanvas: Boolean,
        enableJSGroupThread: Boolean? = false
    ) {
        createGroup(
            /* groupName = */ groupName,
            /* shared = */ shared,
            /* enableCanvas = */ enableCanvas,
            /* preloadJSPaths = */ preloadJSPaths,
            /* enableDynamicV8 = */ enableDynamicV8,
            /* enableAltCanvas = */ enableAltCanvas,
            /* useGroupManager = */ false,
            /* enableJSGroupThread = */ enableJSGroupThread
        )
    }

    fun createGroup(
        groupName: String,
        shared: Boolean,
        enableCanvas: Boolean,
        preloadJSPaths: Array<String>,
        enableDynamicV8: Boolean,
        enableAltCanvas: Boolean,
        useGroupManager: Boolean = false,
        enableJSGroupThread: Boolean? = false,
    ) {
        // The manager path ignores shared, enableJSGroupThread and enableFixedLynxGroup(), passes
        // an extra true, and leaves this.groupName untouched.
        if (useGroupManager) {
            shareGroup = LynxGroupManager.getOrCreateGroup(
                groupName,
                preloadJSPaths,
                enableCanvas,
                enableDynamicV8,
                enableAltCanvas,
                true
            )
        } else {
            if (enableFixedLynxGroup()) {
                shareGroup = buildGroup(
                    groupName,
                    shared,
                    enableCanvas,
                    preloadJSPaths,
                    enableDynamicV8,
                    enableAltCanvas,
                    enableJSGroupThread,
                )
            } else {
                this.groupName = groupName
                // Same "-1" rule as the shorter overload, except that enableAltCanvas is passed to
                // Create as its own argument instead of being OR-ed into enableCanvas.
                if (groupName == "-1") {
                    shareGroup = LynxGroup.Create(
                        groupName,
                        groupName,
                        preloadJSPaths,
                        false,
                        enableCanvas,
                        enableDynamicV8,
                        enableAltCanvas
                    )
                } else {
                    shareGroup = if (shared) {
                        LynxGroupManager.getOrCreateGroup(
                            groupName,
                            preloadJSPaths,
                            enableCanvas,
                            enableDynamicV8,
                            enableAltCanvas
                        )
                    } else {
                        LynxGroup.Create(
                            groupName,
                            preloadJSPaths,
                            false,
                            enableCanvas,
                            enableDynamicV8,
                            enableAltCanvas
                        )
                    }
                }
            }
        }
    }

    // Builds the group directly, without going through the group manager.
    private fun buildGroup(
        groupName: String,
        shared: Boolean,
        enableCanvas: Boolean,
        preloadJSPaths: Array<String>,
        enableDynamicV8: Boolean,
        enableAltCanvas: Boolean,
        enableJSGroupThread: Boolean?,
    ): LynxGroup {
        // The nullable flag is compared with true, so null and false both fall through to Create.
        // On the builder path the name is also used as the ID and shared has no effect. In both
        // paths the two canvas flags are merged: enableCanvas = false with enableAltCanvas = true
        // still enables canvas.
        return if (enableJSGroupThread == true) {
            LynxGroup
                .LynxGroupBuilder()
                .setGroupName(groupName)
                .setID(groupName)
                .setPreloadJSPaths(preloadJSPaths)
                .setUseProviderJsEnv(false)
                .setEnableCanvas(enableCanvas || enableAltCanvas)
                .setEnableDynamicV8(enableDynamicV8)
                .setEnableJSGroupThread(enableJSGroupThread)
                .build()
        } else {
            // A shared group gets the name twice, as name and as ID, while an unshared group gets
            // it once.
            if (shared) {
                LynxGroup.Create(
                    groupName,
                    groupName,
                    preloadJSPaths,
                    false,
                    enableCanvas || enableAltCanvas,
                    enableDynamicV8
                )
            } else {
                LynxGroup.Create(
                    groupName,
                    preloadJSPaths,
                    false,
                    enableCanvas || enableAltCanvas,
                    enableDynamicV8
                )
            }
        }
    }
}
