package com.bytedance.pia.devtool.methods

import android.text.TextUtils
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.bridge.a_2 as Bridge
import com.bytedance.pia.core.api.e.a_2 as Consumer
import com.bytedance.pia.core.api.e.b_2 as Creator
import com.bytedance.pia.core.utils.GsonUtils
import com.google.gson.annotations.SerializedName
import java.io.IOException
import java.net.CookieHandler
import java.net.URI

class GetCookieMethod : PiaMethod.a_2<GetCookieMethod.Params,GetCookieMethod.Result> {
    companion object {
        private val method = PiaMethod(
            "pia.internal.get.cookie",
            PiaMethod.Scope.All,
            GetCookieMethodFactory
        )

        fun getMethod(): PiaMethod<Params, Result> {
            return method
        }
    }

    object GetCookieMethodFactory : Creator<PiaMethod.a_2<Params, Result>> {
        override fun create(): PiaMethod.a_2<Params,Result> {
            return createMethod()
        }

        fun createMethod(): PiaMethod.a_2<Params, Result> {
            return GetCookieMethod()
        }

    }

    data class Params(
        @SerializedName("headers")
            val headers: Map<String, List<String>>? = null,
        @SerializedName("url")
            val url: String? = null

    )

    data class Result(
        @SerializedName("cookies")
        val cookies: String? = null
    )

    @Throws(IOException::class)
    override fun a(bridge: Bridge?, params: Params?, resolve: Consumer<Result>?, reject: Consumer<PiaMethod.Error>?) {
        if(TextUtils.isEmpty(params?.url)){
            reject?.accept(PiaMethod.InvalidParamsError("Parameter 'url' invalid!"))
            return;
        }

        val cookie = CookieHandler.getDefault().get(URI.create(params!!.url), params.headers)

        val value = if (cookie == null || cookie.isEmpty()) "" else GsonUtils.getGson().toJson(cookie)
        resolve?.accept(Result(value))
    }
}
