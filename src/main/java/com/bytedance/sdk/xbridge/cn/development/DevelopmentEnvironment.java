/*
 * Holds a settable host string for development, with a shared DEFAULT instance.
 */
package com.bytedance.sdk.xbridge.cn.development;

/**
 * 开发环境
 */
public interface DevelopmentEnvironment {

    DefaultDevelopmentEnvironment DEFAULT = DefaultDevelopmentEnvironment.INSTANCE;

    String getHost();

    void setHost(String host);
}
