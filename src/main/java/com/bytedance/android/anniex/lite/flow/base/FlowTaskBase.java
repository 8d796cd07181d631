/*
 * Abstract AnnieXModel subclass with no members of its own; LiteFlowState builds on it.
 */
package com.bytedance.android.anniex.lite.flow.base;

import com.bytedance.android.anniex.lite.flow.base.model.AnnieXModel;

import kotlin.Metadata;

@Metadata
public abstract class FlowTaskBase extends AnnieXModel {}
