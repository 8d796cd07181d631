package com.bytedance.lighten.core.callback;

/**
 * 封装 不同加载库返回的数据类型
 */
public interface ImageResult {

}
