/*
 * Playback contract for one audio player. play, pause, resume and stop each take an optional
 * Operation, seek takes a timestamp and an optional SeekCallback, and setPlayable loads a
 * PlaySource. Getters report duration, playback time, cache time, bitrate and state. Through its
 * parent types it can also be released, given a PlayerProvider and asked for its current
 * Operation. DefaultImpls holds static bridges that fill in omitted Kotlin default arguments.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public abstract interface IAudioPlayer extends com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Releasable, com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerProviderAware, com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.OperationProvider {
    public abstract void play(@org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op);

    public abstract void pause(@org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op);

    public abstract void resume(@org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op);

    public abstract void stop(@org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation op);

    public abstract void seek(long timestamp, @org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.SeekCallback callback);

    public abstract void setPlayable(@org.jetbrains.annotations.Nullable com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource source);

    public abstract long getDuration();

    public abstract long getCurrentPlaybackTime();

    public abstract long getCacheTime();

    public abstract long getPlayBitrate();

    public abstract com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaybackState getCurrentPlaybackState();

    @kotlin.Metadata
    final class DefaultImpls {
        /**
         * Each set bit in mask marks a parameter the caller left out; bit value 1 is the
         * operation. For example, mask 1 calls play(null) and mask 0 passes the operation through.
         * A non-null marker signals a super call with defaults, which is rejected with
         * UnsupportedOperationException.
         */
        public static void play$default(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.IAudioPlayer player, com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation operation, int mask, java.lang.Object marker)
        {
            if (marker != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: play");
            }
            player.play(((mask & 1) != 0) ? null : operation);
        }

        /**
         * pause, resume and stop follow the same mask and marker scheme as play.
         */
        public static void pause$default(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.IAudioPlayer player, com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation operation, int mask, java.lang.Object marker)
        {
            if (marker != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pause");
            }
            player.pause(((mask & 1) != 0) ? null : operation);
        }

        public static void resume$default(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.IAudioPlayer player, com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation operation, int mask, java.lang.Object marker)
        {
            if (marker != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resume");
            }
            player.resume(((mask & 1) != 0) ? null : operation);
        }

        public static void stop$default(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.IAudioPlayer player, com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation operation, int mask, java.lang.Object marker)
        {
            if (marker != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: stop");
            }
            player.stop(((mask & 1) != 0) ? null : operation);
        }

        /**
         * The callback is the second parameter, so its bit value is 2. The timestamp has no
         * default and is always passed. For example, mask 2 calls seek(timestamp, null), and mask
         * 0 passes the callback through.
         */
        public static void seek$default(com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.IAudioPlayer player, long timestamp, com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.SeekCallback callback, int mask, java.lang.Object marker)
        {
            if (marker != null) {
                throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: seek");
            }
            player.seek(timestamp, ((mask & 2) != 0) ? null : callback);
        }
    }
}
