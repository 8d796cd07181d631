/*
 * Supplies a new one-element Behavior list that maps the x-webview tag to a LynxWebView built from
 * the given context and param.
 */
package com.bytedance.ies.xelement.webview.api;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

public class BehaviorGenerator {
    public static List<Behavior> getBehaviors() {
        List<Behavior> behaviors = new ArrayList<>();
        // Unlike the view pager registrations, this entry passes false as its second flag.
        behaviors.add(new Behavior("x-webview", false, false) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxWebView(context, param);
            }
        });
        return behaviors;
    }
}
