/*
 * Names the toolbar's layer state listener type without adding methods.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.toolbar;

import com.ss.android.videoshop.api.LayerStateListener;

public interface ToolbarDelegate extends LayerStateListener {
}
