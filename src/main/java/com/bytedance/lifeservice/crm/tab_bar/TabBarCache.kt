/*
 * Caches tab bar config per sign-in. saveCache turns a successful response into JSON stamped with
 * the save time and stores it in the "home_tabbar" repo under a "uid-account" key. loadCache reads
 * that entry back and discards it once it is more than a day old, and hasValidCache builds on
 * loadCache. Each call rebuilds the key from the current uid and account, so an entry saved under
 * one sign-in is not read under another.
 */
package com.bytedance.lifeservice.crm.tab_bar

import android.util.Log
import com.bytedance.applog.a_2
import com.bytedance.commerce.base.string.isNotNullOrEmpty
import com.bytedance.crash.Ensure
import com.bytedance.keva.Keva
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.tab_bar.model.TabBarConfigEntity
import com.bytedance.lifeservice.crm.tab_bar.model.item.AbstractTabItem
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.google.gson.JsonSyntaxException
import io.reactivex.schedulers.Schedulers
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object TabBarCache {
    /**
     * Holds the entries for every uid-account key; the two fields below live only in memory and
     * are never written here.
     */
    private val repo = Keva.getRepo("home_tabbar")

    private var memoryCache: AbstractTabItem? = null
    private var pendingCache: AbstractTabItem? = null

    fun getMemoryCache() = memoryCache

    fun setMemoryCache(tabItem: AbstractTabItem?) {
        memoryCache = tabItem
    }

    fun getPendingCache() = pendingCache

    fun setPendingCache(tabItem: AbstractTabItem?) {
        pendingCache = tabItem
    }

    @JvmStatic
    fun saveCache(resp: TabBarConfigEntity) {
        // uid and account together form the key: for example, uid "123" and account "456" give
        // "123-456".
        val uid = a_2.l()
        val accountService =
            ServiceManager.get().getService(IAccountService::class.java)
        val account = accountService?.getUserInfo()?.getDepartmentIdOrEmployeeId()
        // Only a successful response with a non-empty uid and a non-null, non-empty account is
        // stored; otherwise the existing entry stays untouched.
        if (resp.isSuccess) {
            val isUidValid = uid.isNotEmpty()
            val isAccountValid = account.isNotNullOrEmpty()
            if (isUidValid && isAccountValid) {
                val key = "$uid-$account"
                // The save time is stored with the entity so loadCache can judge its age; storing
                // replaces any earlier entry under the same key.
                val cacheData = CacheData(resp, System.currentTimeMillis())
                val cacheStr = LsJsonManager.getGsonInstance().toJson(cacheData)
                Log.i("TabBarCacheUtils", "save cache:$key")
                repo.storeString(key, cacheStr)
            }
        }
    }

    fun clearCache() {
        val uid = a_2.l()
        val accountService =
            ServiceManager.get().getService(IAccountService::class.java)
        val account = accountService?.getUserInfo()?.getDepartmentIdOrEmployeeId()
        val key = "$uid-$account"
        repo.storeString(key, "")
    }

    @JvmStatic
    fun loadCache(): TabBarConfigEntity? {
        val uid = a_2.l()
        val accountService =
            ServiceManager.get().getService(IAccountService::class.java)
        val account = accountService?.getUserInfo()?.getDepartmentIdOrEmployeeId()
        // With an empty uid or a null or empty account, nothing is read, and null is returned
        // after the debug log.
        if (uid.isNotEmpty() && account.isNotNullOrEmpty()) {
            val key = "$uid-$account"
            val cacheStr = repo.getString(key, "")
            // Only malformed JSON is caught: it is reported through Ensure, logged, and treated as
            // no cache; any other exception propagates.
            val cacheData = try {
                LsJsonManager.getGsonInstance().fromJson(cacheStr, CacheData::class.java)
            } catch (e: JsonSyntaxException) {
                Ensure.ensureNotReachHere(e, "illegal responseStr")
                LsLog.debug("TabBarCacheUtils", "illegal responseStr:$cacheStr")
                null
            }
            val cacheTime = cacheData?.cacheTime
            return if (cacheData != null && cacheTime != null) {
                val now = System.currentTimeMillis()
                // For example, an entry saved 23 hours ago gives diffTime 82,800,000 ms, within
                // the 86,400,000 limit, so the entity is returned; at 25 hours null is returned,
                // and the old entry stays stored.
                val diffTime = now - cacheTime
                // Cached entries are valid for one day.
                if (diffTime > 86_400_000) null else {
                    Log.i("TabBarCacheUtils", "get cache:$key")
                    cacheData.entity
                }
            } else null
        } else LsLog.debug("TabBarCacheUtils", "empty cache, uid:$uid, account:$account")
        return null
    }

    /**
     * Fetches the tab config of the account now signed in, which saveCache stores (the prefetch
     * engine's shrunk call that did this is absent; a failure leaves the cache as it was).
     */
    @JvmStatic
    fun prefetchCache() {
        // Runs the request on the io scheduler and returns at once without waiting for it.
        TabBarRequester.getTabBarConfig().subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    @JvmStatic
    fun hasValidCache(): Boolean {
        // True only when a fresh entry exists and its isDefaultTabSelected() returns true; a
        // missing, expired or malformed entry gives false.
        return loadCache()?.isDefaultTabSelected() ?: false
    }

    /**
     * cacheTime holds epoch milliseconds taken at save time.
     */
    data class CacheData(val entity: TabBarConfigEntity, val cacheTime: Long)
}
