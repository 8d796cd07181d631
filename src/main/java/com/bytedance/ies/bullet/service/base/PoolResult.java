package com.bytedance.ies.bullet.service.base;

public enum PoolResult {
    /**
     * FAIL_EXCEPTION has no comment, unlike the other results.
     */
    SUCCESS,        //成功
    FAIL_EXISTS,    //已经存在
    FAIL_LOAD_ERROR,//加载失败
    FAIL_INVALID,   //无效的
    FAIL_EXCEPTION;
}
