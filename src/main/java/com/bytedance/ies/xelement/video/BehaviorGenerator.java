/*
 * Supplies a single behavior that maps x-video to a LynxVideoManagerLite built from the context
 * and param. Its last constructor flag is false, where the refresh, scroll and x-text behaviors
 * pass true.
 */
package com.bytedance.ies.xelement.video;

import com.bytedance.ies.xelement.LynxVideoManagerLite;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

public class BehaviorGenerator {
  public static List<Behavior> getBehaviors() {
    List<Behavior> helperList = new ArrayList<>();

    helperList.add(new Behavior("x-video", false, false) {
      @Override
      public LynxUI createUIWithParams(LynxContext context, Object param) {
        return new LynxVideoManagerLite(context, param);
      }
    });

    return helperList;
  }
}
