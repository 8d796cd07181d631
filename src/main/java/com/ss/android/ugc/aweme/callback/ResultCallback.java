/*
 * Single-method callback whose onResult hands an Object back to its caller.
 */
package com.ss.android.ugc.aweme.callback;

import kotlin.Metadata;

/**
 * [result]会返回对应的结果数据 [status]返回的状态信息
 */
@Metadata
public interface ResultCallback<T> {
    Object onResult(T result, String status);
}
