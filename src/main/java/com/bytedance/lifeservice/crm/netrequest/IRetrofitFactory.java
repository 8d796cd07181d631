package com.bytedance.lifeservice.crm.netrequest;

import com.bytedance.retrofit2.Retrofit;

import kotlin.i;

/**
 * Builds a Retrofit instance for a base URL, so hosts can be swapped without touching callers.
 */
@i
public interface IRetrofitFactory {

    Retrofit create(String baseUrl);

}
