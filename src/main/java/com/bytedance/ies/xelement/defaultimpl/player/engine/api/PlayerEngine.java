/*
 * Engine-level contract: operations are submitted or cancelled, and setTransformer installs the
 * ITransformer that turns queue data sources into playable sources, such as DataSourceTransformer.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api;

@kotlin.Metadata
public abstract interface PlayerEngine {
    public abstract void submit(com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op);

    public abstract void cancel(com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op);

    public abstract void setTransformer(com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.ITransformer<com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource, com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource> transformer);
}
