/*
 * Abstract AnnieXModel subclass with no members of its own, parameterised by an INPUT type that
 * must extend SchemaInitializer.
 */
package com.bytedance.android.anniex.lite.flow.base;

import com.bytedance.android.anniex.lite.flow.base.model.AnnieXModel;
import com.bytedance.ies.bullet.service.schema.SchemaInitializer;

import kotlin.Metadata;

@Metadata
public abstract class TypedFlowTask<INPUT extends SchemaInitializer>
        extends AnnieXModel {}
