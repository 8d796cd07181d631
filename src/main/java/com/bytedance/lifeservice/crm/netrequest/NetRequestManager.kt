/*
 * Sends blocking HTTP requests through one lazily built service interface and returns each reply
 * as an SsResponse of String. Overloads that take headers as a map turn each entry into a Header
 * and delegate to the list-based overload of the same name. The list-based overloads log the
 * arguments and copy headers, query and body into fresh collections. They then call the service
 * method for the verb, run the call with execute() and log the response code, headers and error
 * body. The service is created on first use from the IRetrofitFactory that ServiceManager returns,
 * so that factory must be available before the first request.
 */
package com.bytedance.lifeservice.crm.netrequest

import android.net.Uri
import bytedance.io.FileSizeHelper
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedFile
import com.bytedance.retrofit2.mime.TypedOutput
import com.bytedance.retrofit2.mime.TypedString
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Holds no state beyond the lazy service, and each request method blocks its caller until
 * execute() returns.
 */
object NetRequestManager {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first requests share one instance built
     * with this fixed base URL; every request method in this object goes through it.
     */
    private val commonApiService: CommonApi by lazy {
        val baseUrl = "https://crm-api.example"
        createService(baseUrl, CommonApi::class.java)
    }

    /**
     * 网络服务创建
     */
    fun <S> createService(baseUrl: String, serviceClass: Class<S>): S {
        // Asks ServiceManager for the factory on every call and builds a client for baseUrl, then
        // an implementation of serviceClass; unlike commonApiService, nothing is cached here.
        return ServiceManager.get().getService(IRetrofitFactory::class.java).create(baseUrl)
            .create(serviceClass)
    }

    /**
     * 执行GET请求
     */
    fun executeGet(
        url: String,
        headerParma: List<Header>? = null,
        queryParma: Map<String, String>? = null,
        maxLength: Int = Int.MAX_VALUE,
        addCommonParam: Boolean = true,
        extraInfo: Any? = RequestConfig2.instance.createRequestContext(),
    ): SsResponse<String> {
        // Logs the raw arguments before copying, so a null header or query argument shows as
        // "null" in the log even though an empty collection is what gets sent.
        LsLog.info(
            "NetRequestManager",
            "executeGet url:${url} " +
                    "headerParma:${headerParma} " +
                    "queryParma:${queryParma} " +
                    "maxLength=${maxLength} " +
                    "addCommonParam:${addCommonParam} " +
                    "extraInfo=${extraInfo}"
        )

        // Null headers and a null query both become empty collections, so the service always
        // receives non-null, freshly built lists and maps rather than the caller's objects.
        val header = arrayListOf<Header>()
        if (headerParma != null) {
            header.addAll(headerParma)
        }
        // LinkedHashMap keeps the caller's map iteration order for the query parameters.
        val resulMap = LinkedHashMap<String, String>()
        if (queryParma != null) {
            resulMap.putAll(queryParma)
        }

        // maxLength, addCommonParam and extraInfo pass through unchanged; execute() runs the call
        // on the current thread, and the response is logged before it is returned.
        return commonApiService.doGet(url, header, resulMap, maxLength, addCommonParam, extraInfo)
            .execute()
            .also {
                LsLog.info(
                    "NetRequestManager",
                    "executeGet response url:${url} " +
                            "code:${it.code()} " +
                            "headers:${it.headers()} " +
                            "errorBody:${it.errorBody()}"
                )
            }
    }

    /**
     * Each map entry becomes one Header, in the map's iteration order, so a header name can carry
     * only one value; the list overload allows repeated names. Kotlin evaluates the default
     * extraInfo on every call, so each request gets its own context from createRequestContext().
     */
    fun executeGet(
        url: String,
        headerParma: Map<String, String>? = null,
        queryParma: Map<String, String>? = null,
        maxLength: Int = Int.MAX_VALUE,
        addCommonParam: Boolean = true,
        extraInfo: Any? = RequestConfig2.instance.createRequestContext(),
    ): SsResponse<String> {
        val headers = ArrayList<Header>()

        if (headerParma != null) {
            for (entry in headerParma.entries) {
                headers.add(Header(entry.key, entry.value))
            }
        }

        return executeGet(url, headers, queryParma, maxLength, addCommonParam, extraInfo)
    }

