/*
 * Supplies a Retrofit Call that produces values of type T each time get() is invoked.
 */
package com.bytedance.lifeservice.crm.netrequest;

import com.bytedance.retrofit2.Call;

import kotlin.Metadata;

@Metadata
public interface CallProvider<T> {

    Call<T> get();
}
