package com.bytedance.ies.xelement.text.inlinetruncation;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.zenlafen.tasm.behavior.LynxProp;
import com.zenlafen.tasm.behavior.LynxShadowNode;
import com.zenlafen.tasm.behavior.shadow.text.TextShadowNode;

import java.util.ArrayList;
import java.util.List;

@LynxShadowNode(tagName = "x-inline-truncation")
public final class LynxInlineTruncationShadowNode extends TextShadowNode {
  private boolean stick;

  // Builds the whole content into its own spannable string, applying the
  // collected operations locally instead of handing them to the caller.
  @Override
  protected void generateStyleSpan(SpannableStringBuilder builder, List<SetSpanOperation> ops) {
    SpannableStringBuilder tmpBuilder = new SpannableStringBuilder();
    List<SetSpanOperation> noChildOps = new ArrayList<>();
    super.generateStyleSpan(tmpBuilder, noChildOps);
    // Executed last to first, the reverse of collection order, so earlier-collected spans are set
    // last.
    for (int i = noChildOps.size() - 1; i >= 0; i--) {
      noChildOps.get(i).execute(tmpBuilder);
    }

    // set the event target span over the whole text
    // instead of having it set on each child shadow node.
    if (needGenerateEventTargetSpan()) {
      tmpBuilder.setSpan(toEventTargetSpan(), 0, tmpBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    // The result lives only in mSpannableString; the builder passed in stays untouched.
    mSpannableString = tmpBuilder;
  }

  @Override
  public boolean isVirtual() {
    return true;
  }

  public CharSequence getSpannableString() {
    return mSpannableString;
  }

  @LynxProp(name = "stick")
  public void setStick(boolean stick) {
    this.stick = stick;
  }

  public boolean getStick() {
    return stick;
  }
}
