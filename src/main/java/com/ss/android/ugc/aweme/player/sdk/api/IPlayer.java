/*
 * Groups three enums for the player: priorities, lifecycle events and stream kinds. Each enum
 * carries a public static ChangeQuickRedirect field that nothing here assigns, so it stays null.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public interface IPlayer {
  /**
   * Constants run from LOW to CRITICAL, so ordinal() and compareTo rise with priority.
   */
  enum Priority {
    LOW, NORMAL, HIGH, CRITICAL;

    public static ChangeQuickRedirect changeQuickRedirect;
  }
  enum PlayerEvent {
    PREPARED,
    PREPARE_FAILED,
    VIDEO_SIZE_CHANGED,
    PLAY_COMPLETED,
    MEDIA_ERROR,
    RENDERING_START,
    BUFFERING_START,
    BUFFERING_END,
    SEI_UPDATE;

    public static ChangeQuickRedirect changeQuickRedirect;
  }
  enum StreamType {
    VIDEO, AUDIO, OBS;

    public static ChangeQuickRedirect changeQuickRedirect;
  }
}
