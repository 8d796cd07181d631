/*
 * The top bar's view of the viewer: its context and the PreviewConfig it was opened with, on top
 * of the PreviewSource members.
 */
package com.bytedance.commerce.base.preview.component;

import android.content.Context;

import com.bytedance.commerce.base.preview.PreviewConfig;
import com.bytedance.commerce.base.preview.source.PreviewSource;

/**
 * Stands in for the preview SDK's viewer as its top bar sees it: the viewer's context and configuration.
 */
public interface PreviewHost extends PreviewSource {
    Context getContext();

    PreviewConfig getPreviewConfig();
}
