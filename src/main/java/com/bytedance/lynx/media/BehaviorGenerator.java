/*
 * Registers two Lynx behaviors: the tag x-video-engine creates a LynxVideoEngineUI and x-audio-ng
 * creates a LynxAudioEngineView, each built from the context and params given at creation.
 */
package com.bytedance.lynx.media;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

public class BehaviorGenerator {
  /**
   * A new list is built on every call.
   */
  public static List<Behavior> getBehaviors() {
    List<Behavior> behavior = new ArrayList<>();
    behavior.add(new Behavior("x-video-engine", false, true) {
      @Override
      public LynxUI createUIWithParams(LynxContext context, Object params) {
        return new LynxVideoEngineUI(context, params);
      }
    });
    behavior.add(new Behavior("x-audio-ng", false, true) {
      @Override
      public LynxUI createUIWithParams(LynxContext context, Object params) {
        return new LynxAudioEngineView(context, params);
      }
    });
    return behavior;
  }
}
