/*
 * Shows the TTWebView info list as four kinds of row: plain name and value rows, section titles, a
 * tool row and a puller row. getItemViewType picks a type constant from the runtime class of each
 * data item. createView inflates the layout for that constant, and createViewHolder wraps it in
 * the matching binder, so all three methods must map the same constants. Title, tool and puller
 * rows show only the item's name. The tool and puller rows act on click through the TTWebView SDK
 * and the hybrid dev tool scanner.
 */
package com.bytedance.stark.plugin.hybrid.webview.ttwebview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.ies.stark.framework.HybridDevTool;
import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.framework.XDBLog;
import com.bytedance.ies.stark.framework.ui.LabelTextView;
import com.bytedance.ies.stark.framework.ui.recycleview.AbsRecyclerAdapter;
import com.bytedance.ies.stark.framework.ui.recycleview.AbsViewBinder;
import com.bytedance.ies.stark.util.StringUtils;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.stark.plugin.hybrid.webview.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TTWebViewInfoItemAdapter extends AbsRecyclerAdapter<AbsViewBinder<TTWebViewInfoItem>, TTWebViewInfoItem> {


    /**
     * These view type ids are shared by getItemViewType, createView and createViewHolder. Any
     * value not matched there falls back to the plain info row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_TOOL = 2;
    private static final int TYPE_PULLER = 3;

    @Override
    protected AbsViewBinder<TTWebViewInfoItem> createViewHolder(View view, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TTWebViewTitleItemViewHolder(view);
        } else if (viewType == TYPE_TOOL) {
            return new TTWebViewToolItemViewHolder(view);
        } else if (viewType == TYPE_PULLER) {
            return new TTWebViewPullerItemViewHolder(view);
        }
        return new TTWebViewInfoItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (getData().get(position) instanceof TTWebViewTitleItem) {
            return TYPE_TITLE;
        } else if (getData().get(position) instanceof TTWebViewToolItem) {
            return TYPE_TOOL;
        } else if (getData().get(position) instanceof TTWebViewPullerItem) {
            return TYPE_PULLER;
        }
        return TYPE_ITEM;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_TITLE) {
            return layoutInflater.inflate(R.layout.xdebugger_hybrid_webview_ttwebview_title, viewGroup, false);
        } else if (viewType == TYPE_TOOL) {
            return layoutInflater.inflate(R.layout.xdebugger_hybrid_webview_ttwebview_tool, viewGroup, false);
        } else if (viewType == TYPE_PULLER) {
            return layoutInflater.inflate(R.layout.xdebugger_hybrid_webview_ttwebview_puller, viewGroup, false);
        }
        return layoutInflater.inflate(R.layout.xdebugger_hybrid_webview_ttwebview_info, viewGroup, false);
    }

    /**
     * Binder for plain rows, the only kind that shows the item's value; it hides the label's
     * arrow.
     */
    public static class TTWebViewInfoItemViewHolder extends AbsViewBinder<TTWebViewInfoItem> {
        private LabelTextView mLabelText;

        public TTWebViewInfoItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void getViews() {
            mLabelText = (LabelTextView) getView(R.id.label_text);
        }

        @Override
        public void bind(TTWebViewInfoItem item) {
            mLabelText.setLabel(item.name);
            mLabelText.setText(item.value);

            mLabelText.setArrowVisible(false);
        }

        @Override
        protected void onViewClick(View view, TTWebViewInfoItem item) {
            super.onViewClick(view, item);
        }
    }

    /**
     * Binder for section headings; title items carry a null value, so only the name is shown.
     */
    public static class TTWebViewTitleItemViewHolder extends AbsViewBinder<TTWebViewInfoItem> {
        private TextView mTextView;

        public TTWebViewTitleItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void getViews() {
            mTextView = (TextView) getView(R.id.tv_title);
        }

        @Override
        public void bind(TTWebViewInfoItem item) {
            mTextView.setText(item.name);
        }
    }

    /**
     * Binder for the row that opens the TTWebView debug screen when clicked.
     */
    public static class TTWebViewToolItemViewHolder extends AbsViewBinder<TTWebViewInfoItem> {
        private LabelTextView mLabelText;

        public TTWebViewToolItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void getViews() {
            mLabelText = (LabelTextView) getView(R.id.label_text);
        }

        @Override
        public void bind(TTWebViewInfoItem item) {
            mLabelText.setLabel(item.name);
        }

        @Override
        protected void onViewClick(View view, TTWebViewInfoItem item) {
            super.onViewClick(view, item);
            // Catching Throwable rather than Exception also covers errors thrown from the SDK, so
            // a failed call is only logged.
            try {
                TTWebSdk.invokeTTWebViewDebugActivity();
            } catch (Throwable t) {
                XDBLog.e("ttwebview", t);
            }
        }
    }

    /**
     * Binder for the row that scans a code and hands the scanned text to the TTWebView SDK as its
     * settings origin.
     */
    public static class TTWebViewPullerItemViewHolder extends AbsViewBinder<TTWebViewInfoItem> {
        private LabelTextView mLabelText;

        public TTWebViewPullerItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void getViews() {
            mLabelText = (LabelTextView) getView(R.id.label_text);
        }

        @Override
        public void bind(TTWebViewInfoItem item) {
            mLabelText.setLabel(item.name);
        }

        @Override
        protected void onViewClick(View view, TTWebViewInfoItem item) {
            super.onViewClick(view, item);
            // The scanner opens over the current top activity, and the callback receives the
            // scanned string.
            HybridDevTool.openScan(Stark.topActivity(), new Function1<String, Unit>() {
                @Override
                public Unit invoke(String url) {
                    // Empty scan results are ignored, so the settings origin only changes to a
                    // non-empty value.
                    if (!StringUtils.isEmpty(url)) {
                        try {
                            TTWebSdk.setSettingsOrigin(url);
                        } catch (Throwable t) {
                            XDBLog.e("ttwebview", t);
                        }
                    }
                    // Function1 must return a Unit, which carries nothing, so null is returned.
                    return null;
                }
            });
        }
    }
}
