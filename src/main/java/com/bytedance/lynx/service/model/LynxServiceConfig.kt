/*
 * Holds the settings a service setup reads: an Application plus string identifiers, hosts, a debug
 * flag, an enabled flag, a callback and an adapter type. The constructor is private, so instances
 * come from the nested Builder. Builder starts every field at a default, lets setters overwrite
 * them one at a time, and copies them all into a new config in build. Every property is a val, so
 * values are fixed once built.
 */
package com.bytedance.lynx.service.model

import android.app.Application

open class LynxServiceConfig private constructor(
    val application: Application,
    private val accessKey: String,
    private val host: String,
    private val dir: String,
    val appId: String,
    val appVersion: String,
    val updateVersionCode: String,
    val deviceId: String,
    val region: String,
    val channel: String,
    private val debugMode: Boolean,
    val monitorHost: String,
    private val callback: () -> Unit,
    val enabled: Boolean,
    private val settingsHost: String,
    val adapterType: AdapterType,
) {

    companion object {

    }


    /**
     * Mutable holder for config values. Setters return Unit, so each call is a separate statement
     * rather than a chain. Each build call makes a new config from the current values.
     */
    class Builder(context: Application) {
        private var application = context
        /**
         * Every string starts empty except dir, which defaults to offlineX. build checks nothing,
         * so unset fields reach the config as empty strings.
         */
        private var host: String = ""
        private var dir: String = "offlineX"
        private var region: String = ""
        private var appId: String = ""
        private var appVersion: String = ""
        private var channel: String = ""
        private var updateVersionCode: String = ""
        private var deviceId: String = ""
        private var accessKey: String = ""
        private var debugMode = false
        private var monitorHost: String = ""
        private var callback: () -> Unit = {}
        private var enabled: Boolean = false
        private var settingsHost: String = ""
        private var adapterType: AdapterType = AdapterType.COMMON

        fun setDebugMode(debugMode: Boolean) {
            this.debugMode = debugMode
        }

        fun setAccessKey(accessKey: String) {
            this.accessKey = accessKey
        }

        fun setHost(host: String) {
            this.host = host
        }

        fun setDir(dir: String) {
            this.dir = dir
        }

        fun setRegion(region: String) {
            this.region = region
        }

        fun setAppId(appId: String) {
            this.appId = appId
        }

        fun setAppVersion(appVersion: String) {
            this.appVersion = appVersion
        }

        fun setChannel(channel: String) {
            this.channel = channel
        }

        fun setUpdateVersionCode(updateVersionCode: String) {
            this.updateVersionCode = updateVersionCode
        }

        fun setDeviceId(deviceId: String) {
            // An empty device id is stored as "0".
            if (deviceId.isEmpty()) {
                this.deviceId = "0"
            } else {
                this.deviceId = deviceId
            }
        }

        fun setMonitorHost(monitorHost: String) {
            this.monitorHost = monitorHost
        }

        fun setSettingsHost(settingsHost: String) {
            this.settingsHost = settingsHost
        }

        /**
         * Arguments follow the constructor's parameter order, and many neighbouring ones are
         * Strings, so reordering either list silently swaps values. No setter touches callback,
         * enabled or adapterType, so they arrive as the no-op lambda, false and COMMON.
         */
        fun build(): LynxServiceConfig {
            return LynxServiceConfig(
                application,
                accessKey,
                host,
                dir,
                appId,
                appVersion,
                updateVersionCode,
                deviceId,
                region,
                channel,
                debugMode,
                monitorHost,
                callback,
                enabled,
                settingsHost,
                adapterType
            )
        }
    }

    /**
     * The builder defaults to COMMON.
     */
    enum class AdapterType {
        COMMON,
        GLOBAL
    }
}
