/*
 * Builds the list of Lynx behaviors for the text-input elements, mapping the tag names input,
 * x-textarea and x-input to the UI class that each one creates. Each call returns a new list
 * holding new behavior objects.
 */
package com.bytedance.ies.xelement.input;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

public class BehaviorGenerator {
    static public List<Behavior> getBehaviors() {
        List<Behavior> behaviors = new ArrayList<>();
        behaviors.add(new Behavior("input", false, false) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxInputViewLegacy(context, param);
            }
        });
        behaviors.add(new Behavior("x-textarea", false, false) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxTextAreaView(context, param);
            }

            @Override
            public ShadowNode createShadowNode() {
                // Only x-textarea supplies its own shadow node, AutoHeightInputShadowNode, for
                // layout; the other two tags keep the createShadowNode that Behavior provides by
                // default.
                return new AutoHeightInputShadowNode();
            }
        });
        behaviors.add(new Behavior("x-input", false, false) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxInputView(context, param);
            }
        });
        return behaviors;
    }
}
