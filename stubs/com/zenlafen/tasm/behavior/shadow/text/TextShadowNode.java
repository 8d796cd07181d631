// Stand-in for the Lynx engine's text layout node (the engine, which measures and draws text, is
// absent): it builds the styled text of its own text and its text children; the engine's event
// target spans are not made (no engine events here).
package com.zenlafen.tasm.behavior.shadow.text;

import android.text.SpannableStringBuilder;

import com.zenlafen.tasm.behavior.LynxProp;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;

import java.util.List;

public class TextShadowNode extends ShadowNode {
    protected CharSequence mSpannableString;
    private String text;

    /** A span to set on the built text, from start to end. */
    public static class SetSpanOperation {
        private final int start;
        private final int end;
        private final Object what;
        private final int flags;

        public SetSpanOperation(int start, int end, Object what, int flags) {
            this.start = start;
            this.end = end;
            this.what = what;
            this.flags = flags;
        }

        public void execute(SpannableStringBuilder builder) {
            builder.setSpan(what, start, end, flags);
        }
    }

    @LynxProp(name = "text")
    public void setText(String text) {
        this.text = text;
    }

    protected void generateStyleSpan(SpannableStringBuilder builder, List<SetSpanOperation> ops) {
        if (text != null) builder.append(text);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextShadowNode) {
                ((TextShadowNode) getChildAt(i)).generateStyleSpan(builder, ops);
            }
        }
    }

    protected boolean needGenerateEventTargetSpan() {
        return false;
    }

    protected Object toEventTargetSpan() {
        return this;
    }
}
