/*
 * Converts a queue IDataSource into the PlaySource a player consumes. The synchronous transformer
 * delegates to the ITransformer default, which returns null for every input, so only
 * transformAsync yields a source. That method copies the play URL, local path and play model and
 * hands the result to the callback before it returns.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api;

@kotlin.Metadata
public class DataSourceTransformer implements com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.ITransformer<com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource, com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource> {

    @java.lang.Override
    public com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource transformer(com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource origin)
    {
        // Always null through the shared default, so code that needs a real source must call
        // transformAsync.
        return com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.ITransformer.DefaultImpls.transformer(this, origin);
    }

    @java.lang.Override
    public void transformAsync(com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource origin, @androidx.annotation.Nullable kotlin.jvm.functions.Function1<? super com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource, kotlin.Unit> callback)
    {
        com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource source = null;
        // A null origin is not an error: the callback still runs and receives null.
        if (origin != null) {
            // The two nulls are the descriptor and the key: a data source has neither.
            source = new com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource(origin.getPlayUrl(), origin.getLocalPath(), null, null, origin.getPlayModel());
        }
        // The callback runs on the calling thread before transformAsync returns; a null callback
        // means the built source is discarded.
        if (callback != null) {
            callback.invoke(source);
        }
    }
}
