package com.bytedance.lifeservice.crm.app_base.ability.wschannel.service;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;

/**
 * ws通道服务
 */
public interface ILsWsChannelService {

    /**
     * 注册监听器
     *
     * @param onMessageReceiveListener 推送监听
     */
    void registerFrontierPush(OnMessageReceiveListener onMessageReceiveListener);

    /**
     * 取消注册
     */
    void unRegisterFrontierPush();
}
