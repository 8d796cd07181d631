/*
 * Maps a channel type to a ShareChannel: copy link, copy token link, system, SMS and email
 * channels are built directly, and any other type is delegated to the provider registered for it
 * in ShareChannelRegistry. A null context or type, or a type with no registered provider, yields
 * null, so callers must check the result.
 */
package com.bytedance.ug.sdk.share.impl.channel;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.channel2.ShareChannel;
import com.bytedance.ug.sdk.share.impl.channel.base.ShareChannelProvider;
import com.bytedance.ug.sdk.share.impl.manager.ShareChannelRegistry;

public final class ShareChannelFactory {
    public static ShareChannel createChannel(Context context, ShareChannelType shareChannelType) {
        if (context == null || shareChannelType == null) {
            return null;
        }
        if (shareChannelType == ShareChannelType.COPY_LINK) {
            return new CopyLinkChannel(context);
        }

        if (shareChannelType == ShareChannelType.COPY_TOKEN_LINK) {
            return new CopyTokenLinkChannel(context);
        }
        if(shareChannelType == ShareChannelType.SYSTEM){
            return  new SystemShareChannel(context);
        }
        if(shareChannelType == ShareChannelType.SMS){
            return  new SmsShareChannel(context);
        }
        if(shareChannelType == ShareChannelType.EMAIL){
            return  new EmailShareChannel(context);
        }

        // Built-in types return before this lookup, so a provider registered for one of them is
        // never consulted here.
        ShareChannelProvider channelProvider = ShareChannelRegistry.getProvider(shareChannelType);

        if(channelProvider != null){
            return channelProvider.getChannel(context);
        }

        return null;

    }
}
