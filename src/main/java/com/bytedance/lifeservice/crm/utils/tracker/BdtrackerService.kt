/*
 * Implements IBdtrackerService on top of the AppLog SDK. Event, lifecycle, id and common-parameter
 * calls are forwarded to AppLog. The class itself keeps only a session key and a list of
 * DataListener callbacks. At construction it registers an IDataObserver with AppLog, and that
 * observer's id callbacks hand the device and install ids to every registered listener. Listeners
 * registered later receive only the callbacks that arrive after they register.
 */
package com.bytedance.lifeservice.crm.utils.tracker

import android.content.Context
import android.text.TextUtils
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import com.bytedance.bdinstall.Level
import com.bytedance.ies.ugc.appcontext.AppContextManager
import org.json.JSONObject

class BdtrackerService : IBdtrackerService {

    private var mSessionKey: String
    internal var dataListenerMgr: TrackerList<DataListener> = TrackerList()

    init {
        // The observer is registered once per service instance. onIdLoaded skips delivery while
        // either the device id or the install id is empty, and it swallows any exception a
        // listener throws.
        AppLog.a(object : IDataObserver {
            override fun onIdLoaded(did: String?, iid: String?, ssid: String?) {
                if (TextUtils.isEmpty(did) || TextUtils.isEmpty(iid)) {
                    return
                }
                try {
                    // The lambda calls onData on each listener it receives and returns false, so
                    // it is used to visit listeners, not to drop them.
                    dataListenerMgr.removeMatching {
                        it.onData(did, iid)
                        false
                    }
                } catch (e: Exception) {

                }

            }

            override fun onRemoteIdGet(
                changed: Boolean,
                oldDid: String?,
                newDid: String?,
                oldIid: String?,
                newIid: String?,
                oldSsid: String?,
                newSsid: String?
            ) {
                // Unlike onIdLoaded, this passes the new ids with no emptiness check and without
                // catching listener exceptions.
                dataListenerMgr.removeMatching {
                    it.onData(newDid, newIid)
                    false
                }
            }

            override fun onRemoteConfigGet(changed: Boolean, jsonObject: JSONObject?) {}
            override fun onAbVidsChange(vids: String?, extVids: String?) {}
            override fun onRemoteAbConfigGet(changed: Boolean, jsonObject: JSONObject?) {}
        })
        mSessionKey = ""
    }

    /**
     * Always returns null. The session key is stored separately through setSessionKey.
     */
    override fun getSessionId(): String? {
        return null
    }

    override fun onEventV3(eventName: String, jsonObject: JSONObject?) {
        AppLog.a(eventName, jsonObject)
    }

    override fun onEvent(category: String, tag: String, label: String?, value: Long, extValue: Long, params: JSONObject?) {
        AppLog.a(category, tag, label, value, extValue, params)
    }

    override fun onActivityResume(context: Context) {
        AppLog.b(context)
    }

    override fun onActivityPaused(context: Context) {
        AppLog.c(context)
    }

    /**
     * A null from AppLog becomes an empty string here and in the three getters that follow, so
     * callers never receive null.
     */
    override fun getInstallId(): String {
        val iid = AppLog.k()
        return iid ?: ""
    }

    override fun getDeviceId(): String {
        val did = AppLog.j()
        return did ?: ""
    }

    override fun getUserId(): String {
        val uid = AppLog.l()
        return uid ?: ""
    }

    override fun getClientUdid(): String {
        val udid = AppLog.m()
        return udid ?: ""
    }

    override fun setUserId(userId: Long) {
        AppLog.a(userId)
    }

    override fun setSessionKey(sessionKey: String) {
        mSessionKey = sessionKey
    }

    override fun getSessionKey(): String {
        return mSessionKey
    }

    /**
     * Always uses Level.L1 together with the application context from AppContextManager.
     */
    override fun addCommonParams(url: String, addReservedParams: Boolean): String {
        return AppLog.addNetCommonParams(AppContextManager.getApplicationContext(), url, addReservedParams, Level.L1)
    }

    override fun putCommonParams(params: Map<String, String>, reservedLevel: Boolean) {
        AppLog.a(AppContextManager.getApplicationContext(), params, reservedLevel, Level.L1)
    }

    override fun putCommonParamsWithLevel(params: Map<String, String>, reservedLevel: Boolean, level: Int) {
        // Only 0 and 1 map to Level.L0 and Level.L1. Any other level, for example 2, is dropped
        // with no call and no error.
        when (level) {
            0 -> AppLog.a(AppContextManager.getApplicationContext(), params, reservedLevel, Level.L0)
            1 -> AppLog.a(AppContextManager.getApplicationContext(), params, reservedLevel, Level.L1)
            else -> {
            }
        }
    }

    override fun registerDataListener(listener: DataListener) {
        // Ids that were already delivered are not replayed to a new listener.
        dataListenerMgr.prepend(listener)
    }

    override fun unregisterDataListener(listener: DataListener) {
        dataListenerMgr.removeItem(listener)
    }
}
