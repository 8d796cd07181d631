package com.ss.android.token;

import java.util.List;
import java.util.Map;

/**
 * Hooks that add headers to each token lookup and hear about token updates.
 */
public interface TokenInterceptor {
    /**
     * 获取额外的header信息
     * @param apiKey 请求的api
     * @return 参数
     */
    Map<String, String> getExtraHeaders(String apiKey);

    /**
     * 当token更新时通知
     * @param apiKey 请求的api
     * @param cookies cookie信息
     */
    void onTokenUpdated(String apiKey, List<TokenPair> cookies);
}
