/*
 * Base for share channels that keeps the Context given at construction and a shareContent slot
 * that subclasses fill in share; by default a channel is always available, accepts any content and
 * names no target package.
 */
package com.bytedance.ug.sdk.share.impl.channel;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.channel2.ShareChannel;

public abstract class BaseShareChannel implements ShareChannel {
    protected Context context;
    protected ShareContent shareContent;

    public String getPackageName() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean canShare(ShareContent shareContent) {
        return true;
    }

    public BaseShareChannel(Context context) {
        this.context = context;
    }
}
