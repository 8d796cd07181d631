/*
 * Supplies the behaviors for the x-refresh-header, x-refresh-view and x-refresh-footer tags, and
 * each one passes the same two flags to the Behavior constructor. Every call returns a new list.
 * Each behavior builds its UI in createUIWithParams by handing the context and param straight to
 * the matching Lynx component constructor.
 */
package com.bytedance.ies.xelement.refresh;

import com.bytedance.ies.xelement.LynxPullRefreshView;
import com.bytedance.ies.xelement.LynxRefreshFooter;
import com.bytedance.ies.xelement.LynxRefreshHeader;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

public class BehaviorGenerator {
  public static List<Behavior> getBehaviors() {
    List<Behavior> helperList = new ArrayList<>();

    // The list keeps the order in which the behaviors are added: header first, then view, then
    // footer.
    helperList.add(
        new Behavior("x-refresh-header", false, true) {
          @Override
          public LynxUI createUIWithParams(LynxContext context, Object param) {
            return new LynxRefreshHeader(context, param);
          }
        });

    helperList.add(
        new Behavior("x-refresh-view", false, true) {
          @Override
          public LynxUI createUIWithParams(LynxContext context, Object param) {
            return new LynxPullRefreshView(context, param);
          }
        });
    helperList.add(
        new Behavior("x-refresh-footer", false, true) {
          @Override
          public LynxUI createUIWithParams(LynxContext context, Object param) {
            return new LynxRefreshFooter(context, param);
          }
        });

    return helperList;
  }
}
