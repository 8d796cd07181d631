package com.bytedance.lifeservice.crm.crossplatform_api.gecko2

import com.bytedance.geckox.GeckoClient

/**
 * <br> 注册 GeckoClient
 *
 * */
class GeckoClientRegistry {
    /**
     * Never written or read in this class.
     */
    private val orderedClients = LinkedHashMap<String, GeckoClient>()
    private val clientsByKey = HashMap<String, GeckoClient?>()
    /**
     * Exposes the live map itself, so callers that touch it directly bypass the lock taken in
     * registerClient and getClient.
     */
    val clientMap: HashMap<String, GeckoClient?>
        get() {
            return clientsByKey
        }

    /**
     * @Description: 注册 GeckoClient

     * @param accessKey：离线包渠道

     * @param client：Gecko 客户端

     * @return : void
     */
    fun registerClient(accessKey: String, client: GeckoClient?) {
        // Locks on the same map object that getClient locks on, so reads and writes are
        // serialized.
        synchronized(clientsByKey) {
            // A later call with the same accessKey replaces the earlier client; a null client is
            // stored as-is.
            clientMap.put(accessKey, client)
        }
    }

    /**
     * @Description: 根据 `accessKey` 寻找具体的 `GeckoClient` 对象

     * @param accessKey: 离线包渠道

     * @return 返回结果，accessKey 为空时返回 null
     */
    fun getClient(accessKey: String?): GeckoClient? {
        // Returns null for null or empty keys without taking the lock.
        if (accessKey == null || accessKey.isEmpty()) {
            return null
        }

        synchronized(clientsByKey) {
            return clientMap[accessKey]
        }
    }
}
