/*
 * Names the channel update records folder; callers resolve it against the app's files dir
 * themselves.
 */
package com.bytedance.geckox.debugtool.data;

/**
 * Where the channel update records lie for the debug tool's update info screen: a folder under the
 * app's files dir, one file per record beneath it.
 */
public class ChannelUpdateFiles {
    public static final String CHANNEL_UPDATE_DIR = "gecko_channel_update";
}
