/*
 * Callback for finished preloads, with overloads for a single URL model, a URL model paired with a
 * string, or a list of models.
 */
package com.ss.android.ugc.aweme.video.preload;

import android.util.Pair;

import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoUrlModel;

import java.util.List;

/**
 * None of the three overloads has a default body, so implementers must provide all of them.
 */
public interface PreloadTaskListener {

    /**
     * 返回预加载结果 单个视频
     */
    void onPreloaded(Pair<SimVideoUrlModel, String> pair);

    /**
     * 返回预加载结果 单个视频
     */
    void onPreloaded(SimVideoUrlModel url);

    /**
     * 返回预加载结果 多个视频
     */
    void onPreloaded(List<SimVideoUrlModel> urls);
}
