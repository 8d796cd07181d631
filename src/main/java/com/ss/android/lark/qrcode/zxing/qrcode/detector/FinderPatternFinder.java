/*
 * Holds two comparators that rank FinderPattern centers against a fixed average module size given
 * at construction. One puts the center whose size is furthest from the average first. The other
 * puts higher counts first and breaks ties by closeness to the average. Both read only
 * getEstimatedModuleSize and getCount.
 */
package com.ss.android.lark.qrcode.zxing.qrcode.detector;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.Comparator;

public class FinderPatternFinder {


  /**
   * <p>Orders centers by how far their estimated module size is from the average,
   * furthest first.</p>
   */
  private static final class FurthestFromAverageComparator
      implements Serializable,Comparator<FinderPattern> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final float average;

    private FurthestFromAverageComparator(float average) {
      this.average = average;
    }

    @Override
    public int compare(FinderPattern center1, FinderPattern center2) {
      // The comparison below runs only when the proxy result reports isSupported false; otherwise
      // its result is returned as the ordering.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{center1, center2}, this, changeQuickRedirect,false,15870);
      if (proxyResult.isSupported){
        return (int) proxyResult.result;
      }
      // The operands are swapped so that a larger distance sorts earlier: with average 4, sizes 7
      // and 5 give dB 3 and dA 1, so Float.compare(1, 3) is negative and center1 comes first.
      float dA = Math.abs(center2.getEstimatedModuleSize() - average);
      float dB = Math.abs(center1.getEstimatedModuleSize() - average);
      return Float.compare(dA, dB);
    }
  }

  /**
   * <p>Sort centers primarily by count, and secondarily by how close their
   * {@link FinderPattern#getEstimatedModuleSize()} estimated module size} is to average.</p>
   */
  private static final class CenterComparator implements Serializable,Comparator<FinderPattern> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final float average;

    private CenterComparator(float average) {
      this.average = average;
    }

    @Override
    public int compare(FinderPattern center1, FinderPattern center2) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{center1, center2}, this, changeQuickRedirect,false,15869);
      if (proxyResult.isSupported){
        return (int) proxyResult.result;
      }
      // center2 is compared to center1, so a higher count sorts first; only equal counts fall
      // through to the size distance, where the closer center comes first.
      int countCompare = Integer.compare(center2.getCount(), center1.getCount());

      if (countCompare == 0) {
        return Float.compare(Math.abs(center1.getEstimatedModuleSize() - average),
                             Math.abs(center2.getEstimatedModuleSize() - average));
      } else {
        return countCompare;
      }

    }
  }
}
