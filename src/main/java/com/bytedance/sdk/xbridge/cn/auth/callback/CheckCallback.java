/*
 * Callback that receives an AuthReportInfo when a check runs.
 */
package com.bytedance.sdk.xbridge.cn.auth.callback;

import kotlin.Metadata;

@Metadata
public interface CheckCallback{
    void onCheck(AuthReportInfo reportInfo);
}
