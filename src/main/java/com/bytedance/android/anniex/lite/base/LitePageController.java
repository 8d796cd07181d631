/*
 * Extends FlowTask, so implementations are driven through execute(); it adds reset() and building
 * a LynxModel from url, Uri and session id.
 */
package com.bytedance.android.anniex.lite.base;

import android.net.Uri;

import com.bytedance.android.anniex.model.LynxModel;
import com.bytedance.android.anniex.lite.flow.base.FlowTask;

import kotlin.Metadata;

/**
 * 创建 Lite 页面容器数据模型
 * */
@Metadata
public interface LitePageController extends FlowTask {
    void reset();

    LynxModel createPageModel(String url, Uri uri, String sessionId);
}
