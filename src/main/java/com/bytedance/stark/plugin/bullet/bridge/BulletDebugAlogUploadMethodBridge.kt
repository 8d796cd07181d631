/*
 * Collects log files for a time window, zips them and posts the archive with device metadata as a
 * multipart form to an upload endpoint. handle reads the call parameters, flushes and lists the
 * logs, builds metadata through getInfo and writes the archive through zipFiles, zip and
 * createFile. It then starts a worker thread that runs uploadFile. UPLOAD_URL and bridgeCallBack
 * are instance state that handle sets and the worker thread reads later, so a second call
 * overwrites both for any upload still pending. The outcome reaches the caller only through
 * bridgeCallBack, and toasts are posted to the main thread by showToast.
 */
package com.bytedance.stark.plugin.bullet.bridge

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.g
import com.bytedance.ies.bullet.core.kit.bridge.BridgeMethod
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.resourceloader.loader.LoaderUtil
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.sdk.xbridge.cn.protocol.j
import com.ss.android.agilelogger.ALog
import org.json.JSONObject
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedHashMap
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class BulletDebugAlogUploadMethodBridge(private val providerFactory: ContextProviderFactory) : BridgeMethod(providerFactory), j {

    override val name = "bullet.debugAlogUpload"
    override var access: IBridgeMethod.Access = IBridgeMethod.Access.PRIVATE
    /**
     * Bound to the main looper so that toasts requested from the upload thread are shown on the UI
     * thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * handle replaces this default whenever a call supplies a non-empty uploadURL, and the
     * replacement stays in place for later calls.
     */
    var UPLOAD_URL = "https://alog-upload.example/api/trident/uploadAlog"
    /**
     * Stored by handle and used by uploadFile on the worker thread to deliver exactly one
     * completion or error per finished upload.
     */
    var bridgeCallBack: IBridgeMethod.ICallback? = null
    /**
     * org.json getString and getLong throw when a key is missing, so all five keys are required; a
     * missing key aborts handle before the callback is stored.
     */
    override fun handle(params: JSONObject, callback: IBridgeMethod.ICallback) {
        val clientId = params.getString("clientId")
        val startTime = params.getLong("startTime")
        val endTime = params.getLong("endTime")
        val uploadUrl = params.getString("uploadURL")
        val kani = params.getString("kani")
        bridgeCallBack = callback
        // Converts milliseconds to whole seconds for the log query; for example, 5999 ms becomes
        // 5.
        val startL = startTime / 1000
        val endL = endTime / 1000
        if (LoaderUtil.isNotNullOrEmpty(uploadUrl)) {
            UPLOAD_URL = uploadUrl
        }
        var fileArray: List<String>? = null;
        // Files are collected only when the start second is strictly before the end second; an
        // equal or reversed window leaves fileArray null, and no archive is written.
        if (startL < endL) {
            // Flush buffered logs and give the flush time to finish before collecting files
            ALog.asyncFlush()
            try {
                // Blocks the calling thread for one second after the asynchronous flush.
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                ALog.d(name, "flush error" + e.message)
            }
            fileArray = ALog.getALogFiles(startL, endL)
        }

        val packInfo = getInfo()

        packInfo["type"] = 1
        packInfo["clientId"] = clientId
        packInfo["kani"] = kani

        val destFile = "${getContext()?.context?.filesDir?.path}/upload/uploadALog.zip"
        // Removing the previous archive means that an empty window leaves no file at destFile, so
        // uploadFile's attempt to open it fails into its error path instead of sending stale logs.
        File(destFile).delete()
        zipFiles(fileArray, destFile)
        val zipFile = File(destFile);
        val uploadRunnable = Runnable {
            uploadFile(zipFile, packInfo)
        }
        // handle returns without invoking the callback; the callback is invoked later from this
        // thread.
        Thread(uploadRunnable).start()
    }

    private fun getContext(): BulletContext? {
        val container = providerFactory.provideInstance(IBulletContainer::class.java)
        return container?.bulletContext
    }

    /**
     * Returns an empty map when no Android context is available, so the upload then carries only
     * type, clientId and kani.
     */
    private fun getInfo(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = LinkedHashMap()
        val context = getContext()?.context
        if (context != null) {
            val packageName = context.packageName
            val info = context.packageManager.getPackageInfo(packageName, 0)
            if (info != null) {
                params["versionName"] = info.versionName
            }
            params["packageName"] = packageName
            var model = Build.MODEL
            val brand = Build.BRAND
            // Prefixes the brand unless the model already contains it; for example, brand "Acme"
            // and model "X1" give "Acme X1", while model "Acme X1" is left unchanged.
            if (model == null) {
                model = brand
            } else {
                if (brand != null && !model.contains(brand)) {
                    model = "${brand} ${model}"
                }
            }
            params["device"] = model
            params["bulletVersion"] = "9.0.0"
            // Falls back to an empty string when this call returns null.
            params["aid"] = g.a.a().f() ?: ""
        }
        return params
    }

    /**
     * Any exception is logged and swallowed, so a failure can leave a partial archive or none at
     * all.
     */
    private fun zipFiles(fileArray: List<String>?, destFile: String) {
        if (fileArray == null || fileArray.isEmpty()) {
            return
        }
        try {
            val srcFile: MutableList<File> = ArrayList()
            for (file in fileArray) {
                srcFile.add(File(file))
            }
            zip(srcFile, destFile)
        } catch (e: Exception) {
            ALog.d(name, "zip files error" + e.message)
        }
    }

    private fun createFile(destFile: String): File {
        val file = File(destFile)
        val fileParent = file.parentFile
        // The parent directory is created first because createNewFile fails when the directory is
        // missing.
        if (!fileParent!!.exists()) {
            fileParent.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }


    /**
     * 压缩文件
     *
     * @param srcFile  文件列表
     * @param destFile 目标文件
     * @throws IOException
     */
    private fun zip(srcFile: List<File>?, destFile: String) {
        if (srcFile == null || srcFile.isEmpty()) {
            return
        }
        val BUFFER_SIZE = 1024
        var `in`: FileInputStream? = null
        var out: ZipOutputStream? = null
        var len: Int
        val buffer = ByteArray(BUFFER_SIZE)
        val file = createFile(destFile)
        try {
            out = ZipOutputStream(FileOutputStream(file))
            //遍历源文件
            for (src in srcFile) {
                // Missing source paths are skipped silently instead of aborting the archive.
                if (!src.exists()) {
                    continue
                }
                // Entries are named by file name alone, so two sources with the same name in
                // different directories give a duplicate entry, which ZipOutputStream rejects; the
                // catch below then logs the error and stops the archive at that point.
                out.putNextEntry(ZipEntry(src.name))
                `in` = FileInputStream(src)
                while (`in`!!.read(buffer).also { len = it } > 0) {
                    out.write(buffer, 0, len)
                }
                out.closeEntry()
                `in`.close()
            }
        } catch (e: Exception) {
            ALog.d(name, "zip error" + e.message)
        } finally {
            // Closes the input stream that was open when an exception interrupted a copy; streams
            // that already finished were closed inside the loop.
            `in`?.close()
            out?.close()
        }
    }

    /**
     * Builds the multipart body by hand, using a random UUID as the boundary. Each part starts
     * with "--", the boundary and CRLF. The method returns the response body on HTTP 200 and null
     * otherwise.
     */
    fun uploadFile(file: File?, params: Map<String, Any?>): String? {
        val uuid = UUID.randomUUID().toString()
        val end = "\r\n"
        val twoHyphens = "--"
        val boundary = uuid
        var result: String?
        try {
            val url = URL(UPLOAD_URL)
            val connection = url.openConnection() as HttpURLConnection
            connection.readTimeout = 60 * 1000
            connection.connectTimeout = 60 * 1000
            connection.doInput = true
            connection.doOutput = true
            connection.useCaches = false
            connection.requestMethod = "POST"
            connection.setRequestProperty("connection", "keep-alive")
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=$uuid")
            val dos = DataOutputStream(connection.outputStream)

            val paramString = StringBuilder()
            if (!params.isEmpty()) {
                for (entry in params.entries) {
                    // Each parameter becomes a text part: a boundary line, a disposition header
                    // naming the key, a plain-text header, a blank line, then the value written
                    // through toString.
                    paramString.append(twoHyphens).append(boundary).append(end)
                    paramString.append("Content-Disposition:form-data;name=\"" + entry.key + "\"" + end)
                    paramString.append("Content-Type:text/plain;charset=UTF-8$end")
                    paramString.append(end)
                    paramString.append(entry.value)
                    paramString.append(end)
                }
            }

            if (LoaderUtil.isNotNullOrEmpty(paramString.toString())) {
                dos.write(paramString.toString().toByteArray(Charsets.UTF_8))
            }

            // The file part, the closing boundary and the response handling all occur only for a
            // non-null file; with null, no request body is finished, no callback fires and null is
            // returned.
            if (file != null) {
                val fileName = file.name
                val fileParamString = StringBuffer()
                fileParamString.append(twoHyphens).append(boundary).append(end)
                // The file name serves as both the form field name and the filename.
                fileParamString.append("Content-Disposition: form-data; name=\"" + fileName + "\"" + "; filename=\"" + fileName + "\"" + end)
                fileParamString.append("Content-Type: application/zip;${end}")
                fileParamString.append(end)
                dos.write(fileParamString.toString().toByteArray(Charsets.UTF_8))
                val fileInputStream = FileInputStream(file)
                var len = 0
                val buffer = ByteArray(1024)
                while (fileInputStream.read(buffer).also { len = it } != -1) {
                    dos.write(buffer, 0, len)
                }
                fileInputStream.close()
                dos.write(end.toByteArray(Charsets.UTF_8))

                // The closing delimiter is the boundary with "--" on both sides, for example
                // "--<uuid>--" followed by CRLF.
                val tail = twoHyphens + boundary + twoHyphens + end
                dos.write(tail.toByteArray(Charsets.UTF_8))
                dos.flush()

                // Reading the response code sends the request and waits for the reply, up to the
                // 60-second timeouts set above.
                val responseCode = connection.responseCode
                Log.e("Upload", "response code:$responseCode")
                Log.e("Upload", "request success")
                if (responseCode == 200) {
                    val inputStream = connection.inputStream
                    val bufferResult = StringBuffer()
                    // Reads the body one byte at a time and appends each byte as a single
                    // character.
                    while (inputStream.read().also { len = it } != -1) {
                        bufferResult.append(len.toChar())
                    }
                    result = bufferResult.toString()
                    Log.e("Upload", "result : $result")
                    val bridgeJson = JSONObject()
                    bridgeJson.put("result", result)
                    bridgeJson.put("code", responseCode)
                    showToast(getContext()?.context, "上传接口调用成功:$bridgeJson")
                    // The caller receives a JSON object that holds the raw response text under
                    // "result" and the HTTP status under "code".
                    bridgeCallBack?.onComplete(bridgeJson)
                    return result
                } else {
                    showToast(getContext()?.context, "上传日志失败请稍后再试,Response Code:$responseCode，message:${connection.responseMessage}")
                    // Any non-200 status is reported with error code 0, and the status is included
                    // in the message.
                    bridgeCallBack?.onError(0, "upload failed,code:$responseCode")
                }
            }
        } catch (e: Exception) {
            // Catches connection, I/O and missing-archive failures alike, and reports them all
            // with error code 0.
            bridgeCallBack?.onError(0, "upload failed,error:" + e.message)
            ALog.d(name, "upload error" + e.message)
            showToast(getContext()?.context, "上传日志失败请稍后再试,错误信息:" + e.message)
        }
        return null
    }

    private fun showToast(context: Context?, text: String?) {
        if (context == null) {
            return
        }
        // Toast must run on the main thread, so the toast is posted there whichever thread calls
        // this method.
        mainHandler.post {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Holds nothing to release; the upload thread is not tracked and is not stopped here.
     */
    override fun release() {}
}
