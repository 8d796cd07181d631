package com.bytedance.lifeservice.crm.netrequest;

import com.bytedance.retrofit2.Call;

import kotlin.i;

/**
 * Supplies a Call on demand, for example to create a fresh Call when retrying.
 */
@i
public interface CallProvider<T> {

    Call<T> get();
}
