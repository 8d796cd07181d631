/*
 * Singleton PlayerType whose factory is the shared DefaultPlayable instance; the private
 * constructor leaves INSTANCE as the only object of this class.
 */
package com.bytedance.lynx.media.player;

import com.bytedance.lynx.media.playable.DefaultPlayable;
import com.bytedance.lynx.media.playable.PlayableFactory;

public final class DefaultPlayableProvider implements PlayerType {

    public static final DefaultPlayableProvider INSTANCE = new DefaultPlayableProvider();

    private DefaultPlayableProvider() {
    }

    @Override
    public PlayableFactory getPlayable() {
        return (PlayableFactory) DefaultPlayable.INSTANCE;
    }

}
