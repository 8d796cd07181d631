/*
 * Supplies the behaviors for the x-scroll-view and x-bounce-view tags in a new list on every call,
 * and both are built with the same constructor flags.
 */
package com.bytedance.ies.xelement.scroll;

import com.bytedance.ies.xelement.LynxBounceView;
import com.bytedance.ies.xelement.LynxScrollView;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

public class BehaviorGenerator {
  public static List<Behavior> getBehaviors() {
    List<Behavior> helperList = new ArrayList<>();

    helperList.add(
        new Behavior("x-scroll-view", false, true) {
          @Override
          public LynxUI createUIWithParams(LynxContext context, Object param) {
            return new LynxScrollView(context, param);
          }
        });
    helperList.add(
        new Behavior("x-bounce-view", false, true) {
          // Unlike the scroll view, this behavior overrides createUI, so the bounce view is built
          // from the context alone and never receives a creation param.
          @Override
          public LynxUI createUI(LynxContext context) {
            return new LynxBounceView(context);
          }
        });
    return helperList;
  }
}
