/*
 * Builds a horizontally scrolling row of tab views from a ViewPager's adapter and keeps each tab's
 * selected state in step with the pager. setViewPager registers a listener that marks the selected
 * child on each page selection and forwards all three callbacks to the single delegate. It then
 * rebuilds the row. The row is built only in notifyDataSetChanged, so that must be called again
 * whenever the adapter's pages change. The tab padding is remembered so that tabs built later get
 * it too.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager: one view a page (the adapter's Tab when it is a TabProvider,
 * else the page title), the current page's view selected. A tap goes to the tab's own listener
 * when it has one, else to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public static class Tab {
        public interface TabProvider {
            Tab getTabInfo(int position);
        }

        private final String id;
        /**
         * When this is set it is used as the tab's view. When it is null the strip builds a
         * TextView from the page title instead.
         */
        public View view;
        /**
         * The strip's click handler reads this. When it is set it replaces the default jump to the
         * tab's page.
         */
        private View.OnClickListener clickListener;

        public Tab(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }
    }

    /**
     * The scroll view's only child. It holds one child per page in adapter order, so a child's
     * index equals its page position.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * There is only one delegate, and a later call replaces it. It is read at each callback, so it
     * may be set before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * -1 means no padding has been set; only values of zero or more are applied to tabs.
     */
    private int tabPadding = -1;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        // A null pager is stored, and the method returns before adding a listener or rebuilding,
        // which leaves the current row as it is.
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegateListener != null) {
                    delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
                if (delegateListener != null) {
                    delegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegateListener != null) {
                    delegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    public void setTabPadding(int padding) {
        this.tabPadding = padding;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            child.setPadding(padding, child.getPaddingTop(), padding, child.getPaddingBottom());
        }
    }

    /**
     * Rebuilds the row from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = adapter instanceof Tab.TabProvider ? ((Tab.TabProvider) adapter).getTabInfo(i) : null;
            View view = tab != null ? tab.view : null;
            if (view == null) {
                TextView text = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                text.setText(title != null ? title : "");
                view = text;
            }
            // A View can have only one parent, so a reused Tab view is detached from any earlier
            // container before it is added here.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (tabPadding >= 0) {
                view.setPadding(tabPadding, view.getPaddingTop(), tabPadding, view.getPaddingBottom());
            }
            // Copies for the lambda: the position i at build time, and the Tab, which is null when
            // the adapter is not a TabProvider.
            final int position = i;
            final Tab clickedTab = tab;
            view.setOnClickListener(v -> {
                if (clickedTab != null && clickedTab.clickListener != null) {
                    clickedTab.clickListener.onClick(v);
                } else if (pager != null) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // pager is non-null here, because a null pager gives a null adapter and the method returns
        // above.
        updateSelection(pager.getCurrentItem());
    }

    private void updateSelection(int position) {
        // Exactly the child at position is selected; a position outside the row leaves no child
        // selected.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }
}
