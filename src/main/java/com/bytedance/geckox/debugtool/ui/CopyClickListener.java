package com.bytedance.geckox.debugtool.ui;

import android.view.View;

import com.bytedance.geckox.debugtool.utils.DebugUtils;

import kotlin.Metadata;

@Metadata
final class CopyClickListener implements View.OnClickListener {
    /**
     * Text captured at creation; later changes to the source do not affect what is copied.
     */
    final String text;

    @Override
    public final void onClick(View view) {
        DebugUtils.INSTANCE.copyToClipboard(this.text);
    }

    CopyClickListener(String text) {
        this.text = text;
    }
}
