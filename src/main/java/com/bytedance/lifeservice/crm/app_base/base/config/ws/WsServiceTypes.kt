/*
 * Reads each channel id from a JVM system property on every access, so nothing is cached and a
 * property set later is seen by the next read.
 */
package com.bytedance.lifeservice.crm.app_base.base.config.ws

/**
 * Ids of the merchant websocket channel: its app key and session type, and the service and method
 * ids its frames carry. They are the channel server's configuration; the settings below
 * (system properties) give them, and an unset service id matches no frame.
 */
object WsServiceTypes {
    val appKey: String get() = System.getProperty("lsc.ws.app_key", "")
    val sessionType: Int get() = Integer.getInteger("lsc.ws.session_type", 0)
    /**
     * Integer.getInteger falls back to the default when the property is missing or is not a
     * decimal integer.
     */
    val serviceType: Int get() = Integer.getInteger("lsc.ws.service_type", -1)

    fun systemService(): Int = Integer.getInteger("lsc.ws.system_service", -1)
    fun partnerService(): Int = Integer.getInteger("lsc.ws.partner_service", -1)
    fun partnerMethod(): Int = Integer.getInteger("lsc.ws.partner_method", -1)
}
