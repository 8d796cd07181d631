/*
 * Answers the bridge call "pia.internal.get.cookie" by asking the process-wide default
 * CookieHandler for a URL's cookies and returning them as a JSON string. The companion holds a
 * single PiaMethod that pairs the name and scope with a factory object, and that factory builds a
 * new handler on each create call. handle checks the url, queries the handler and then resolves or
 * rejects.
 */
package com.bytedance.pia.devtool.methods

import android.text.TextUtils
import com.bytedance.pia.core.api.bridge.Bridge
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.functions.Consumer
import com.bytedance.pia.core.api.functions.Creator
import com.bytedance.pia.core.utils.GsonUtils
import com.google.gson.annotations.SerializedName
import java.io.IOException
import java.net.CookieHandler
import java.net.URI

class GetCookieMethod : PiaMethod.Handler<GetCookieMethod.Params,GetCookieMethod.Result> {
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

    object GetCookieMethodFactory : Creator<PiaMethod.Handler<Params, Result>> {
        override fun create(): PiaMethod.Handler<Params,Result> {
            return createMethod()
        }

        fun createMethod(): PiaMethod.Handler<Params, Result> {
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
    override fun handle(bridge: Bridge?, params: Params?, resolve: Consumer<Result>?, reject: Consumer<PiaMethod.Error>?) {
        /**
         * TextUtils.isEmpty is true for null or "", so a missing url rejects here and returns
         * before the non-null assertion below.
         */
        if(TextUtils.isEmpty(params?.url)){
            reject?.accept(PiaMethod.InvalidParamsError("Parameter 'url' invalid!"))
            return;
        }

        /**
         * cookie is null when no default CookieHandler is installed, and absent headers become an
         * empty map.
         */
        val cookie = CookieHandler.getDefault()?.get(URI.create(params!!.url), params.headers ?: emptyMap())

        /**
         * A null or empty map resolves as "" rather than "{}"; otherwise the whole
         * header-to-values map is serialized, for example {"Cookie":["a=1"]}.
         */
        val value = if (cookie == null || cookie.isEmpty()) "" else GsonUtils.getGson().toJson(cookie)
        resolve?.accept(Result(value))
    }
}
