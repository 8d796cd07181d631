/*
 * Singleton that hands out the string resource id for the default player service's notification
 * channel id; callers get the resource identifier, not the text.
 */
package com.bytedance.ies.xelement.defaultimpl.player.impl.plugin.mediasession.notification;

import com.bytedance.ies.xelement.audio.R;

public final class ChannelIdProvider {

    public static final ChannelIdProvider INSTANCE = new ChannelIdProvider();

    private static final int channelIdRes =
            R.string.x_audio_default_player_service_channel_id;

    private ChannelIdProvider() {

    }

    public final int getChannelId() {
        return channelIdRes;
    }

}
