package com.bytedance.ies.bullet.service.base;

public enum PreLoadResult {
    /**
     * Only SUCCESS means the preload ran; every other value names why it did not.
     */
    SUCCESS, //预加载成功

    ERR_NOT_SCHEMA_SERVICE, //无schema服务

    ERR_NOT_INIT, //未初始化

    ERR_MISS_PAGE_ID, //缺失pageId

    ERR_MISS_CONFIG, //缺失配置

    ERR_GET_CONFIG_FAILED, //获取配置失败

    ERR_CONFIG_EMPTY, //配置为空

    ERR_URL_EMPTY, //url为空

    ERR_NOT_ENABLED;//功能未开启
}
