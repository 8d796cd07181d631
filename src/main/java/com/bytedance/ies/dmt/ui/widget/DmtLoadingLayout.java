/*
 * A FrameLayout that inflates a loading layout into itself and keeps references to the progress
 * view and its container. setVisibility mirrors the visibility onto the progress view, and
 * setProgressBarInfo makes that view square. Once setUseScreenHeight is called, the container is
 * pinned to the top center. It is then placed in the middle of the screen area between this view's
 * top edge and the screen bottom minus an ignored height, and this is recomputed on every size
 * change. Color mode changes are compared against the mode read from ThemeConfig when the view is
 * built.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.ies.dmt.R;
import com.bytedance.ies.dmt.ui.util.DmtScreenUtils;
import com.bytedance.ies.dmt.ui.common.ColorModeListener;
import com.bytedance.ies.dmt.ui.common.ThemeConfig;

public class DmtLoadingLayout extends FrameLayout implements ColorModeListener, LoadingHost {
    private FrameLayout mProgressBarLayout;
    private View mProgress;
    private int mColorMode = ThemeConfig.getInstance().getMode();
    private boolean mUseScreenHeight;
    private int mIgnoreHeight;

    public DmtLoadingLayout(Context context) {
        this(context, null);
    }

    public DmtLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DmtLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_loading, this, true);
        mProgress = findViewById(R.id.double_loading_view);
        mProgressBarLayout = findViewById(R.id.progressBarLayout);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // mProgress is assigned only in init, and findViewById gives null if the inflated layout
        // lacks the id, so this guard lets only this view's own visibility change in that case.
        if(mProgress == null){
            return;
        }
        mProgress.setVisibility(visibility);
    }

    public void setProgressBarInfo(int width) {
        // Widths of zero or below are ignored and the inflated size is kept; for example, 48 sets
        // both width and height to 48.
        if (width > 0) {
            // The cast requires the progress view's parent to supply FrameLayout.LayoutParams,
            // otherwise it throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mProgress.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            mProgress.setLayoutParams(layoutParams);
        }
    }

    private void updateColorMode() {
    }

    @Override
    public void onColorModeChange(int colorMode) {
        // A repeated mode is ignored; only a different one is stored and passed to
        // updateColorMode.
        if (mColorMode != colorMode) {
            mColorMode = colorMode;
            updateColorMode();
        }
    }

    @Override
    public void setUseScreenHeight(int ignoreHeight) {
        // Nothing in this class clears the flag once it is set, so every later size change also
        // re-centers the container.
        mUseScreenHeight = true;
        mIgnoreHeight = ignoreHeight;
        adjustTopMargin();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustTopMargin();
    }

    private void adjustTopMargin() {
        if (!mUseScreenHeight) {
            return;
        }
        FrameLayout.LayoutParams progressLayoutParams = (FrameLayout.LayoutParams) mProgressBarLayout.getLayoutParams();
        // The declared layout height is used rather than a measured one, so the centering assumes
        // the container has a fixed pixel height.
        int progressHeight = progressLayoutParams.height;
        int location[] = new int[2];
        getLocationOnScreen(location);
        int screenHeight = DmtScreenUtils.getScreenHeight(getContext());
        // Example: a 2000 screen, ignoreHeight 200 and this view's top at 300 give an area of
        // 1500; with progressHeight 100, the topMargin is 750 - 50 = 700, and integer division
        // drops odd halves.
        int loadingAreaHeight = screenHeight - mIgnoreHeight - location[1];
        int topMargin = loadingAreaHeight / 2 - progressHeight / 2;
        // Top gravity makes topMargin count from this layout's top edge, which is also where the
        // area above starts.
        progressLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        progressLayoutParams.topMargin = topMargin;
        mProgressBarLayout.setLayoutParams(progressLayoutParams);
    }
}
