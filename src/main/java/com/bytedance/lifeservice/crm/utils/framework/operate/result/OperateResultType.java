/*
 * Two-value outcome type for an operation, with each constant carrying a lowercase description
 * string, "success" or "fail", that getResultDesc returns.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.result;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

/**
 * 操作返回结果类型
 */
@Metadata
public enum OperateResultType {

    SUCCESS("success"),
    FAIL("fail");

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String resultDesc;

    OperateResultType(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public final String getResultDesc() {
        return resultDesc;
    }

}
