/*
 * A Builder fills one PlaySettings instance and build returns that same instance, so a setter
 * called after build changes the object already handed out. Only loop has a getter, read by
 * PlaybackController to set engine looping.
 */
package com.ss.android.videoshop.settings;

/**
 * How an entity plays: loop, mute, keep the position, portrait animation.
 */
public class PlaySettings {
    private boolean portraitAnimationEnable;
    private boolean keepPosition;
    private boolean loop;
    private boolean mute;

    public static PlaySettings getDefaultSettings() {
        // Every flag starts false.
        return new Builder().build();
    }

    public boolean isLoop() {
        return loop;
    }

    public static class Builder {
        private final PlaySettings settings = new PlaySettings();

        public Builder portraitAnimationEnable(boolean enable) {
            settings.portraitAnimationEnable = enable;
            return this;
        }

        public Builder keepPosition(boolean keep) {
            settings.keepPosition = keep;
            return this;
        }

        public Builder loop(boolean loop) {
            settings.loop = loop;
            return this;
        }

        public Builder mute(boolean mute) {
            settings.mute = mute;
            return this;
        }

        public PlaySettings build() {
            return settings;
        }
    }
}
