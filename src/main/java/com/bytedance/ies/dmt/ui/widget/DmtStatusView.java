/*
 * Lets a page swap its content area between up to three state views supplied by a Builder.
 * setBuilder replaces any earlier views, detaches each new one from its old parent, adds it hidden
 * at full size, then passes the colour mode to views that implement ColorModeListener. Every show
 * call goes through select, which shows the chosen index and hides the rest, so at most one state
 * view is visible.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.ies.dmt.ui.common.ColorModeListener;
import com.bytedance.ies.dmt.ui.common.ThemeConfig;

/**
 * Holds the three states a page shows instead of its content: loading (0), empty/status (1) and
 * error (2). A {@link Builder} supplies the views; show* picks one and hides the others.
 */
public class DmtStatusView extends FrameLayout {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;

    /**
     * Indexed by the STATUS_* constants; a slot stays null when the builder gave no view, and
     * select and applyColorMode skip it.
     */
    private final View[] statusViews = new View[3];
    /**
     * Starts from the global theme mode; a builder mode of 0 or more, or a force call, replaces
     * it.
     */
    private int colorMode = ThemeConfig.getInstance().getMode();
    /**
     * -1 means no state is selected; it is set again by setBuilder and by reset.
     */
    private int status = -1;

    public DmtStatusView(Context context) {
        this(context, null);
    }

    public DmtStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DmtStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBuilder(Builder builder) {
        if (builder == null) {
            return;
        }
        // The old views are removed before their slots are overwritten, so a second setBuilder
        // leaves no stale children behind.
        for (View view : statusViews) {
            if (view != null) {
                removeView(view);
            }
        }
        statusViews[STATUS_LOADING] = builder.loadingView;
        statusViews[STATUS_EMPTY] = builder.statusView;
        statusViews[STATUS_ERROR] = builder.errorView;
        // The builder default of -1 keeps the current mode, for example one set earlier by
        // setForceDarkTheme.
        if (builder.mode >= 0) {
            colorMode = builder.mode;
        }
        for (View view : statusViews) {
            if (view == null) {
                continue;
            }
            // A view can have only one parent, and addView below throws if it is still attached
            // somewhere else.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // Runs after the views are added, so each new view gets the current mode at once.
        applyColorMode();
        status = -1;
    }

    public View getStatusView(int index) {
        // An out-of-range index gives null instead of throwing.
        if (index < 0 || index >= statusViews.length) {
            return null;
        }
        return statusViews[index];
    }

    public void showLoading() {
        show(STATUS_LOADING);
    }


    public void showError() {
        show(STATUS_ERROR);
    }

    /**
     * Selects the empty/status child; with visible false the view itself stays as it is (a hidden
     * view keeps hidden until shown).
     */
    public void showStatusView(boolean visible) {
        select(STATUS_EMPTY);
        if (visible) {
            setVisibility(VISIBLE);
        }
    }


    /**
     * Hides every state view and the status view itself.
     */
    public void reset() {
        // select(-1) matches no index, so every state view is hidden.
        select(-1);
        setVisibility(GONE);
    }

    /**
     * Only true does anything, setting mode 0 and passing it on; false keeps whatever mode was set
     * before, and setForceLightTheme works the same way with 1.
     */
    public void setForceDarkTheme(boolean force) {
        if (force) {
            colorMode = 0;
            applyColorMode();
        }
    }

    public void setForceLightTheme(boolean force) {
        if (force) {
            colorMode = 1;
            applyColorMode();
        }
    }

    /**
     * Unlike showStatusView, this always makes the container visible, since reset may have hidden
     * it.
     */
    private void show(int index) {
        select(index);
        setVisibility(VISIBLE);
    }

    /**
     * For example, select(2) with every slot filled leaves views 0 and 1 GONE and view 2 VISIBLE.
     */
    private void select(int index) {
        status = index;
        for (int i = 0; i < statusViews.length; i++) {
            if (statusViews[i] != null) {
                statusViews[i].setVisibility(i == index ? VISIBLE : GONE);
            }
        }
    }

    private void applyColorMode() {
        for (View view : statusViews) {
            if (view instanceof ColorModeListener) {
                ((ColorModeListener) view).onColorModeChange(colorMode);
            }
        }
    }

    /**
     * Fields are package-private so that setBuilder reads them directly; a view left null leaves
     * its state empty.
     */
    public static class Builder {
        View loadingView;
        View statusView;
        View errorView;
        int mode = -1;

        /**
         * Builders can only be obtained through create or createDefault.
         */
        private Builder() {
        }

        /**
         * Starts with no views and mode -1, so setBuilder keeps the current colour mode.
         */
        public static Builder create(Context context) {
            return new Builder();
        }

        /**
         * A builder with the kit's default loading indicator.
         */
        public static Builder createDefault(Context context) {
            // Only the loading slot is filled; the empty and error views still need their setters.
            Builder builder = new Builder();
            builder.loadingView = new DmtLoadingLayout(context);
            return builder;
        }

        /**
         * Colour mode handed to the state views, in ThemeConfig's encoding (1 day, 0 night).
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }


        public Builder setStatusView(View view) {
            statusView = view;
            return this;
        }


        public Builder setErrorView(View view) {
            errorView = view;
            return this;
        }
    }
}
