/*
 * Starts the Frankie patch framework and acts as its configuration. run calls initFrankie, which
 * hands this task to Frankie.init and then asks Frankie to load a remote patch. The IFrankieConfig
 * overrides report the application, app id, device id, channel and version. executePatchRequest
 * posts the local patch info to the config server, using a URL that buildPatchUrl decorates with
 * those same values. getVersionCode supplies both version numbers and yields -1 when the lookup
 * fails.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.app.Application
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import com.bytedance.frankie.Frankie
import com.bytedance.frankie.IFrankieConfig
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.common.util.ToolUtils
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class InitFrankieTask : InitTask(), IFrankieConfig {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 926).isSupported) {
            return
        }
        LsLog.info("InitTask", "InitFrankieTask start")
        val start: Long = System.currentTimeMillis()
        initFrankie()
        val end: Long = System.currentTimeMillis()
        LsLog.info("InitTask", "InitFrankieTask end, time=" + (end - start) + " ms")
    }

    private final fun initFrankie(): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 932).isSupported) {
            return
        }
        // init runs first so that Frankie already holds this config when loadRemotePatch is
        // called.
        Frankie.getInstance().init(this)
        Frankie.getInstance().loadRemotePatch()
    }

    override fun getApplication(): Application {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 927)
        if (result.isSupported) {
            return result.result as Application
        }
        return AppRuntimeState.application
    }

    override fun getUpdateVersionCode(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 930)
        if (result.isSupported) {
            return result.result as String
        }
        // Same number as getVersionCode, as text, so a failed lookup gives "-1".
        return getVersionCode().toString()
    }

    override fun getAppId(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 928)
        if (result.isSupported) {
            return result.result as String
        }
        return AppContextManager.getAppId().toString()
    }

    override fun getDeviceId(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 929)
        if (result.isSupported) {
            return result.result as String
        }
        return AppInfoManager.getAppLogDeviceId()
    }

    override fun getChannel(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 925)
        if (result.isSupported) {
            return result.result as String
        }
        return AppInfoManager.getChannel()
    }

    @Throws(IOException::class)
    override fun executePatchRequest(
        type: Int,
        pluginConfigServerUrl: String,
        localPatchInfoBytes: ByteArray,
        contentType: String,
    ): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(
                type,
                pluginConfigServerUrl,
                localPatchInfoBytes,
                contentType), this, patchRedirect, false, 931)
        if (result.isSupported) {
            return result.result as String
        }
        // url is nullable, and each builder step below goes through ?. on it. If any step yields
        // null, no call is made and the method returns an empty string.
        var url: String? = buildPatchUrl(pluginConfigServerUrl)
        // An unparsable contentType gives a null MediaType, but the Content-Type header below
        // still carries the raw string.
        val mediaType: MediaType? = contentType.toMediaTypeOrNull()
        // The patch info bytes are decoded as UTF-8 and sent as the request body text.
        val content: String = localPatchInfoBytes.toString(Charsets.UTF_8)
        var response: Response? = null
        var requestBuilder: Request.Builder? = if ((url == null)) null else Request.Builder().url(url)
        requestBuilder = (requestBuilder?.addHeader("Content-Type", contentType))
        requestBuilder =
            (requestBuilder?.post(RequestBody.create(mediaType, content)))
        var request: Request? = if ((requestBuilder != null)) requestBuilder.build() else null
        if (request != null) {
            // execute blocks the current thread until the server answers. An IOException from the
            // network propagates to the caller, as the @Throws declaration states.
            response = com.bytedance.frankie.c.c.a().b().newCall(request)
                .execute()
        }
        // A missing request, response or body yields an empty string instead of null.
        val ret: String = response?.body?.string() ?: ""
        return ret
    }

    override fun isMainProcess(): Boolean {
        // isInitialized is checked first, so getApplication is only reached once AppRuntimeState
        // reports it is initialized.
        return AppRuntimeState.isInitialized && ToolUtils.isMainProcess(getApplication())
    }

    private final fun buildPatchUrl(serverUrl: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(serverUrl), this, patchRedirect, false, 933)
        if (result.isSupported) {
            return result.result as String
        }
        val uri: Uri = Uri.parse(serverUrl)
        val builder: Uri.Builder = uri.buildUpon()
        // Parameters are appended to any query already on serverUrl, with each value encoded.
        // version_code and update_version_code both take the same getVersionCode result.
        builder.appendQueryParameter("device_id", getDeviceId())
            .appendQueryParameter("channel", getChannel())
            .appendQueryParameter("aid", getAppId())
            .appendQueryParameter("device_platform", "android")
            .appendQueryParameter("os_api", Build.VERSION.SDK_INT.toString())
            .appendQueryParameter("version_code", getVersionCode().toString())
            .appendQueryParameter("update_version_code", getVersionCode().toString())
        try {
            var version: String? = Build.VERSION.RELEASE
            // Example: a 14-character release string keeps its first 10 characters. Any exception
            // here only logs and leaves os_version out, and the URL is still built.
            if (version != null && version.length > 10) {
                version = version.substring(0, 10)
            }
            builder.appendQueryParameter("os_version", version)
        } catch (e: Exception) {
            LsLog.error("FrankieInitTask", e.message, e)
        }
        val newUri: Uri = builder.build()
        return newUri.toString()
    }

    fun getVersionCode(): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 934)
        if (result.isSupported) {
            return result.result as Long
        }
        // Any failure, such as the package not being found, returns -1 instead of throwing.
        return try {
            val application: Application = getApplication()
            val packageInfo: PackageInfo =
                application.getPackageManager().getPackageInfo(application.getPackageName(), 0)
            // From API 28 the long version code is used, since the int versionCode field is
            // deprecated there. Older releases widen the int.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) packageInfo.getLongVersionCode() else (packageInfo.versionCode.toLong())
        } catch (e: Throwable) {
            -1L
        }
    }
}
