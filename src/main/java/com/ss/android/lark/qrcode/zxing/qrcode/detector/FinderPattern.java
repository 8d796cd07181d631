/*
 * A ResultPoint that also carries an estimated module size and a count, both read by the
 * comparators in FinderPatternFinder.
 */
package com.ss.android.lark.qrcode.zxing.qrcode.detector;

import com.ss.android.lark.qrcode.zxing.ResultPoint;

/**
 * <p>一个二维码中的一个方形标记</p>
 *
 */
public final class FinderPattern extends ResultPoint {

  private float estimatedModuleSize;
  private int count;


  /**
   * @return 估计的模块大小
   */
  public float getEstimatedModuleSize() {
    return estimatedModuleSize;
  }

  int getCount() {
    return count;
  }

}
