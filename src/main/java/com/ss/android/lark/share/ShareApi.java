package com.ss.android.lark.share;

import android.content.Intent;

import com.ss.android.lark.share.message.BaseRequest;

/**
 * Entry point for sharing into the Lark app; obtain an instance from ShareApiFactory.
 */
public interface ShareApi {
    /**
     * 当前飞书是否已安装
     *
     * @return true 指定app安装
     */
    boolean isInstalled();

    /**
     * 判断当前飞书版本是否支持分享
     * <p>
     * false 表示当前飞书低版本，不支持分享
     * true 是飞书 685 版本及以上
     */
    boolean isSupported();

    /**
     * 发送分享请求
     *
     * @param baseRequest Request Params
     * @return 是否发送成功
     */
    boolean sendRequest(BaseRequest baseRequest);

    /**
     * ShareCallback 接受 Response
     */
    boolean handleIntent(Intent intent, ShareCallback shareCallback);
}
