/*
 * Reaches an external utility class by reflection alone and calls named no-argument methods on its
 * singleton, one to register and one to fetch a name-to-class map.
 */
package com.bytedance.ies.xbridge.pay.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

import kotlin.jvm.JvmStatic

abstract class IXPayBaseMethod: XCoreBridgeMethod() {
    companion object {

        @JvmStatic
        fun registerAllMethods() {
            reflectCJPay("registerCJPayXbridge")
        }
        
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getAllMethods(): Map<String, Class<out XBridgeMethod>>? {
            // as? turns any non-map result, a null from a failed call included, into null; the
            // map's generic types stay unchecked.
            return reflectCJPay("getCJPayXBridgeMethods") as? Map<String, Class<out XBridgeMethod>>?
        }

        /**
         * Any Exception is printed and yields null.
         */
        private fun reflectCJPay(method: String): Any? {
            var res: Any? = null
            try {
                val clazz = Class.forName("com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils")
                val utils = clazz.getDeclaredMethod("getInstance").invoke(null)
                val m = clazz.getDeclaredMethod(method)
                res = m.invoke(utils)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return res
        }
    }
}
