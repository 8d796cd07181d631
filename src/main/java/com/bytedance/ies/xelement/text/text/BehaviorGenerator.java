/*
 * Supplies the text-related behaviors in a new list on every call. Only x-text creates a UI as
 * well as a shadow node. The three inline tags use the single-name Behavior constructor and supply
 * only a shadow node.
 */
package com.bytedance.ies.xelement.text.text;

import com.bytedance.ies.xelement.text.inlineimage.LynxInlineImageShadowNode;
import com.bytedance.ies.xelement.text.inlinetext.LynxInlineTextShadowNode;
import com.bytedance.ies.xelement.text.inlinetruncation.LynxInlineTruncationShadowNode;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

public class BehaviorGenerator {
  public static List<Behavior> getBehaviors() {
    List<Behavior> textRelatedBehaviors = new ArrayList<>();

    textRelatedBehaviors.add(new Behavior("x-text", false, true) {
      @Override
      public LynxUI createUIWithParams(LynxContext context, Object param) {
        return new LynxTextUI(context, param);
      }

      // x-text pairs LynxTextUI with LynxTextShadowNode, so this one behavior gives the tag both
      // its view and its layout node.
      @Override
      public ShadowNode createShadowNode() {
        return new LynxTextShadowNode();
      }
    });

    textRelatedBehaviors.add(new Behavior("x-inline-image") {
      @Override
      public ShadowNode createShadowNode() {
        return new LynxInlineImageShadowNode();
      }
    });

    // The truncation node reports itself as virtual and builds its whole content into its own
    // spannable string. When an event target span is needed, it sets one span over all of that
    // text.
    textRelatedBehaviors.add(new Behavior("x-inline-truncation") {
      @Override
      public ShadowNode createShadowNode() {
        return new LynxInlineTruncationShadowNode();
      }
    });

    textRelatedBehaviors.add(new Behavior("x-inline-text") {
      @Override
      public ShadowNode createShadowNode() {
        return new LynxInlineTextShadowNode();
      }
    });
    return textRelatedBehaviors;
  }
}
