/*
 * Keeps web offline packages and their request-interception rules in step with a list of channel
 * configs. fetchGeckoData compares the incoming list with the last accepted one. Only when it
 * differs does it ask the normal GeckoX client to check updates for every channel under one access
 * key. When a channel's update succeeds, ChannelUpdateListener passes that channel to
 * updateSingleCustomGeckoRule. On an IO thread, that method reads the channel's manifest.json and
 * prefetch.config.json and updates or removes its groups in the interceptor from
 * getLsResourceRequestIntercept. updateCustomGeckoRules builds the groups for a whole list the
 * same way.
 */
package com.bytedance.lifeservice.crm.app_base.ability.gecko

import com.bytedance.falconx.b.b_2
import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.model.a_2
import com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformService
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.GeckoClient2
import com.bytedance.lifeservice.crm.model.lsprefetch.LsPrefetchResourceGroup
import com.bytedance.lifeservice.crm.model.lsprefetch.LsPrefetchResourceItem
import com.bytedance.lifeservice.crm.model.prefetchresource.PrefetchResourceGroup
import com.bytedance.lifeservice.crm.model.prefetchresource.PrefetchResourceUrl
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONArray
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object GeckoManager {

    // 支持的离线资源包
    private var webOfflineConfigList: List<ChannelConfig>? = null

    /**
     * Resolved once, when the object is first used, and registerGeckoXClientSpi runs on that
     * instance right then, before any method below reaches the service.
     */
    private val crossPlatformService: ILsCrossPlatformService = ServiceManager.get()
        .getService(ILsCrossPlatformService::class.java).apply { registerGeckoXClientSpi() }

    /**
     * 多渠道更新模式
     *
     * @param webOfflineConfigList 更新的参数，解析到的离线包列表
     */
    @Synchronized
    fun fetchGeckoData(
        webOfflineConfigList: List<ChannelConfig>
    ) {
        val webOfflineConfig = crossPlatformService.getWebOfflineConfig()

        // 1、检测 WebOfflineConfig 变化
        if (isConfigChanged(this.webOfflineConfigList, webOfflineConfigList)) {
            LsLog.info("LsmGeckoManager", "fetchGeckoData update webOfflineConfigList", webOfflineConfigList)
            // The cache is replaced before the request is made, so passing the same list again
            // returns early even if the client below was null or the request threw.
            this.webOfflineConfigList = webOfflineConfigList
        } else {
            LsLog.info("LsmGeckoManager", "fetchGeckoData no update")
            return
        }

        // 2、发起更新请求，更新后更新规则
        val checkUpdateMap: HashMap<String, ArrayList<CheckRequestBodyModel.TargetChannel>> = HashMap()
        val list = ArrayList<CheckRequestBodyModel.TargetChannel>()
        val accessKey = webOfflineConfig.accessKey
        checkUpdateMap[accessKey] = list
        for (config in webOfflineConfigList) {
            list.add(CheckRequestBodyModel.TargetChannel(config.channelName))
        }
        LsLog.info("LsmGeckoManager", "fetchGeckoData updateMultiStart")
        try {
            // With no normal client, the safe call skips the request and no listener ever runs.
            // The listener gets the whole list so it can map a successful package back to its
            // ChannelConfig.
            crossPlatformService.normalGeckoXClient?.checkUpdateMulti(
                checkUpdateMap,
                ChannelUpdateListener(webOfflineConfigList)
            )
        } catch (e: IllegalArgumentException) {
            LsLog.debug("LsmGeckoManager", e.toString())
        }
    }

    /**
     * 比较前后两个配置是否有改变
     * @param curCacheWebOfflineConfigList List<ChannelConfig>?
     * @param newCacheWebOfflineConfigList List<ChannelConfig>
     * @return Boolean
     */
    fun isConfigChanged(
        curCacheWebOfflineConfigList: List<ChannelConfig>?,
        newCacheWebOfflineConfigList: List<ChannelConfig>
    ): Boolean {
        // 如果 list 为空，则有改变
        curCacheWebOfflineConfigList ?: return true
        // 如果两个 list 元素数目不同，则有改变
        if (curCacheWebOfflineConfigList.size != newCacheWebOfflineConfigList.size) return true
        // 如果相同 channel 的 disabledOffline 不相等，或新配置中没有该 channel，则有改变
        curCacheWebOfflineConfigList.forEach {
            // Only channelName and disabledOffline are compared, so a change in another field such
            // as prefetch does not count. Example: old [A(false), B(true)] and new [A(false),
            // B(false)] have the same size and A matches, but B differs in disabledOffline, so the
            // result is true. Old [A, B] and new [A, C] also give true, because B is not found.
            var b = false
            newCacheWebOfflineConfigList.forEach { config ->
                if(it.channelName == config.channelName) {
                    b = true
                    // This return exits isConfigChanged itself, not only the lambda, because
                    // forEach is inline.
                    if(it.disabledOffline != config.disabledOffline) return true
                }
            }
            if(!b) return true
        }
        // Reached only when the sizes match and every old channel is found with an equal
        // disabledOffline; the order of either list does not matter.
        return false
    }

    /**
     * 移动端资源拦截服务
     * @return GeckoClient2
     */
    private fun getResourceRequestIntercept(): GeckoClient2 {
        // Fetched again on each use; the rule update methods call this for both group kinds and
        // again for logging.
        return crossPlatformService.getLsResourceRequestIntercept()
    }

    /**
     * 更新 gecko 本地规则
     */
    fun updateCustomGeckoRules(webOfflineConfigList: List<ChannelConfig>) {
        // Runs asynchronously on the IO pool, so the caller returns before the interceptor is
        // updated.
        LsThreadPool.postIO {
            LsLog.info("LsmGeckoManager", "updateCustomGeckoRule start")
            // Locking the class object serializes this work with updateSingleCustomGeckoRule, so
            // their file reads and interceptor writes do not interleave.
            synchronized(GeckoManager::class.java) {
                // A fresh loader is built for each pass from the application, the access key and
                // the offline root directory. Both parse calls share it, and c() is called on it
                // at the end.
                val geckoResLoader = b_2(
                    AppRuntimeState.application,
                    crossPlatformService.getWebOfflineConfig().accessKey,
                    File(crossPlatformService.offlineRootDirWithoutAccessKey)
                )
                val newOfflineResourceGroupList: ArrayList<PrefetchResourceGroup> = ArrayList()
                val newPrefetchOfflineResourceGroupList = ArrayList<LsPrefetchResourceGroup>()
                for (config in webOfflineConfigList) {
                    // 存量拦截规则
                    if(config.disabledOffline == false) {
                        parseResourceGroup(config, geckoResLoader)?.let {
                            newOfflineResourceGroupList.add(it)
                        }

                    }
                    // prefetch 拦截规则
                    if(config.prefetch) {
                        parsePrefetchResourceGroup(config, geckoResLoader)?.let {
                            newPrefetchOfflineResourceGroupList.add(it)
                        }
                    }
                }
                // Both lists hold only channels that passed the checks above and parsed
                // successfully; a channel whose file failed to parse is simply absent.
                getResourceRequestIntercept().updateResourceGroups(newOfflineResourceGroupList)
                getResourceRequestIntercept().updatePrefetchResourceGroups(newPrefetchOfflineResourceGroupList)
                geckoResLoader.c()
            }
            // Logged outside the lock, so the logged list may already reflect a later update.
            LsLog.info(
                "LsmGeckoManager",
                "updateCustomGeckoRule newOfflineResourceGroupList end",
                getResourceRequestIntercept().resourceGroupList
            )

        }

    }

    /**
     * 更新对应 channel 的 gecko rules
     */
    fun updateSingleCustomGeckoRule(webOfflineConfig: ChannelConfig) {
        LsThreadPool.postIO {
            LsLog.info("LsmGeckoManager", "updateSingleCustomGeckoRule start webOfflineConfig", webOfflineConfig)
            synchronized(GeckoManager::class.java) {
                val geckoResLoader = b_2(
                    AppRuntimeState.application,
                    crossPlatformService.getWebOfflineConfig().accessKey,
                    File(crossPlatformService.offlineRootDirWithoutAccessKey)
                )

                // 分别读取 manifest.json、prefetch.config.json 文件来生成对应的拦截规则
                var offlineResourceGroup: PrefetchResourceGroup? = null
                var prefetchOfflineResourceGroup: LsPrefetchResourceGroup? = null
                // Each variable stays null when the channel is excluded or its file fails to
                // parse; null later means the channel's group is removed.
                if(webOfflineConfig.disabledOffline != true) {
                    parseResourceGroup(webOfflineConfig, geckoResLoader)?.let {
                        offlineResourceGroup = it
                    }
                }
                if(webOfflineConfig.prefetch) {
                    parsePrefetchResourceGroup(webOfflineConfig, geckoResLoader)?.let {
                        prefetchOfflineResourceGroup = it
                    }
                }

                // c() is called once both files are parsed, before the interceptor is touched.
                geckoResLoader.c()

                // 1、更新存量拦截规则
                if (offlineResourceGroup != null) {
                    // The !! is needed because the var is reassigned inside a lambda and so cannot
                    // be smart-cast; only this block writes it.
                    getResourceRequestIntercept().updateResourceGroup(offlineResourceGroup!!)
                } else {
                    // A null result removes the group keyed by this channel's name.
                    getResourceRequestIntercept().removeResourceGroup(webOfflineConfig.channelName)
                }
                LsLog.info(
                    "LsmGeckoManager",
                    "updateSingleCustomGeckoRule end newOfflineResourceGroupList",
                    getResourceRequestIntercept().resourceGroupList
                )


                // 2、更新 prefetch 拦截规则
                if (prefetchOfflineResourceGroup != null)
                    // Same update-or-remove rule as above, applied to the prefetch group.
                    getResourceRequestIntercept().updatePrefetchResourceGroup(prefetchOfflineResourceGroup!!)
                else
                    getResourceRequestIntercept().removePrefetchResourceGroup(webOfflineConfig.channelName)
                LsLog.info(
                    "LsmGeckoManager",
                    "updateSingleCustomGeckoRule end newPrefetchResourceGroupList",
                    getResourceRequestIntercept().prefetchResourceGroupList
                )
            }
        }


    }

    /**
     * 读取 manifest.json，生成 PrefetchResourceGroup 对象
     */
    fun parseResourceGroup(
        webOfflineConfig: ChannelConfig,
        geckoResLoader: b_2
    ): PrefetchResourceGroup? {
        val gson = LsJsonManager.getGsonInstance()
        // The path is relative to the channel, e.g. channel A reads "A/manifest.json" through the
        // loader.
        val targetPath = webOfflineConfig.channelName + "/manifest.json"
        try {
            // Any exception from here on, whether from the loader, the reader or JSON parsing,
            // falls into the catch and yields null.
            val inputStream = geckoResLoader.a(targetPath)
            val stringBuilder = StringBuilder()
            val reader = BufferedReader(InputStreamReader(inputStream))
            while (true) {
                // readLine drops line breaks, so lines are joined with no separator; JSON does not
                // need whitespace between tokens.
                val line: String? = reader.readLine()
                if (line != null) {
                    stringBuilder.append(line)
                } else {
                    break
                }
            }

            // The text must be a top-level JSON array; anything else throws and the channel gets
            // no group.
            val jsonArray = JSONArray(stringBuilder.toString())
            val size = jsonArray.length()
            val prefetchResourceList = arrayListOf<PrefetchResourceUrl>()
            for (i in 0 until size) {
                // Each element is read as a string and handed to Gson to build one
                // PrefetchResourceUrl; one failing element fails the whole channel.
                val resourceJson = jsonArray.getString(i)
                prefetchResourceList.add(
                    gson.fromJson(
                        resourceJson,
                        PrefetchResourceUrl::class.java
                    )
                )
            }

            // The group is keyed by channelName, the same key that removeResourceGroup takes.
            val resourceGroup = PrefetchResourceGroup(
                webOfflineConfig.channelName,
                prefetchResourceList
            )
            LsLog.info(
                "LsmGeckoManager",
                "parseCustomGeckoRule parse $webOfflineConfig rule success",
                resourceGroup
            )
            return resourceGroup
        } catch (e: Exception) {
            LsLog.error(
                "LsmGeckoManager",
                "parseCustomGeckoRule parse $webOfflineConfig rule fail,message=${e.message}"
            )
            // null tells callers to skip or remove this channel's offline group.
            return null
        }
    }

    /**
     * 读取 prefetch.config.json，生成 LsPrefetchResourceGroup 对象
     */
    fun parsePrefetchResourceGroup(
        webOfflineConfig: ChannelConfig,
        geckoResLoader: b_2
    ): LsPrefetchResourceGroup? {
        val gson = LsJsonManager.getGsonInstance()
        // The reading steps match parseResourceGroup, but this reads prefetch.config.json and
        // parses elements into LsPrefetchResourceItem.
        val targetPath = webOfflineConfig.channelName + "/prefetch.config.json"
        try {
            val inputStream = geckoResLoader.a(targetPath)
            val stringBuilder = StringBuilder()
            val reader = BufferedReader(InputStreamReader(inputStream))
            while (true) {
                val line: String? = reader.readLine()
                if (line != null) {
                    stringBuilder.append(line)
                } else {
                    break
                }
            }

            val jsonArray = JSONArray(stringBuilder.toString())
            val size = jsonArray.length()
            val prefetchResourceList = arrayListOf<LsPrefetchResourceItem>()
            for (i in 0 until size) {
                // One malformed item makes the whole prefetch group null rather than partial.
                val resourceJson = jsonArray.getString(i)
                prefetchResourceList.add(
                    gson.fromJson(
                        resourceJson,
                        LsPrefetchResourceItem::class.java
                    )
                )
            }

            val prefetchReourceGroup =
                LsPrefetchResourceGroup(webOfflineConfig.channelName, prefetchResourceList)
            LsLog.info(
                "LsmGeckoManager",
                "parseCustomGeckoRule parse $webOfflineConfig rule success",
                prefetchReourceGroup
            )
            return prefetchReourceGroup
        } catch (e: Exception) {
            LsLog.error(
                "LsmGeckoManager",
                "parseCustomGeckoRule parse $webOfflineConfig rule fail,msg=${e.message}"
            )
            // null tells callers to skip or remove this channel's prefetch group.
            return null
        }
    }

    /**
     * Bound to the list from the fetchGeckoData call that created it, so later replacements of the
     * cached list do not affect it.
     */
    private class ChannelUpdateListener(private val channelConfigs: List<ChannelConfig>) :
        GeckoUpdateListener() {

        override fun onUpdateSuccess(updatePackage: a_2?, timestamp: Long) {
            LsLog.info("LsmGeckoManager","fetchGeckoData onUpdateSuccess updatePackage:" + updatePackage)
            channelConfigs.forEach {
                // Only the first config whose channelName equals updatePackage?.c() is refreshed,
                // and the non-local return stops the scan. With no match, nothing is updated.
                if (it.channelName == updatePackage?.c()) {
                    // The rebuild is posted to the IO pool, so this callback returns at once.
                    updateSingleCustomGeckoRule(it)
                    return
                }
            }
        }
    }

}
