package com.bytedance.debugrouter;

/**
 * Implemented by callers to receive slot messages. A public getTemplateView() method returning a
 * View is also used if present.
 */
public interface DebugRouterSlotDelegate {
    /**
     * 消息回调
     *
     * @param type 消息类型
     * @param data 消息内容
     */
    void onMessage(String type, String data);

    /**
     * @return 模版的url
     */
    String getTemplateUrl();
}
