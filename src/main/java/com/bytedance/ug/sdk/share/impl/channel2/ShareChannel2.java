package com.bytedance.ug.sdk.share.impl.channel2;

import android.content.Context;

/**
 * Contract for one entry in the share panel, giving its label, icon, target package, a filter flag
 * and the handler that performs the share.
 */
public interface ShareChannel2 {
    /**
     * 应该被过滤
     *
     * @return 是否应该被过滤
     */
    boolean needFiltered();

    /**
     * 通道名称
     *
     * @return 通道名称
     */
    String getChannelName();

    /**
     * 通道对应的icon资源
     *
     * @return 通道icon
     */
    int getChannelIcon();

    /**
     * 通道对应的包名
     *
     * @return 包名
     */
    String getPackageName();

    /**
     * 获取通道处理器
     *
     * @return 通道处理器
     */
    ShareChannel getChannel(Context context);
}
