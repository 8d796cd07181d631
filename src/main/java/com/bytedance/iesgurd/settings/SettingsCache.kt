/*
 * Persists three settings objects as JSON strings under separate keys in the GeckoSettings store
 * and reads them back. Each save serializes with the shared Gson from GsonHelper, and each read
 * looks up its key and deserializes it, returning null when the key is absent or parsing throws.
 * Instance methods share a context taken from GurdCore once, when the cache is constructed. The
 * companion's getExtra asks GurdCore for the context on every call instead. Only the global
 * settings key can be cleared here.
 */
package com.bytedance.iesgurd.settings

import android.content.Context
import com.bytedance.geckox.gson.GsonHelper
import com.bytedance.geckox.logger.GeckoLogger
import com.bytedance.geckox.settings.model.GlobalConfigSettings
import com.bytedance.geckox.settings.model.SettingsLocal
import com.bytedance.geckox.utils.GeckoSettings
import com.bytedance.iesgurd.core.GurdCore

/**
 * Stores and reads the cached settings as JSON in local storage.
 */
class SettingsCache {

    /**
     * Read once at construction, so a context that GurdCore gains later is not seen by this
     * instance.
     */
    private var context: Context? = GurdCore.instance.getContext()

    fun saveSettings(configSettings: GlobalConfigSettings) {
        GeckoLogger.d("settings cache stored")
        GeckoSettings.getInstance().put(
            context,
            "gecko_settings",
            GsonHelper.getBuilder().gson.toJson(configSettings)
        )
    }

    fun saveLocalSettings(local: SettingsLocal) {
        GeckoLogger.d("settings local cache stored: ${local.appVersion}")
        GeckoSettings.getInstance().put(
            context,
            "gecko_settings_local",
            GsonHelper.getBuilder().gson.toJson(local)
        )
    }

    fun getSettings(): GlobalConfigSettings? {
        GeckoSettings.getInstance().get(context, "gecko_settings", null)?.let {
            return try {
                GsonHelper.getBuilder().gson.fromJson<GlobalConfigSettings>(
                    it,
                    GlobalConfigSettings::class.java
                )
            } catch (e: Throwable) {
                // Any Throwable, including malformed JSON, is swallowed and reported the same as
                // having no cached settings.
                null
            }
        }
        return null
    }

    fun getLocalSettings(): SettingsLocal? {
        GeckoSettings.getInstance().get(context, "gecko_settings_local", null)?.let {
            return try {
                GsonHelper.getBuilder().gson.fromJson<SettingsLocal>(
                    it,
                    SettingsLocal::class.java
                )
            } catch (e: Throwable) {
                null
            }
        }
        return null
    }

    fun saveExtra(extra: SettingsExtra?) {
        // Logged before the null check, so this message appears even when nothing is written.
        GeckoLogger.d("settings extra cache stored")
        extra ?: return
        GeckoSettings.getInstance().put(
            context,
            "gecko_settings_extra",
            GsonHelper.getBuilder().gson.toJson(extra)
        )
    }

    fun clearSettings() {
        GeckoLogger.d("settings cache deleted")
        // Removes only the global key and leaves the local and extra entries stored.
        GeckoSettings.getInstance().remove(context, "gecko_settings")
    }

    companion object {

        fun getExtra(): SettingsExtra? {
            // Returns null when GurdCore has no context yet.
            GurdCore.instance.getContext()?.let {
                GeckoSettings.getInstance().get(it, "gecko_settings_extra", null)?.let {
                    return try {
                        GsonHelper.getBuilder().gson.fromJson<SettingsExtra>(
                            it,
                            SettingsExtra::class.java
                        )
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
            return null
        }
    }
}
