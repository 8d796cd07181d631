/*
 * Returns the Operation currently tied to the implementer, or null when it has none.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public abstract interface OperationProvider {
    @org.jetbrains.annotations.Nullable
    public abstract com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation getOperation();
}
