/*
 * Declares a fluent builder for an IRetrofit. Each configuration method returns the builder so
 * calls chain, and build() ends the chain by producing the IRetrofit. Settings cover call adapter
 * and converter factories, the HTTP stack, Gson, interceptors, retry and extra info.
 */
package com.bytedance.ies.ugc.aweme.network;

import com.bytedance.ies.ugc.network.partner.NetworkPartnerGroup;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.google.gson.Gson;

import java.util.List;

import kotlin.ReplaceWith;

public interface IBuilder {

    IBuilder addCallAdapterFactory(CallAdapter.Factory factory);

    IBuilder addPreferCallAdapterFactory(CallAdapter.Factory factory);

    IBuilder addConverterFactory(Converter.Factory factory);

    IBuilder useOkHttp(boolean okHttp);

    /**
     * Both flags carry Kotlin deprecation metadata naming skipCommonBusiness() as the replacement
     * expression.
     */
    @kotlin.Deprecated(message = "replace with skipCommonBusiness()", replaceWith = @ReplaceWith(expression = "skipCommonBusiness()", imports = ""))
    IBuilder needCommonParams(boolean needCommon);

    @kotlin.Deprecated(message = "replace with skipCommonBusiness()", replaceWith = @ReplaceWith(expression = "skipCommonBusiness()", imports = ""))
    IBuilder needInterceptor(boolean needInterceptor);

    IBuilder skipCommonBusiness();

    IBuilder customGson(Gson gson);

    IBuilder addInterceptors(List<Interceptor> interceptors);

    IBuilder setInterceptors(List<Interceptor> interceptors);

    IBuilder addInterceptor(Interceptor interceptor);

    /**
     * RetryPolicy declares no members, so this argument conveys only its type.
     */
    IBuilder retry(int retryTimeoutMs, RetryPolicy reason);

    IBuilder setCommonExtraInfo(Object extraInfo);

    IRetrofit build();

    NetworkPartnerGroup getPartnerGroup();
}
