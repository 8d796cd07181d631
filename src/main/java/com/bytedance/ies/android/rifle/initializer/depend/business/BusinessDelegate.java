package com.bytedance.ies.android.rifle.initializer.depend.business;

/**
 * Fragment容器的业务代理
 */
public class BusinessDelegate {
}
