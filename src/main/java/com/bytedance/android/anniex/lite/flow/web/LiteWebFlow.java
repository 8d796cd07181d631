/*
 * FlowTask contract for web containers that adds three operations: building a model from url, Uri
 * and session id, a web view getter, and onClose().
 */
package com.bytedance.android.anniex.lite.flow.web;

import android.net.Uri;

import com.bytedance.android.anniex.lite.flow.base.FlowTask;
import com.bytedance.android.anniex.web.AnnieXWebView;
import com.bytedance.android.anniex.web.model.AnnieXWebModel;

import kotlin.Metadata;

/**
 * 创建H5容器数据模型并执行调用完成之后获取 [AnnieXWebView]
 * */
@Metadata
public interface LiteWebFlow extends FlowTask {
    AnnieXWebView getWebView();

    AnnieXWebModel createWebModel(String url, Uri uri, String sessionId);

    void onClose();
}