    /**
     * 执行POST请求
     */
    fun executePost(
        url: String,
        headerParma: Map<String, String>? = null,
        queryParma: Map<String, String>? = null,
        bodyPrama: Map<String, String>? = null,
        maxLength: Int = Int.MAX_VALUE,
        addCommonParam: Boolean = true,
        extraInfo: Any? = RequestConfig2.instance.createRequestContext(),
    ): SsResponse<String> {
        val headers = ArrayList<Header>()

        if (headerParma != null) {
            for (entry in headerParma.entries) {
                headers.add(Header(entry.key, entry.value))
            }
        }

        return executePost(
            url,
            headers,
            queryParma,
            bodyPrama,
            maxLength,
            addCommonParam,
            extraInfo
        )
    }

    /**
     * This overload has no defaults, so callers must pass every argument; the map-header overload
     * above supplies the defaults.
     */
    fun executePost(
        url: String,
        headerParma: List<Header>?,
        queryParma: Map<String, String>?,
        bodyPrama: Map<String, String>?,
        maxLength: Int,
        addCommonParam: Boolean,
        extraInfo: Any?,
    ): SsResponse<String> {
        LsLog.info(
            "NetRequestManager",
            "executePost url:${url} " +
                    "headerParma:${headerParma} " +
                    "queryParma:${queryParma} " +
                    "maxLength=${maxLength} " +
                    "addCommonParam:${addCommonParam} " +
                    "extraInfo=${extraInfo}"
        )

        val header = arrayListOf<Header>()
        if (headerParma != null) {
            header.addAll(headerParma)
        }
        // Query and body are copied into separate maps, so the same key may appear in both.
        val resultQueryMap = LinkedHashMap<String, String>()
        if (queryParma != null) {
            resultQueryMap.putAll(queryParma)
        }
        // Null body parameters become an empty map, as with headers and query.
        val resultBodyMap = LinkedHashMap<String, String>()
        if (bodyPrama != null) {
            resultBodyMap.putAll(bodyPrama)
        }

        return commonApiService.doPost(
            url,
            header,
            resultQueryMap,
            resultBodyMap,
            maxLength,
            addCommonParam,
            extraInfo
        ).execute().also {
            LsLog.info(
                "NetRequestManager",
                "executePost response url:${url} " +
                        "code:${it.code()} " +
                        "headers:${it.headers()} " +
                        "errorBody:${it.errorBody()}"
            )
        }
    }

    /**
     * Upload variant taking headers as a map; it converts them and forwards to the list overload,
     * which builds the file part.
     */
    fun executePostFile(
        url: String,
        headerParma: Map<String, String>? = null,
        queryParma: Map<String, String>? = null,
        bodyPrama: Map<String, String>? = null,
        filePath: String,
        fileParamName: String,
        maxLength: Int = Int.MAX_VALUE,
        addCommonParam: Boolean = true,
        extraInfo: Any? = RequestConfig2.instance.createRequestContext(),
    ): SsResponse<String> {
        val headers = ArrayList<Header>()
        if (headerParma != null) {
            for (entry in headerParma.entries) {
                headers.add(Header(entry.key, entry.value))
            }
        }

        return executePostFile(
            url, headers, queryParma,
            bodyPrama, filePath, fileParamName, maxLength, addCommonParam, extraInfo
        )
    }

