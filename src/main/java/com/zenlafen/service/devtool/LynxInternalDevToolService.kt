/*
 * Implements ILynxDevToolService by forwarding every call to one of two places: the inspector, log
 * box, module-class and debug-bridge calls go straight to LynxDevToolService.INSTANCE, and the env
 * calls go to LynxInternalDevToolEnv. Only the env calls are wrapped to catch
 * ClassNotFoundException and NoClassDefFoundError. When one is caught, the call logs it under TAG
 * and either does nothing or returns a fallback, so a class that cannot be loaded gives defaults
 * instead of a crash. Errors from LynxDevToolService are not caught and reach the caller. The
 * companion holds one lazily created instance.
 */
package com.zenlafen.service.devtool

import android.content.Context
import com.zenlafen.devtool.LynxInternalDevToolEnv
import com.zenlafen.devtoolwrapper.LynxDevtool
import com.zenlafen.devtoolwrapper.LynxDevtoolCardListener
import com.zenlafen.devtoolwrapper.d
import com.zenlafen.devtoolwrapper.e
import com.zenlafen.jsbridge.LynxModule
import com.zenlafen.tasm.INativeLibraryLoader
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.base.LLog
import com.zenlafen.tasm.service.ILynxDevToolService
import org.json.JSONObject

class LynxInternalDevToolService : ILynxDevToolService {
  /**
   * Returns whatever the shared service returns, null included, with no conversion.
   */
  override fun createInspectorOwner(view: LynxView?): e? {
    return LynxDevToolService.INSTANCE.createInspectorOwner(view)
  }

  override fun createLogBox(devtool: LynxDevtool): d? {
    return LynxDevToolService.INSTANCE.createLogBox(devtool)
  }

  override fun getDevToolSetModuleClass(): Class<out LynxModule>? {
    return LynxDevToolService.INSTANCE.devToolSetModuleClass
  }

  override fun getDevToolWebSocketModuleClass(): Class<out LynxModule>? {
    return LynxDevToolService.INSTANCE.devToolWebSocketModuleClass
  }

  override fun getLynxTrailModule(): Class<out LynxModule>? {
    return LynxDevToolService.INSTANCE.lynxTrailModule
  }

  override fun globalDebugBridgeShouldPrepareRemoteDebug(url: String): Boolean {
    return LynxDevToolService.INSTANCE.globalDebugBridgeShouldPrepareRemoteDebug(url)
  }

  override fun globalDebugBridgePrepareRemoteDebug(scheme: String): Boolean {
    return LynxDevToolService.INSTANCE.globalDebugBridgePrepareRemoteDebug(scheme)
  }

  override fun globalDebugBridgeSetContext(context: Context?) {
    LynxDevToolService.INSTANCE.globalDebugBridgeSetContext(context)
  }

  override fun globalDebugBridgeRegisterCardListener(listener: LynxDevtoolCardListener?) {
    LynxDevToolService.INSTANCE.globalDebugBridgeRegisterCardListener(listener)
  }

  override fun globalDebugBridgeSetAppInfo(context: Context?, appInfo: Map<String, String>?) {
    LynxDevToolService.INSTANCE.globalDebugBridgeSetAppInfo(context, appInfo)
  }

  override fun globalDebugBridgeOnPerfMetricsEvent(eventName: String?, data: JSONObject, instanceId: Int) {
    LynxDevToolService.INSTANCE.globalDebugBridgeOnPerfMetricsEvent(eventName, data, instanceId)
  }

  override fun globalDebugBridgeStartRecord() {
    LynxDevToolService.INSTANCE.globalDebugBridgeStartRecord()
  }

  /**
   * A load failure is only logged, so the caller cannot tell that the loader was never set.
   */
  override fun devtoolEnvSetDevToolLibraryLoader(loader: INativeLibraryLoader?) {
    try {
      LynxInternalDevToolEnv.setDevToolLibraryLoader(loader)
    } catch (classNotFound: ClassNotFoundException) {
      LLog.e(TAG, "devtoolEnvSetDevToolLibraryLoader failed, ${classNotFound.message}")
    } catch (noClassDefFoundError: NoClassDefFoundError) {
      LLog.e(TAG, "devtoolEnvSetDevToolLibraryLoader failed, ${noClassDefFoundError.message}")
    }
  }

