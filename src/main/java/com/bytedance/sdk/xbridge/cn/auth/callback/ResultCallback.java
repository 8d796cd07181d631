/*
 * Callback that receives a tag and message as a result.
 */
package com.bytedance.sdk.xbridge.cn.auth.callback;

import kotlin.Metadata;

@Metadata
public interface ResultCallback{
    void onResult(String tag, String msg);
}
