/*
 * A sized span whose ascent and descent split its height at the baseline plus an adjustment that
 * adjustBaseline sets and that starts at 0.
 */
package com.bytedance.xelement.markdown;

public class TextSpan extends SizedSpan {
  String text;
  private final float baseline;
  private float adjustment;

  TextSpan(int w, int h, int baseline, String text) {
    super(w, h);
    this.text = text;
    this.baseline = baseline;
  }

  public String getText() {
    return text;
  }

  @Override
  public float getAscent() {
    return -(baseline + adjustment);
  }

  @Override
  public float getDescent() {
    return height - (baseline + adjustment);
  }

  public void adjustBaseline(
      int verticalAlignType, float verticalAlignValue, float userPreferredLineGap) {
    if (verticalAlignType == 9) {
      adjustment = verticalAlignValue;
    } else if (verticalAlignType == 11
        || verticalAlignType == 6) {
      // With height 20, gap 10 and baseline 15, adjustment is (20+6)/2-15 = -2, which gives ascent
      // -13 and descent 7.
      adjustment = (height + userPreferredLineGap * 0.6f) / 2 - baseline;
    } else {
      adjustment = 0;
    }
  }
}
