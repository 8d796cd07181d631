/*
 * Wraps a LynxBackground in a SizedSpan created at 0 x 0 and returns it through getBackground.
 * Only code in this package can construct one.
 */
package com.bytedance.xelement.markdown;

import com.zenlafen.tasm.behavior.ui.utils.LynxBackground;

/** An inline background (colour or gradient) the core sizes itself; drawn over its run's bounds. */
public class BackgroundElement extends SizedSpan {
  private final LynxBackground mBackground;

  BackgroundElement(LynxBackground background) {
    super(0, 0);
    mBackground = background;
  }

  public LynxBackground getBackground() {
    return mBackground;
  }
}