    /**
     * Builds a multipart body in which each body pair is a text part and the file is one more part
     * named fileParamName, then sends it with postMultiPart.
     */
    fun executePostFile(
        url: String,
        headerParma: List<Header>? = null,
        queryParma: Map<String, String>? = null,
        bodyPrama: Map<String, String>? = null,
        filePath: String,
        fileParamName: String,
        maxLength: Int = Int.MAX_VALUE,
        addCommonParam: Boolean = true,
        extraInfo: Any? = RequestConfig2.instance.createRequestContext(),
    ): SsResponse<String> {
        LsLog.info(
            "NetRequestManager",
            "executePostFile url:${url} " +
                    "headerParma:${headerParma} " +
                    "queryParma:${queryParma} " +
                    "maxLength=${maxLength} " +
                    "addCommonParam:${addCommonParam} " +
                    "extraInfo=${extraInfo}"
        )
        val header = arrayListOf<Header>()
        if (headerParma != null) {
            header.addAll(headerParma)
        }
        val resultQueryMap = LinkedHashMap<String, String>()
        if (queryParma != null) {
            resultQueryMap.putAll(queryParma)
        }
        // Values are wrapped as TypedString so they can share one map with the file part; if a
        // body key equals fileParamName, the file part put later replaces that text part.
        val resultBodyMap = LinkedHashMap<String, TypedOutput>()
        if (bodyPrama != null) {
            for (entry in bodyPrama.entries) {
                resultBodyMap[entry.key] = TypedString(entry.value)
            }
        }

        // content:// 地址按流读取为字节数组上传，其余按本地文件上传
        if (filePath.startsWith("content://")) {
            // A content URI can't be opened as a File, so its stream is read fully into memory.
            val uri = Uri.parse(filePath)

            val ips = ContentStreamUtil.openInputStream(AppContextManager.getApplicationContext(), uri)
            // This size fixes the buffer length in readStreamToBytes: exactly that many bytes are
            // read, and bytes beyond it are never read.
            val size = FileSizeHelper.getFileSize(AppContextManager.getApplicationContext(), uri)
            // The URI path becomes the part's file name and appears in read error messages; the
            // mime type passed with the bytes is null.
            val fileName = uri.path
            val fileBytes = readStreamToBytes(ips, size, fileName)
            resultBodyMap[fileParamName] = TypedByteArray(null, fileBytes, fileName)
        } else {
            // Any other string is treated as a local file path, wrapped in TypedFile with a null
            // mime type.
            resultBodyMap.put(fileParamName, TypedFile(null, File(filePath)))
        }

        // The combined text and file parts go out as one multipart request, with the same logging
        // as the other verbs.
        return commonApiService.postMultiPart(
            url,
            header,
            resultQueryMap,
            resultBodyMap,
            maxLength,
            addCommonParam,
            extraInfo
        ).execute().also {
            LsLog.info(
                "NetRequestManager",
                "executePostFile response url:${url} " +
                        "code:${it.code()} " +
                        "headers:${it.headers()} " +
                        "errorBody:${it.errorBody()}"
            )
        }
    }

    /**
     * 以 TypedOutput 为请求体的 POST 请求
     */
    fun executePostBody(
        url: String,
        headerParma: Map<String, String>? = null,
        queryParma: Map<String, String>? = null,
        bodyData: TypedOutput,
        maxLength: Int = Int.MAX_VALUE,
        addCommonParam: Boolean = true,
        extraInfo: Any? = RequestConfig2.instance.createRequestContext(),
    ): SsResponse<String> {
        val headers = ArrayList<Header>()
        if (headerParma != null) {
            for (entry in headerParma.entries) {
                headers.add(Header(entry.key, entry.value))
            }
        }

        return executePostBody(
            url,
            headers,
            queryParma,
            bodyData,
            maxLength,
            addCommonParam,
            extraInfo
        )
    }

    /**
     * bodyData is passed to postBody as given, without copying; only headers and query are copied
     * here.
     */
    fun executePostBody(
        url: String,
        headerParma: List<Header>? = null,
        queryParma: Map<String, String>? = null,
        bodyData: TypedOutput,
        maxLength: Int = Int.MAX_VALUE,
        addCommonParam: Boolean = true,
        extraInfo: Any? = RequestConfig2.instance.createRequestContext(),
    ): SsResponse<String> {
        LsLog.info(
            "NetRequestManager",
            "executePostBody url:${url} " +
                    "headerParma:${headerParma} " +
                    "queryParma:${queryParma} " +
                    "maxLength=${maxLength} " +
                    "addCommonParam:${addCommonParam} " +
                    "extraInfo=${extraInfo}"
        )

        val header = arrayListOf<Header>()
        if (headerParma != null) {
            header.addAll(headerParma)
        }
        val resultQueryMap = LinkedHashMap<String, String>()
        if (queryParma != null) {
            resultQueryMap.putAll(queryParma)
        }

        return commonApiService.postBody(
            url, header, resultQueryMap, bodyData, maxLength, addCommonParam, extraInfo
        ).execute().also {
            LsLog.info(
                "NetRequestManager",
                "executePostBody response url:${url} " +
                        "code:${it.code()} " +
                        "headers:${it.headers()} " +
                        "errorBody:${it.errorBody()}"
            )
        }
    }

