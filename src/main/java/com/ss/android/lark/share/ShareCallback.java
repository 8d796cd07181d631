package com.ss.android.lark.share;

import com.ss.android.lark.share.message.BaseResponse;

/**
 * Receives the response built by ShareApi.handleIntent from the returned intent's extras.
 */
public interface ShareCallback {


    /**
     * 响应
     *
     * @param baseResponse the received response
     */
    void onResponse(BaseResponse baseResponse);
}
