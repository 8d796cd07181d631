package com.bytedance.lifeservice.crm.crossplatform_api.bullet.api;

import com.bytedance.sdk.xbridge.cn.runtime.model.f;

/**
 * bridge回调抽象接口
 */
public interface BulletBridgeCallback {
    /**
     * 发送事件
     */
    void onEvent(f bridgeEvent);

    /**
     * bridge调用结果
     */
    void onResult(int code, String msg);
}
