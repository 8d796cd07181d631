/*
 * Contract for anything that accepts a click listener to run on retry.
 */
package com.bytedance.lifeservice.crm.mediachooser.data;

import android.view.View;

import kotlin.Metadata;

@Metadata
public interface RetryListenerSetter {
    void setRetryListener(View.OnClickListener onClickListener);
}
