/*
 * Mutable holder of device and OS description strings, in which every field starts null except
 * platform, which defaults to "Android".
 */
package com.bytedance.ies.bullet.service.base.standard.diagnose

class DeviceInfo {
    var deviceModel: String? = null
    var deviceScore: String? = null
    var cpuArch: String? = null
    var platform: String = "Android"
    var platformVersion: String? = null
    var model: String? = null
    var osName: String? = null
    var osVersion: String? = null
    var screen: String? = null
    var screenPpi: String? = null
}
