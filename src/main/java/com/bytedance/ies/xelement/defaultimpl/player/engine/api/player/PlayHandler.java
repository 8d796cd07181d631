/*
 * Hook consulted around playback. canPlay and the onPlay, onPause, onResume and onStop callbacks
 * each answer with a boolean, and interceptSource may replace or pass on the PlaySource about to
 * be used, null included. DefaultImpls holds the shared default bodies: every boolean hook returns
 * false and interceptSource returns its argument unchanged. A handler that overrides nothing
 * therefore answers false everywhere and passes sources through.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public abstract interface PlayHandler {
    public abstract boolean canPlay();

    public abstract boolean onPlay(@org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op);

    public abstract boolean onPause(@org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op);

    public abstract boolean onResume(@org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op);

    public abstract boolean onStop(@org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op);

    @androidx.annotation.Nullable
    public abstract com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource interceptSource(@androidx.annotation.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource source);

    @kotlin.Metadata
    final class DefaultImpls {
        /**
         * Default answer: false, regardless of handler state.
         */
        public static boolean canPlay(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler handler)
        {
            return false;
        }

        /**
         * The default ignores the operation, null or not, and returns false; onPause, onResume and
         * onStop below behave the same.
         */
        public static boolean onPlay(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler handler, @org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op)
        {
            return false;
        }

        public static boolean onPause(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler handler, @org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op)
        {
            return false;
        }

        public static boolean onResume(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler handler, @org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op)
        {
            return false;
        }

        public static boolean onStop(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler handler, @org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op)
        {
            return false;
        }

        /**
         * Identity default: a null source stays null, and any other source is returned as the same
         * reference.
         */
        @androidx.annotation.Nullable
        public static com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource interceptSource(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler handler, @androidx.annotation.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource source)
        {
            return source;
        }

        /**
         * Same bridge scheme as IAudioPlayer.play$default. Bit value 1 in mask replaces the
         * operation with null, a non-null marker throws UnsupportedOperationException, and the
         * handler's boolean answer is returned.
         */
        public static boolean onPlay$default(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler handler, com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation operation, int mask, java.lang.Object marker)
        {
            if (marker != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: play");
            }
            return handler.onPlay(((mask & 1) != 0) ? null : operation);
        }
    }
}
