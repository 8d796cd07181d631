/*
 * Sends runtime and device fields as query parameters to a remote config endpoint and returns the
 * parsed response body. The Retrofit client and the RequestService proxy built from it are both
 * created lazily, on the first fetchConfig call. The request runs synchronously on the calling
 * thread.
 */
package com.bytedance.timonbase.network

import android.os.Build
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.ttnet.utils.RetrofitUtils

internal object TMNetworkService {

    internal interface RequestService {
        @GET("/api/timon_config_proxy/config/get")
        fun getSettings(@QueryMap params: Map<String, String>): Call<ApiResponse<InputEventMonitor>>
    }

    /**
     * Built on first access; the networkService delegate reads it, so no client exists until a
     * fetch happens.
     */
    private val retrofit: Retrofit by lazy<Retrofit> {
        RetrofitUtils.getSsRetrofit("https://config.service.example")
    }

    private val networkService: RequestService by lazy<RequestService> {
        retrofit.create(RequestService::class.java)
    }

    /**
     * Blocks on execute() and returns whatever body() yields, which may be null; exceptions from
     * execute() reach the caller.
     */
    fun fetchConfig(): ApiResponse<InputEventMonitor>? {
        val map = mutableMapOf<String, String>()
        map["app_id"] = TimonRuntime.processId.toString()
        map["channel"] = TimonRuntime.channel
        map["client_version"] = TimonRuntime.version
        map["platform"] = "android"
        map["device_type"] = Build.MODEL
        map["device_brand"] = Build.BRAND
        map["os_version"] = Build.VERSION.RELEASE
        // The provider is invoked on each fetch, so a changed tag is used by the next request.
        val tag = TimonRuntime.tagProvider.invoke()
        // Only a purely numeric value is sent as the device id
        if (tag.isNotEmpty() && tag.matches("\\d+".toRegex())) {
            map["did"] = tag
        }
        // When deviceId is empty the uid key is omitted, not sent blank.
        if (TimonRuntime.deviceId.isNotEmpty()) {
            map["uid"] = TimonRuntime.deviceId
        }
        return TMNetworkService.networkService.getSettings(map).execute().body()
    }

}