    /**
     * Same shape as executePostBody but sent through putBody; it has no defaults and no map-header
     * overload, so callers supply every argument.
     */
    fun executePutBody(
        url: String,
        headerParma: List<Header>?,
        queryParma: Map<String, String>?,
        bodyData: TypedOutput,
        maxLength: Int,
        addCommonParam: Boolean,
        extraInfo: Any?,
    ): SsResponse<String> {
        LsLog.info(
            "NetRequestManager",
            "executePutBody url:${url} " +
                    "headerParma:${headerParma} " +
                    "queryParma:${queryParma} " +
                    "maxLength=${maxLength} " +
                    "addCommonParam:${addCommonParam} " +
                    "extraInfo=${extraInfo}"
        )

        val header = arrayListOf<Header>()
        if (headerParma != null) {
            header.addAll(headerParma)
        }
        val resultQueryMap = LinkedHashMap<String, String>()
        if (queryParma != null) {
            resultQueryMap.putAll(queryParma)
        }

        return commonApiService.putBody(
            url, header, resultQueryMap, bodyData, maxLength, addCommonParam, extraInfo
        ).execute().also {
            LsLog.info(
                "NetRequestManager",
                "executePutBody response url:${url} " +
                        "code:${it.code()} " +
                        "headers:${it.headers()} " +
                        "errorBody:${it.errorBody()}"
            )
        }
    }

    /**
     * DELETE carries no body, only headers and query, through doDelete.
     */
    fun executeDelete(
        url: String,
        headerParma: List<Header>?,
        queryParma: Map<String, String>?,
        maxLength: Int,
        addCommonParam: Boolean,
        extraInfo: Any?,
    ): SsResponse<String> {
        LsLog.info(
            "NetRequestManager",
            "executeDelete url:${url} " +
                    "headerParma:${headerParma} " +
                    "queryParma:${queryParma} " +
                    "maxLength=${maxLength} " +
                    "addCommonParam:${addCommonParam} " +
                    "extraInfo=${extraInfo}"
        )

        val header = arrayListOf<Header>()
        if (headerParma != null) {
            header.addAll(headerParma)
        }
        val resultQueryMap = LinkedHashMap<String, String>()
        if (queryParma != null) {
            resultQueryMap.putAll(queryParma)
        }

        return commonApiService.doDelete(
            url, header, resultQueryMap, maxLength, addCommonParam, extraInfo
        ).execute().also {
            LsLog.info(
                "NetRequestManager",
                "executeGet response url:${url} " +
                        "code:${it.code()} " +
                        "headers:${it.headers()} " +
                        "errorBody:${it.errorBody()}"
            )
        }
    }

    /**
     * Fills a buffer of exactly fileSize bytes from the stream and returns it, throwing
     * IOException if the size doesn't fit an Int or the stream ends first.
     */
    private fun readStreamToBytes(inputStream: InputStream, fileSize: Long, path: String?): ByteArray {
        // A ByteArray length is an Int, so sizes above Int.MAX_VALUE are rejected before any
        // allocation.
        if (fileSize > Int.MAX_VALUE) {
            throw IOException("File is too large: $path")
        }

        // The whole content is held in memory; with fileSize 0 the array is empty, the loop never
        // reads, and an empty array is returned.
        val buffer = ByteArray(fileSize.toInt())
        var offset = 0
        var numRead = 0

        // read may return fewer bytes than requested, so the loop keeps asking for the remainder.
        // With fileSize 10, a first read returning 6 moves offset to 6 and the next read asks for
        // 4. If that returns 4, offset reaches 10 and the loop ends; if the stream is at its end,
        // read returns -1 and the loop stops at offset 6.
        while (offset < buffer.size && inputStream.read(buffer, offset, buffer.size - offset).also { numRead = it } >= 0) {
            offset += numRead
        }

        // The stream ended before fileSize bytes arrived, for example offset 6 of 10 in the case
        // above.
        if (offset < buffer.size) {
            throw IOException("Could not completely read file $path")
        }

        // The stream is closed once all fileSize bytes are in the buffer, which the caller then
        // wraps in a TypedByteArray part.
        inputStream.close()
        return buffer
    }
}
