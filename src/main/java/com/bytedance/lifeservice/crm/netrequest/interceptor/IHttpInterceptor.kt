package com.bytedance.lifeservice.crm.netrequest.interceptor

import com.bytedance.retrofit2.intercept.Interceptor

/**
 * An interceptor that RetrofitFactory puts into every Retrofit it builds; bound for ServiceManager.
 */
interface IHttpInterceptor : Interceptor
