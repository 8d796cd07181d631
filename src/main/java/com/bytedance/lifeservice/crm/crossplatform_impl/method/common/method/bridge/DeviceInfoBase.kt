/*
 * Declares the getDeviceInfo bridge's parameter and result models; an implementing subclass fills
 * in the result fields.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Declaration for "getDeviceInfo": no parameters; the app, device and network details, each under
 * its property name.
 */
abstract class DeviceInfoBase : XBridgeHost<DeviceInfoBase.DeviceInfoParams, DeviceInfoBase.DeviceInfoResult>() {

    override val name: String = "getDeviceInfo"

    /**
     * Marked with the PRIVATE access level of IDLXBridgeMethod.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    /**
     * Empty marker model: the call takes no fields.
     */
    @XBridgeParamModel
    interface DeviceInfoParams : XBaseParamModel

    @XBridgeResultModel
    interface DeviceInfoResult : XBaseResultModel {
        /**
         * All result fields are nullable; statusBarHeight is a Number and the rest are strings, so
         * numeric values such as aid and versionCode travel as text.
         */
        var netType: String?
        var appVersion: String?
        var deviceId: String?
        var appName: String?
        var aid: String?
        var userId: String?
        var versionCode: String?
        var channel: String?
        var osVersion: String?
        var devicePlatform: String?
        var deviceType: String?
        var statusBarHeight: Number?
    }
}
