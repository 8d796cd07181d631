/*
 * Service marker contract that, given a KitType and a FlowLoadTask, returns a list of
 * PreloadStrategy objects for that pair.
 */
package com.bytedance.android.anniex.lite.flow.base.dispatch;

import com.bytedance.android.anniex.base.service.AnnieXServiceMarker;
import com.bytedance.ies.bullet.service.base.utils.KitType;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface IAnnieXPreloadStrategyProvider extends AnnieXServiceMarker {
    List<PreloadStrategy> getPreloadStrategies(KitType kitType, FlowLoadTask task);
}
