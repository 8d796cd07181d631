/*
 * Empties the drawable, color, complex-color and animator caches held inside a Resources object by
 * reading hidden fields through reflection. The entry point picks a routine by API level: from API
 * 24 the caches sit on mResourcesImpl, on API 23 they sit on Resources itself, and on API 21–22
 * they are plain maps and sparse arrays. The two newer routines share one helper that empties the
 * three entry tables of each themed cache.
 */
package com.ss.android.ugc.aweme.setting

import android.content.res.Resources
import android.os.Build
import android.util.ArrayMap
import android.util.LongSparseArray
import com.bytedance.common.utility.reflect.Reflect
import com.bytedance.common.utility.reflect.ReflectException
import com.ss.android.ugc.aweme.log.ErrorLogger

object ResourcesCacheCleaner {
    /**
     * 清理资源的缓存
     *
     * @param resources 要清理缓存的Resources
     */
    fun clearResourceCaches(resources: Resources) {
        // Only ReflectException is caught; it is printed and logged, and caches cleared earlier in
        // the same call stay cleared.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                clearCachesApi24(resources)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clearCachesApi23(resources)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Below API 21 no branch matches and nothing is cleared.
                clearCachesApi21(resources)
            }
        } catch (e: ReflectException) {
            e.printStackTrace()
            ErrorLogger.log("fail resources clean: ${e.cause}")
        }
    }

    private fun clearCachesApi24(resources: Resources) {
        val resourcesImpl = Reflect.on(resources).get<Any>("mResourcesImpl")
        clearThemedCaches(Reflect.on(resourcesImpl).get("mDrawableCache"))
        clearThemedCaches(Reflect.on(resourcesImpl).get("mColorDrawableCache"))
        clearThemedCaches(Reflect.on(resourcesImpl).get("mComplexColorCache"))
        clearThemedCaches(Reflect.on(resourcesImpl).get("mAnimatorCache"))
    }

    private fun clearCachesApi23(resources: Resources) {
        clearThemedCaches(Reflect.on(resources).get<Any>("mDrawableCache"))
        clearThemedCaches(Reflect.on(resources).get<Any>("mColorDrawableCache"))
        clearThemedCaches(Reflect.on(resources).get<Any>("mComplexColorCache"))
        clearThemedCaches(Reflect.on(resources).get<Any>("mAnimatorCache"))
    }

    private fun clearCachesApi21(resources: Resources) {
        Reflect.on(resources).get<ArrayMap<*, *>>("mDrawableCache").clear()
        Reflect.on(resources).get<ArrayMap<*, *>>("mColorDrawableCache").clear()
        Reflect.on(resources).get<LongSparseArray<*>>("mComplexColorCache").clear()
        // Here the animator cache is a wrapper object, so its inner mCache map is fetched before
        // clearing.
        Reflect.on(Reflect.on(resources).get<Any>("mAnimatorCache")).get<ArrayMap<*, *>>("mCache")
            .clear()
    }

    private fun clearThemedCaches(any: Any) {
        // All three tables are looked up before any is cleared, and a null table is skipped rather
        // than cleared.
        val nullEntries: LongSparseArray<*>? = Reflect.on(any)?.get<LongSparseArray<*>>("mNullThemedEntries")
        val unthemedEntries: LongSparseArray<*>? = Reflect.on(any)?.get<LongSparseArray<*>>("mUnthemedEntries")
        val themedEntries: ArrayMap<*, *>? = Reflect.on(any)?.get<ArrayMap<*, *>>("mThemedEntries")
        nullEntries?.clear()
        unthemedEntries?.clear()
        themedEntries?.clear()
    }
}
