/*
 * Hosts the callback screen for sharing to Feishu: on creation it hands its launching intent to
 * the Lark share API with itself as the receiver, and the response arrives in onResponse. There
 * the response is turned into a ShareResult, delivered once to the callback registered with
 * ShareConfigManager, and the activity finishes.
 */
package com.bytedance.ug.sdk.share.channel.feishu.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.manager.ShareConfigManager;
import com.ss.android.lark.share.ShareApiFactory;
import com.ss.android.lark.share.ShareCallback;
import com.ss.android.lark.share.message.BaseResponse;

public class BaseLarkShareActivity extends Activity implements ShareCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Any exception is only printed; finish is called only from onResponse.
            ShareApiFactory.create(this).handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // 10014 is the status left when the error code is none of 0, -2 or -3; for example,
        // errorCode -5 keeps 10014 while 0 becomes 10000.
        ShareResult shareResultEvent = new ShareResult(10014, ShareChannelType.FEISHU);

        // Map the Lark response code to the share status code
        if (baseResponse.errorCode == 0) {
            shareResultEvent.status = 10000;
        } else if (baseResponse.errorCode == -2) {
            shareResultEvent.status = 10001;
        } else if (baseResponse.errorCode == -3) {
            shareResultEvent.status = 10002;
        }

        shareResultEvent.errorMessage = baseResponse.errorString;
        // The raw Lark code and message are copied whatever status was chosen.
        shareResultEvent.errorCode = baseResponse.errorCode;

        ShareEventCallback callback = ShareConfigManager.getInstance().getShareEventCallback();
        if (callback != null) {
            callback.onShareResultEvent(shareResultEvent);
            // Clearing after one delivery keeps later results from reaching this listener; with no
            // callback registered the result is dropped but the activity still finishes.
            ShareConfigManager.getInstance().clearShareEventCallback();
        }
        finish();
    }
}
