// Stand-in for the share SDK's WeChat callback entry. The WeChat API that would read the callback
// intent is absent, so the screen closes at once.
package com.bytedance.ug.sdk.share.channel.wechat.view;

import android.app.Activity;
import android.os.Bundle;

public class BaseWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
