/*
 * Builds a Retrofit instance whose requests resolve against the given base URL.
 */
package com.bytedance.lifeservice.crm.netrequest;

import com.bytedance.retrofit2.Retrofit;

import kotlin.Metadata;

@Metadata
public interface IRetrofitFactory {

    Retrofit create(String baseUrl);

}
