/*
 * Keeps two fixed lists of bridge method classes for cross-platform pages. One list holds
 * XBridgeHost implementations with typed param and result models, the other holds
 * XCoreBridgeMethod implementations. Both lists are built once in the companion object and handed
 * out unchanged by the two getters. To expose a new method, add its class here. The registry
 * stores Class objects and creates no instances itself.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel
import com.bytedance.lifeservice.crm.crossplatform_impl.network.NetworkInfoMethod

class BridgeMethodRegistry {
    companion object {
        /**
         * Simple names such as GetScreenshotMethod, LoginMethod and LogoutMethod resolve to the
         * subclasses in this package, not to their parents in the bridge package. BroadcastMethod2
         * is written in full because it is taken from that bridge package.
         */
        private val bridgeMethodClasses = listOf<Class<out XBridgeHost<out XBaseParamModel, out XBaseResultModel>>>(
            DeviceInfoMethod::class.java,
            AppInfoMethod::class.java,
            com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.BroadcastMethod2::class.java,
            ClosePageHandler::class.java,
            OpenBrowserMethod::class.java,
            ShowToastMethod::class.java,
            KevaGetMethod::class.java,
            OnBackPressedMethod::class.java,
            SetNativeItemMethod::class.java,
            FileSelectionMethod::class.java,
            NetworkInfoMethod::class.java,
            CloseContainersMethod::class.java,
            FetchMethod::class.java,
            LoginMethod::class.java,
            LogoutMethod::class.java,
            GetScreenshotMethod::class.java,
            XBridgeMethodHandler::class.java,
            RotateContainerViewMethod::class.java,
            TwiceVerifyMethod::class.java,
            GetAccountRelationMethod::class.java,
            ChooseFileMethod::class.java,
            GetTabsInfoMethod2::class.java,
            AccountCrmInfoMethod::class.java,
            TabNewOpenHandler::class.java


        )
        /**
         * Core methods are kept apart from the list above because their type is XCoreBridgeMethod,
         * not an XBridgeHost with param and result models.
         */
        private val coreMethodClasses = listOf<Class<out XCoreBridgeMethod>>(
            GetContainerIdMethod::class.java,
            MonitorLogMethod::class.java,
            CloseCurrentPanelMethod::class.java,
            GetLocationMethod::class.java,
            NoticePermissionMethod::class.java,
            OpenNotificationSettingInSystemMethod::class.java,
            RequestMethod::class.java,
            ShowDmtToastMethod::class.java,
            UniAppInstalledMethod::class.java,

            )

        // 获取所有业务方法实现类
        fun getBridgeMethods(): List<Class<out XBridgeHost<out XBaseParamModel, out XBaseResultModel>>> {
            return bridgeMethodClasses
        }

        // 获取所有核心方法实现类
        fun getCoreMethods(): List<Class<out XCoreBridgeMethod>> {
            return coreMethodClasses
        }
    }

}
