/*
 * Describes one action entry in a share sheet: its key, icon and label resources, enabled and
 * badge state, hooks for its icon and label views, and execute, which runs it for a SharePackage.
 */
package com.ss.android.ugc.aweme.sharer.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Metadata;

@Metadata
public interface SheetAction {
    boolean badge();
    boolean dismissForDisableAction();
    boolean enable();
    void execute(Context context, SharePackage sharePackage);
    int iconId();
    String key();
    int labelId();
    void onFirstVisibleToUser(Context context);
    void onIconViewAttachedToWindow(ImageView imageView);
    void setLabel(TextView textView);
    int thinIconId();
}
