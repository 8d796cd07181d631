/*
 * Generic conversion from Origin to Target, offered both as a blocking transformer call and as
 * transformAsync with an optional callback. DefaultImpls holds the shared default body, which
 * returns null for every input, null included.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.common;

@kotlin.Metadata
public abstract interface ITransformer<Origin, Target> {
    public abstract Target transformer(Origin origin);

    public abstract void transformAsync(Origin origin, @androidx.annotation.Nullable kotlin.jvm.functions.Function1<? super Target, kotlin.Unit> callback);

    @kotlin.Metadata
    final class DefaultImpls {
        // By default there is no synchronous transformation.
        public static <Origin, Target> Target transformer(com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.ITransformer<Origin, Target> transformer, Origin origin)
        {
            if (origin == null) {
                return null;
            }
            else {
                return null;
            }
        }
    }
}
