package com.bytedance.ies.bullet.service.base;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * 全局属性注入服务
 */
public interface IGlobalPropsInjectService {

    /**
     * 全局属性注入
     *
     * @return 注入的全局属性，key为存储的key，value为存储的值
     */
    Map<String, Object> getStorageValues(Uri uri, Context context);

    /**
     * 用户域的全局属性注入
     *
     * @return 注入的全局属性，key为存储的key，value为存储的值
     */
    Map<String, Object> getUserDomainStorageValues(Uri uri, Context context);
}
