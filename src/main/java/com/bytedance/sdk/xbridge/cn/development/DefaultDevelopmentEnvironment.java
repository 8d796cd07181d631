/*
 * Stateless singleton reached through DevelopmentEnvironment.DEFAULT; its private constructor
 * limits it to INSTANCE.
 */
package com.bytedance.sdk.xbridge.cn.development;

/**
 * 默认开发环境
 */
public final class DefaultDevelopmentEnvironment {
    static final DefaultDevelopmentEnvironment INSTANCE = new DefaultDevelopmentEnvironment();

    private DefaultDevelopmentEnvironment() {

    }
}
