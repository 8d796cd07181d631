/*
 * Describes the WeChat channel to the share panel through its icon, localized name and package
 * name. It asks for it to be filtered out when no app with that package is installed.
 */
package com.bytedance.ug.sdk.share.channel.wechat.provider;

import android.content.Context;

import com.bytedance.share_wechat.R;
import com.bytedance.ug.sdk.share.impl.channel2.ShareChannel;
import com.bytedance.ug.sdk.share.impl.channel2.ShareChannel2;
import com.bytedance.ug.sdk.share.impl.channel.base.ShareChannelHandler;
import com.bytedance.ug.sdk.share.impl.log.ShareIntentUtils;

public class WeChatShareChannelProvider implements ShareChannel2 {


    /**
     * Used only to resolve the channel name; getChannel uses the context passed to it instead.
     */
    private Context mContext;

    public static final String PACKAGE_NAME = "com.tencent.mm";

    public WeChatShareChannelProvider(Context context) {
        mContext = context;
    }

    @Override
    public ShareChannel getChannel(Context context) {
        // A new channel object is built on each call.
        return new WeChatShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_weixin;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_weixin_share);
    }

    @Override
    public boolean needFiltered() {
        // True, meaning hide the channel, when the package is not installed.
        return !ShareIntentUtils.isAppInstalled(PACKAGE_NAME);
    }

    public ShareChannelHandler getChannelHandler() {
        return null;
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