  override fun setDevtoolEnv(key: String?, value: Any?) {
    try {
      LynxInternalDevToolEnv.setDevtoolEnv(key, value)
    } catch (classNotFound: ClassNotFoundException) {
      LLog.e(TAG, "setDevtoolEnv failed, ${classNotFound.message}")
    } catch (noClassDefFoundError: NoClassDefFoundError) {
      LLog.e(TAG, "setDevtoolEnv failed, ${noClassDefFoundError.message}")
    }
  }

  /**
   * The set is stored through the same setDevtoolEnv used for single values, so a group shares the
   * key space with the other env entries.
   */
  override fun setDevtoolGroupEnv(key: String?, set: Set<String>?) {
    try {
      LynxInternalDevToolEnv.setDevtoolEnv(key, set)
    } catch (classNotFound: ClassNotFoundException) {
      LLog.e(TAG, "setDevtoolGroupEnv failed, ${classNotFound.message}")
    } catch (noClassDefFoundError: NoClassDefFoundError) {
      LLog.e(TAG, "setDevtoolGroupEnv failed, ${noClassDefFoundError.message}")
    }
  }

  /**
   * On failure the result falls back to v, or false when v is null. For example, if the env class
   * is missing and v is true, the result is true; if v is null, it is false.
   */
  override fun getDevtoolBooleanEnv(key: String?, v: Boolean?): Boolean {
    try {
      return LynxInternalDevToolEnv.getDevtoolEnv(key, v)
    } catch (classNotFound: ClassNotFoundException) {
      LLog.e(TAG, "getDevtoolBooleanEnv failed, ${classNotFound.message}")
      return v ?: false
    } catch (noClassDefFoundError: NoClassDefFoundError) {
      LLog.e(TAG, "getDevtoolBooleanEnv failed, ${noClassDefFoundError.message}")
      return v ?: false
    }
  }

  /**
   * The return type allows null, yet on failure a null v becomes 0, so callers only get null from
   * the success path.
   */
  override fun getDevtoolIntEnv(key: String?, v: Int?): Int? {
    try {
      return LynxInternalDevToolEnv.getDevtoolEnv(key, v)
    } catch (classNotFound: ClassNotFoundException) {
      LLog.e(TAG, "getDevtoolIntEnv failed, ${classNotFound.message}")
      return v ?: 0
    } catch (noClassDefFoundError: NoClassDefFoundError) {
      LLog.e(TAG, "getDevtoolIntEnv failed, ${noClassDefFoundError.message}")
      return v ?: 0
    }
  }

  /**
   * Each failure returns a new empty LinkedHashSet, so callers never get null and can change the
   * result without affecting any stored group.
   */
  override fun getDevtoolGroupEnv(key: String?): Set<String> {
    try {
      return LynxInternalDevToolEnv.getDevtoolEnv(key)
    } catch (classNotFound: ClassNotFoundException) {
      LLog.e(TAG, "getDevtoolGroupEnv failed, ${classNotFound.message}")
      return LinkedHashSet()
    } catch (noClassDefFoundError: NoClassDefFoundError) {
      LLog.e(TAG, "getDevtoolGroupEnv failed, ${noClassDefFoundError.message}")
      return LinkedHashSet()
    }
  }

  /**
   * If init fails, it is only logged. Later env calls still reach LynxInternalDevToolEnv and fall
   * back to their defaults if it fails again.
   */
  override fun devtoolEnvInit(ctx: Context) {
    try {
      LynxInternalDevToolEnv.init(ctx)
    } catch (classNotFound: ClassNotFoundException) {
      LLog.e(TAG, "devtoolEnvInit failed, ${classNotFound.message}")
    } catch (noClassDefFoundError: NoClassDefFoundError) {
      LLog.e(TAG, "devtoolEnvInit failed, ${noClassDefFoundError.message}")
    }
  }

  /**
   * Not guarded, unlike the env calls, so a loading error here reaches the caller.
   */
  override fun isDevtoolAttached(): Boolean {
    return LynxDevToolService.INSTANCE.isDevtoolAttached
  }

  companion object {
    private const val TAG = "LynxInternalDevtoolService"
    /**
     * Kotlin's default lazy is synchronized: the first access builds the instance once and later
     * reads reuse it. It is typed as the interface, so callers see only ILynxDevToolService.
     */
    val INSTANCE: ILynxDevToolService by lazy { LynxInternalDevToolService() }
  }
}
