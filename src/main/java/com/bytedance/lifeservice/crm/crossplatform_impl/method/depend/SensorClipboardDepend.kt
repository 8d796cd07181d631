/*
 * Gives the bridge access to device sensors and the system clipboard for a named bridge method.
 * The sensor lookup returns the default sensor of the requested type. The three clipboard methods
 * read the primary clip, check whether one exists, or replace it. Each of them fetches the
 * clipboard service from the context passed in.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.depend

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.runtime.depend.i
import com.bytedance.sdk.xbridge.cn.runtime.model.g

class SensorClipboardDepend : i {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The result depends on sensorType alone.
     */
    override fun a(sensorManager: SensorManager, bridgeContext: BridgeMethodRegistry, bridgeName: String, sensorType: Int): Sensor? {
        val patchResult = PatchProxy.proxy(arrayOf(sensorManager, bridgeContext, bridgeName, sensorType), this, changeQuickRedirect, false, 3723)
        if (patchResult.isSupported) {
            return patchResult.result as Sensor?
        }
        // Returns null when the device has no sensor of that type, as getDefaultSensor does.
        return sensorManager.getDefaultSensor(sensorType)
    }

    override fun a(context: Context, bridgeContext: BridgeMethodRegistry, bridgeName: String): ClipData? {
        val patchResult = PatchProxy.proxy(arrayOf(context, bridgeContext, bridgeName), this, changeQuickRedirect, false, 3721)
        if (patchResult.isSupported) {
            return patchResult.result as ClipData?
        }
        // The service is looked up by the literal "clipboard", the value of
        // Context.CLIPBOARD_SERVICE. When the lookup yields null, a NullPointerException is thrown
        // rather than null being returned.
        val any = context.getSystemService("clipboard")
        return if (any != null) {
            (any as ClipboardManager).primaryClip
        } else {
            throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager")
        }
    }

    override fun b(context: Context, bridgeContext: BridgeMethodRegistry, bridgeName: String): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf(context, bridgeContext, bridgeName), this, changeQuickRedirect, false, 3724)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        // Same lookup as the read above; the result is true only when the clipboard currently
        // holds a primary clip.
        val any = context.getSystemService("clipboard")
        return if (any != null) {
            (any as ClipboardManager).hasPrimaryClip()
        } else {
            throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager")
        }
    }

    override fun a(context: Context, bridgeContext: BridgeMethodRegistry, bridgeName: String, clipData: ClipData) {
        if (PatchProxy.proxy(arrayOf(context, bridgeContext, bridgeName, clipData), this, changeQuickRedirect, false, 3725).isSupported) return

        // Replaces the current primary clip with clipData. It also throws NullPointerException
        // when the clipboard service is missing.
        val any = context.getSystemService("clipboard")
        if (any != null) {
            (any as ClipboardManager).setPrimaryClip(clipData)
        } else {
            throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager")
        }
    }

    override fun a(context: Context, callback: g) {
        if (PatchProxy.proxy(arrayOf(context, callback), this, changeQuickRedirect, false, 3722).isSupported) {
            return
        }
    }
}
