/*
 * A text view that shows the selected page as "current/total" for a ViewPager. setRealSize
 * supplies the total, and setViewPager registers one page-change listener and formats the pager's
 * current item at once. The listener formats each newly selected page, wrapping positions with
 * modulo so a pager with more pages than items maps back into range. getCurrentItem applies the
 * same wrap for callers that index into the item list.
 */
package com.bytedance.lifeservice.crm.uikit.indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Locale;

/**
 * 数字翻页指示器，如 1 / 9
 */
public class NumberIndicator extends AppCompatTextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by setViewPager, which is also the only place the listener is registered, so
     * onPageSelected never sees it null.
     */
    private ViewPager viewPager;

    public NumberIndicator(Context context) {
        this(context, null);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupStyle();
    }

    /**
     * 0 means no count yet; the listener and getCurrentItem stay silent until setRealSize supplies
     * a positive value.
     */
    private int itemCount = 0;

    private void setupStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7560).isSupported) {
            return;
        }
        setTextColor(0x80FFFFFF);
        // Size is in scaled pixels, the unit setTextSize(float) uses.
        setTextSize(14);
    }

    public void setViewPager(ViewPager pager) {
        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 7561).isSupported) {
            return;
        }
        // A pager without an adapter is ignored, leaving the indicator unbound.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        viewPager = pager;
        // Removing first keeps repeated calls with the same pager from registering the listener
        // twice.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Fills the text right away; it stays empty if setRealSize has not yet run.
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * 设置viewPager item个数
     *
     * @param realSize viewPager item size
     */
    public void setRealSize(int realSize) {
        // Zero or negative sizes are ignored and the previous count is kept.
        if (realSize > 0) {
            this.itemCount = realSize;
        }
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false, 7558).isSupported) {
                return;
            }
            if (viewPager.getAdapter() == null || itemCount <= 0) {
                return;
            }

            // Position 10 with itemCount 9 shows "2/9"; position 3 shows "4/9".
            setText(String.format(Locale.getDefault(), "%s/%s",(position%itemCount) + 1, itemCount));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public int getCurrentItem() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7559);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Returns -1 when no pager is bound or when itemCount is still 0.
        return viewPager != null && itemCount > 0 ? viewPager.getCurrentItem() % itemCount : -1;
    }
}
