/*
 * Serves requests that arrive from the remote service on "xdb_msg" against the Gecko resource
 * directories registered in GeckoGlobalManager's accessKeyDirs. listenRemote dispatches each
 * message by its type to a handler that lists a directory, reads a file, updates a channel or
 * deletes a channel. Each handler replies on the same channel with the request's __id, type
 * "xdb_msg_resp" and the request's forceXDB flag. Paths used for listing, reading and deleting
 * must pass isUnderGeckoRoot first. Directory listings walk the levels root, access key, channel
 * and version, and each listing labels its children with the type of the next level down.
 */
package com.bytedance.stark.plugin.hybrid_setting.gecko

import android.content.Context
import android.util.Pair
import com.bytedance.geckox.GeckoClientManager
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.clean.ChannelCleanHelper
import com.bytedance.geckox.e.b_2
import com.bytedance.geckox.e.c
import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.model.a_2
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.utils.ResLoadUtils
import com.bytedance.ies.stark.core.resource.ResourceManager
import com.bytedance.ies.stark.core.resource.ResourceRequest
import com.bytedance.ies.stark.core.resource.ResourceResponse
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.remote.IRemoteMessageListener
import com.bytedance.ies.stark.framework.service.remote.IRemoteService
import com.bytedance.ies.stark.util.StarkGlobalSp
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object GeckoMonitor {

    /**
     * Resolved on first use and may be null; when it is null, the handlers send no reply.
     */
    private val remoteService by lazy { ServiceManager.getService(IRemoteService::class.java) }

    /**
     * Persisted under "gecko_auto_update" in StarkGlobalSp and read again on every get; it
     * defaults to true when it was never set.
     */
    var autoCheckUpdate: Boolean
        get() = StarkGlobalSp.getBoolean("gecko_auto_update", true)
        set(value) {
            StarkGlobalSp.putBoolean("gecko_auto_update", value)
        }

    /**
     * Passes b_2.a an object that forwards its e, w and d callbacks to XDBLog under the "gecko"
     * category, and logs anything thrown by that call instead of rethrowing it.
     */
    fun enableDebugTool(context: Context) {
        try {
            b_2.a(object : c {
                override fun e(tag: String?, msg: String?, e: Throwable?) {
                    // Calls with a null tag are dropped, and the throwable is appended as text, so
                    // a null e logs "msg Exception = null".
                    tag?.let { XDBLog.e("gecko", it, "$msg Exception = $e") }
                }

                override fun w(tag: String?, msg: String?, e: Throwable?) {
                    tag?.let { XDBLog.w("gecko", it, "$msg Exception = $e") }
                }

                override fun w(tag: String?, msg: String?) {
                    tag?.let { XDBLog.w("gecko", it, msg) }
                }

                override fun d(tag: String?, vararg msg: Any?) {
                    // The varargs are logged as one list string, so d("t", "a", 1) logs "[a, 1]".
                    tag?.let { XDBLog.d("gecko", it, msg.toList().toString())  }
                }
            })
        } catch (e: Throwable) {
            XDBLog.e("gecko", e)
        }
    }

    fun onRequest(request: ResourceRequest) {
        ResourceManager.onRequest(request)
    }

    fun onResponse(response: ResourceResponse) {
        ResourceManager.onResponse(response)
    }

    fun listenRemote() {
        remoteService?.addMessageListener("xdb_msg", object :
            IRemoteMessageListener {
            override fun call(message: Any?) {
                // A message that is not a JSONObject makes this cast throw; any type other than
                // the four below is ignored and gets no reply.
                val data = message as JSONObject
                if (data.optString("type") == "gecko_res_dirs") {
                    handleGeckoDirRequest(data)
                } else if (data.optString("type") == "gecko_res") {
                    handleGeckoFileReadRequest(data)
                } else if (data.optString("type") == "gecko_res_update") {
                    handleGeckoUpdate(data)
                } else if (data.optString("type") == "gecko_res_delete") {
                    handleGeckoDelete(data)
                }
            }
        })
    }

    // 删除离线包
    fun handleGeckoDelete(request: JSONObject) {
        val dir = request.optJSONObject("data").optString("dir")
        // The deletion runs before the service check, so it takes effect even when no reply can be
        // sent.
        val code = deleteGeckoChannel(dir)
        val service = remoteService ?: return
        service.sendData(
            "xdb_msg",
            JSONObject().apply {
                put("__id", request.optInt("__id"))
                put("type", "xdb_msg_resp")
                put("data", JSONObject().apply {
                    put("code", code)
                })
            },
            request.optBoolean("forceXDB")
        )
    }

    // 更新离线包
    fun handleGeckoUpdate(request: JSONObject) {
        val dir = request.optJSONObject("data").optString("dir") ?: ""
        val version = request.optJSONObject("data").optString("version") ?: ""
        updateGeckoChannel(dir, version) { code ->
            val service = remoteService ?: return@updateGeckoChannel
            service.sendData(
                "xdb_msg",
                JSONObject().apply {
                    put("__id", request.optInt("__id"))
                    put("type", "xdb_msg_resp")
                    put("data", JSONObject().apply {
                        put("code", code)
                    })
                },
                request.optBoolean("forceXDB")
            )
        }
    }

    /**
     * The channel and the access key come from the last two path segments, so "/x/myKey/myChannel"
     * gives access key "myKey" and channel "myChannel". The registered client is then asked about
     * that single channel, and its callbacks map to codes: "102" when the check fails, "101" when
     * the check has no package for the key, "103" on onUpdateSuccess and "104" on onUpdateFailed
     * or a blank dir. If no client is registered, or the version is not numeric, resolve is not
     * called.
     */
    private fun updateGeckoChannel(dir: String, version: String, resolve: (code: String) -> Unit) {
        try{
            if (dir.isBlank()) {
                resolve("104")
            }
            val channel = File(dir).name
            val accessKey = File(dir).parentFile.name
            val client = GeckoClientManager.getGeckoClientFromRegister(accessKey)?:return
            val checkMap = HashMap<String, MutableList<CheckRequestBodyModel.TargetChannel>>()
            val channelList = ArrayList<CheckRequestBodyModel.TargetChannel>()
            if (version.isBlank()) {
                channelList.add(CheckRequestBodyModel.TargetChannel(channel))
            } else {
                channelList.add(CheckRequestBodyModel.TargetChannel(channel, version.toLong()))
            }
            checkMap[accessKey] = channelList
            client.checkUpdateMulti(checkMap, object : GeckoUpdateListener() {
                override fun onUpdateFailed(updatePackage: a_2?, e: Throwable?) {
                    super.onUpdateFailed(updatePackage, e)
                    resolve("104")
                }

                override fun onCheckServerVersionSuccess(updateInfo: MutableMap<String, MutableList<Pair<String, Long>>>?,
                                                         updatePackages: MutableMap<String, MutableList<a_2>>?) {
                    super.onCheckServerVersionSuccess(updateInfo, updatePackages)
                    // A null map reports no code, and a non-empty package list for the key also
                    // returns here, leaving any code to the other callbacks.
                    if (updatePackages == null) {
                        return
                    }
                    if (updatePackages[accessKey] == null || updatePackages[accessKey]?.isEmpty() == true) {
                        resolve("101")
                    }else {
                        return
                    }
                }

                override fun onCheckServerVersionFail(updateInfo: MutableMap<String, MutableList<Pair<String, Long>>>?,
                                                      e: Throwable) {
                    super.onCheckServerVersionFail(updateInfo, e)
                    resolve("102")
                }

                override fun onUpdateSuccess(updatePackage: a_2, version: Long) {
                    super.onUpdateSuccess(updatePackage, version)
                    resolve("103")
                }
            })
        }catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // 删除离线包
    private fun deleteGeckoChannel(dir: String): String {
        // The result is "201" only when the path is an existing directory under a Gecko root and
        // cleanAllVersion reports true; every other outcome keeps "202", including an exception.
        var code = "202"
        val path = File(dir)

        try {
            if (path.exists() && path.isDirectory && isUnderGeckoRoot(path)) {
                val accessKey = path.parentFile.name
                // The parent directory's name is used as the access key; a key missing from
                // accessKeyDirs makes !! throw, and the catch then leaves the code at "202".
                val rootDir = GeckoGlobalManager.inst().accessKeyDirs.get(accessKey)!!
                ResLoadUtils.getChannelPath(File(rootDir), accessKey, path.name)
                if (ChannelCleanHelper.cleanAllVersion(dir)) code = "201"
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return code
    }

    fun handleGeckoDirRequest(request: JSONObject) {
        val dir = request.optJSONObject("data").optString("dir")
        // A missing or blank fileType is listed as "root".
        val fileType = request.optJSONObject("data").optString("fileType") ?: "root"
        val list = listDir(dir, fileType.ifBlank { "root" })
        val service = remoteService ?: return
        service.sendData(
            "xdb_msg",
            JSONObject().apply {
                put("__id", request.optInt("__id"))
                put("type", "xdb_msg_resp")
                put("data", JSONObject().apply {
                    val array = JSONArray()
                    list.forEach {
                        array.put(it.toJSONObject())
                    }
                    put("list", array)
                })
            },
            request.optBoolean("forceXDB")
        )
    }

    /**
     * With no dir, this returns the Gecko root directories labeled with fileType. Otherwise it
     * lists the children of dir only when dir exists, is not a plain file and lies under a Gecko
     * root, and it returns an empty list when any of these fails.
     */
    @JvmStatic
    fun listDir(dir: String?, fileType: String): List<GeckoInfoEntity> {
        val list = mutableListOf<GeckoInfoEntity>()

        if (dir.isNullOrBlank()) {
            return getCurrentGeckoRootDir(fileType).toMutableList()
        }
        val file = File(dir)
        if (file.exists() && !file.isFile && isUnderGeckoRoot(file)) {
            val listFiles = file.listFiles()
            list.addAll(listFiles.map {
                val geckoFileEntity = GeckoInfoEntity()
                geckoFileEntity.fileName = it.absolutePath
                geckoFileEntity.isDir = it.isDirectory
                geckoFileEntity.modified = it.lastModified()
                geckoFileEntity.fileSize = it.length()

                // For a fileType outside these five, the child's fileType is not assigned; both
                // "plain" and "version" label their children "plain".
                when (fileType) {
                    "root" -> {
                        geckoFileEntity.fileType = "accessKey"
                    }
                    "accessKey" -> {
                        geckoFileEntity.fileType = "channel"
                        // At this level the directory being listed is an access-key directory, so
                        // its name is looked up in accessKeyDirs; each channel's isActive comes
                        // from ResLoadUtils.checkExist.
                        val rootDir = parseRootDir(file.name)
                        geckoFileEntity.isActive = ResLoadUtils.checkExist(File(rootDir), file.name, it.name)
                    }
                    "channel" -> {
                        geckoFileEntity.fileType = "version"
                    }
                    "plain" -> {
                        geckoFileEntity.fileType = "plain"
                    }
                    "version" -> {
                        geckoFileEntity.fileType = "plain"
                    }
                }

                geckoFileEntity
            }.toMutableList())
        }
        return list
    }

    /**
     * Unlike the other handlers, this one returns before reading anything when there is no remote
     * service.
     */
    fun handleGeckoFileReadRequest(request: JSONObject) {
        val dir = request.optJSONObject("data").optString("dir") ?: ""
        val service = remoteService ?: return
        service.sendData(
            "xdb_msg",
            JSONObject().apply {
                put("__id", request.optInt("__id"))
                put("type", "xdb_msg_resp")
                put("data", readFile(dir))
            },
            request.optBoolean("forceXDB")
        )
    }

    /**
     * The whole file is decoded as UTF-8. A blank path and any path that fails the checks below
     * give "".
     */
    private fun readFile(path: String?): String {
        if (path.isNullOrBlank()) {
            return ""
        }
        val file = File(path)
        if (file.exists() && file.isFile && isUnderGeckoRoot(file)) {

            if (isTextFile(file)) {
                return String(file.readBytes(), Charsets.UTF_8)
            }
        }
        return ""
    }

    /**
     * Canonicalizing resolves ".." segments and symbolic links before the comparison, so a path
     * that leaves a root through them is rejected. Appending the separator keeps sibling prefixes
     * apart: with root /data/gk, /data/gk/a passes but /data/gk2/a does not, and the root itself
     * passes by equality. Any exception counts as outside.
     */
    private fun isUnderGeckoRoot(file: File): Boolean {
        return try {
            val target = file.canonicalFile
            GeckoGlobalManager.inst().accessKeyDirs.values.any { root ->
                val base = File(root).canonicalFile
                target == base || target.path.startsWith(base.path + File.separator)
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The extension must match exactly, so "JSON", or a file with no extension, is not treated as
     * text.
     */
    private fun isTextFile(file: File) =
        when (file.extension) {
            "txt" -> true
            "html" -> true
            "js" -> true
            "json" -> true
            else -> false
        }

    /**
     * Distinct root paths are collected first, because several access keys may share one
     * directory; each root that exists as a directory is then described with isActive false. On
     * failure the error is logged and the entries gathered so far are returned.
     */
    @JvmStatic
    fun getCurrentGeckoRootDir(fileType: String): MutableSet<GeckoInfoEntity> {
        val set = HashSet<GeckoInfoEntity>()
        try {
            val rootDirSet = HashSet<String>()
            GeckoGlobalManager.inst().accessKeyDirs.run {
                for ((_, v) in this) {
                    rootDirSet.add(v)
                }
            }
            rootDirSet.forEach {
                val file = File(it)
                if (file.exists() && file.isDirectory) {
                    val geckoInfoEntity = GeckoInfoEntity()
                    geckoInfoEntity.fileName = file.absolutePath
                    geckoInfoEntity.isDir = file.isDirectory
                    geckoInfoEntity.fileSize = file.length()
                    geckoInfoEntity.modified = file.lastModified()
                    geckoInfoEntity.fileType = fileType
                    geckoInfoEntity.isActive = false
                    set.add(geckoInfoEntity)
                }
            }

        } catch (e: Throwable) {
            XDBLog.e("gecko", e.message)
        }
        return set
    }

    /**
     * Returns "" when the access key has no registered root.
     */
    private fun parseRootDir(accessKey: String) : String{
        return GeckoGlobalManager.inst().accessKeyDirs[accessKey] ?: ""
    }
}
