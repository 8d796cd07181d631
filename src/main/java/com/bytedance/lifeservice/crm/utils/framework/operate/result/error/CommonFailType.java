/*
 * Lists the failure categories an operation can report, from exceptions and unsupported features
 * through user or system permission denials to network, request, server and login errors. Each
 * constant carries a short English description that getDesc returns.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.result.error;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

/**
 * 常见错误类型
 */
@Metadata
public enum CommonFailType {

    /**
     * 异常
     */
    EXCEPTION("occur exception"),

    /**
     * 内部错误
     */
    INTERNAL_ERROR("occur internal error"),

    /**
     * 不支持的功能
     */
    FEATURE_NOT_SUPPORTED("feature not supported"),

    /**
     * 用户确认或授权被拒绝
     */
    USER_AUTH_DENY("auth deny"),

    /**
     * 系统授权被拒绝
     */
    SYSTEM_AUTH_DENY("system auth deny"),

    /**
     * 用户取消
     */
    USER_CANCEL("cancel"),

    /**
     * 网络错误
     */
    NETWORK_DISABLED("network disabled"),

    /**
     * 请求错误
     */
    REQUEST_FAIL("request fail"),

    /**
     * 服务端业务逻辑错误
     */
    SERVER_BUSINESS_ERROR("server business error"),

    /**
     * 未登录错误
     */
    NOT_LOGIN("not login"),

    /**
     * 登录失败的错误
     */
    LOGIN_FAIL("login fail"),

    /**
     * The lone semicolon ends the constant list so the field and constructor can follow; add new
     * constants above it.
     */
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String desc;

    CommonFailType(String desc) {
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }
}
