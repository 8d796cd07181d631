/*
 * Abstraction over a player kind that exposes the factory used to create playables.
 */
package com.bytedance.lynx.media.player;

import com.bytedance.lynx.media.playable.PlayableFactory;

public interface PlayerType {

    PlayableFactory getPlayable();
}
