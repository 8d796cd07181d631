/*
 * Holds two helpers for guarded calls: safeCall turns any throwable into a caller-given fallback,
 * and cacheCall serves results from CacheManager by a text key and stores fresh non-null results
 * from its block.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.entry.common.EntryCertChecker

/**
 * 提供执行被保护的方法的安全访问入口，内部捕获了所有异常并打印堆栈，避免异常向上抛出。
 * 发生异常时将默认值返回调用方，避免在调用处对异常的额外处理。
 *
 * 注意：本方法不对异常进行分类处理，捕获到的异常可能并非bpea本身的异常。
 *
 * @param defaultValue 发生异常时，defaultValue将作为结果值返回
 * @param block 需要执行的方法
 */
internal fun <T> safeCall(defaultValue: T, block:() -> T): T {
    var retValue = defaultValue
    try {
        retValue = block()
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }
    return retValue
}


/**
 * Joins the name and each param's toString with "_", so ("getX", 1, null) gives "getX_1_null"; a
 * null param becomes the text "null".
 */
internal fun generateMethodKey(methodName: String, vararg params: Any?): String {
    val keyBuilder = StringBuilder()
    keyBuilder.append(methodName)
    for (param in params) {
        // A null param is logged as class=null.
        EntryCertChecker.log("class=${param?.javaClass}")
        keyBuilder.append("_").append(param.toString())
    }
    return keyBuilder.toString()
}

internal inline fun <T> cacheCall(methodName: String, params: Array<out Any?>, block: () -> T): T {
    val cacheKey = generateMethodKey(methodName, *params)
    try {
        val cacheValue = CacheManager.getCache<T>(cacheKey)
        EntryCertChecker.log(
            "DeviceInfo",
            "getCache<${cacheKey}>:${cacheValue}"
        )
        // A null cache value counts as a miss, and a lookup that throws is printed and also
        // treated as a miss.
        if (cacheValue != null) {
            EntryCertChecker.log("DeviceInfo", "getCache success , return the cache value!")
            return cacheValue
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    EntryCertChecker.log("DeviceInfo", "getCache failed , need call system api!")
    return block.invoke().also {
        // Null results are not saved, so a block that returns null runs again on every call.
        if (it != null) {
            CacheManager.saveCache(cacheKey, it)
        }
    }
}
