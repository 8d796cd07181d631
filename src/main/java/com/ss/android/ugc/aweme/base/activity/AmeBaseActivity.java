/*
 * Base activity that builds a standard screen with an optional title bar, back button and
 * swipe-to-dismiss overlay, and restyles those views for day or night. onCreate reads the theme
 * type, requests window features, inflates getContentLayoutId and then runs initViews. initViews
 * finds the views by id and wires back clicks and swipes to onBackPressed. applyNightModeTheme
 * depends on the mode set in initViews and on nightMode, and onResume reapplies it once when
 * pendingFlag is set. onStop goes through a static helper that runs the real super.onStop and then
 * may force a pre-draw pass on the window.
 */
package com.ss.android.ugc.aweme.base.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.uikit.layout.SwipeOverlayFrameLayout;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.ugc.aweme.legacy.common.R;

public abstract class AmeBaseActivity extends AmeSSActivity {
    public static ChangeQuickRedirect patchRedirect;
    protected TextView backButton;
    /**
     * Selects night resources in applyNightModeTheme; changing it has no visible effect until that
     * method runs.
     */
    protected boolean nightMode = false;
    /**
     * When true, the next onResume clears it and calls applyNightModeTheme once.
     */
    private boolean pendingFlag = false;
    protected View nightModeOverlay;
    /**
     * Set by initViews from getActivityMode: 1 skips night styling, 2 only toggles
     * nightModeOverlay, and any other value is stored as 0 and restyles the title bar views.
     */
    protected int mode;
    protected View rootView;
    protected ProgressBar rightProgressBar;
    protected TextView rightTextView;
    protected View titleBar;
    protected TextView titleView;
    protected int themeType;
    /**
     * Stays null unless the layout has a swipe_overlay view of type SwipeOverlayFrameLayout.
     */
    protected SwipeOverlayFrameLayout swipeOverlay;

    /**
     * Inflated in onCreate; every view initViews looks up is null-checked, so a layout without
     * those ids simply leaves the matching features off.
     */
    public int getContentLayoutId() {
        return R.layout.legacy_fragment_activity;
    }

    /**
     * Used as rootView's background resource when nightMode is false; the night variant below is
     * used when it is true.
     */
    public int getWindowBackgroundColor() {
        return R.color.default_window_bg;
    }

    public int getWindowBackgroundColorNight() {
        return R.color.default_window_bg_night;
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        // The text goes only to the title bar's TextView and super.setTitle is not called, so with
        // no title bar the call has no effect.
        if (PatchProxy.proxy(new Object[]{charSequence}, this, patchRedirect, false, 24487).isSupported) {
            return;
        }
        if (this.titleView != null) {
            this.titleView.setText(charSequence);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 24476).isSupported) {
            return;
        }
        // Read before super.onCreate so the value is already set while the superclass creates the
        // activity.
        this.themeType = getThemeType();
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so this order is required;
        // feature id 10 is requested through the support API.
        initWindowFeatures();
        setContentView(getContentLayoutId());
        // Runs after the layout is set because it finds views by id.
        initViews();
    }

    public void initWindowFeatures() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24477).isSupported) {
            return;
        }
        supportRequestWindowFeature(10);
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24480).isSupported) {
            return;
        }
        this.mode = getActivityMode();
        // Any value other than 1 or 2 becomes 0; for example, a subclass returning 5 gets the full
        // day/night restyling of mode 0.
        if (!(this.mode == 1 || this.mode == 2)) {
            this.mode = 0;
        }
        this.rootView = findViewById(R.id.root_view);
        this.titleBar = findViewById(R.id.title_bar);
        this.nightModeOverlay = findViewById(R.id.night_mode_overlay);
        // Title bar children are looked up only when the title bar exists; otherwise they stay
        // null, and every later use checks for that.
        if (this.titleBar != null) {
            this.backButton = (TextView) this.titleBar.findViewById(R.id.back);
            this.rightTextView = (TextView) this.titleBar.findViewById(R.id.right_text);
            this.titleView = (TextView) this.titleBar.findViewById(R.id.title);
            this.rightProgressBar = (ProgressBar) this.titleBar.findViewById(R.id.right_progress);
        }
        if (this.backButton != null) {
            // Clicks go through handleBackClick, which calls onBackPressed unless a subclass
            // overrides it.
            this.backButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 24471).isSupported) {
                        return;
                    }
                    AmeBaseActivity.this.handleBackClick();
                }
            });
        }
        View findViewById = findViewById(R.id.swipe_overlay);
        if (findViewById != null && (findViewById instanceof SwipeOverlayFrameLayout)) {
            this.swipeOverlay = (SwipeOverlayFrameLayout) findViewById;
        }
        // The listener is attached only when the overlay exists and swiping is enabled at setup
        // time; each callback checks isSwipeOverlayEnabled again when it fires.
        if (isSwipeOverlayEnabled() && this.swipeOverlay != null) {
            this.swipeOverlay.setOnSwipeListener(new SwipeOverlayFrameLayout.OnSwipeListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onSwipeRight() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24472);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // Exactly one swipe direction dismisses. With the default
                    // isSwipeRightDismissible of true, a right swipe calls onBackPressed and
                    // returns true while a left swipe returns false; returning false from it swaps
                    // the two.
                    if (!AmeBaseActivity.this.isSwipeOverlayEnabled() || !AmeBaseActivity.this.isSwipeRightDismissible()) {
                        return false;
                    }
                    AmeBaseActivity.this.onBackPressed();
                    return true;
                }

                @Override
                public boolean onSwipeLeft() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24473);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    if (!AmeBaseActivity.this.isSwipeOverlayEnabled() || AmeBaseActivity.this.isSwipeRightDismissible()) {
                        return false;
                    }
                    AmeBaseActivity.this.onBackPressed();
                    return true;
                }
            });
        }
    }

    public void handleBackClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24479).isSupported) {
            return;
        }
        onBackPressed();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24485).isSupported) {
            return;
        }
        super.onResume();
        applyPendingNightMode();
    }

    public void applyPendingNightMode() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24482).isSupported) {
            return;
        }
        // Clears the pending flag and reapplies the theme
        if (this.pendingFlag) {
            this.pendingFlag = false;
            applyNightModeTheme();
        }
    }

    public void applyNightModeTheme() {
        // Mode 1 returns immediately, so such screens are never restyled here.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24478).isSupported || this.mode == 1) {
            return;
        }
        // Mode 2 only shows or hides the overlay view and touches nothing else.
        if (this.mode == 2) {
            if (this.nightModeOverlay != null) {
                if (this.nightMode) {
                    this.nightModeOverlay.setVisibility(View.VISIBLE);
                } else {
                    this.nightModeOverlay.setVisibility(View.GONE);
                }
            }
            return;
        }
        Resources resources = getResources();
        // Mode 0 picks each resource by nightMode; for example, true selects
        // getWindowBackgroundColorNight and the night title bar, button and back icon drawables.
        int color = this.nightMode ? getWindowBackgroundColorNight() : getWindowBackgroundColor();
        int titleBarBackground = this.nightMode ? R.drawable.legacy_bg_titlebar_night : R.drawable.legacy_bg_titlebar;
        int titleTextColor = this.nightMode ? R.color.title_text_color_night : R.color.title_text_color;
        int buttonBackground = this.nightMode ? R.drawable.legacy_btn_common_night : R.drawable.legacy_btn_common;
        int backIcon = this.nightMode ? R.drawable.legacy_btn_back_night : R.drawable.legacy_btn_back;
        ColorStateList colorStateList = resources.getColorStateList(this.nightMode ? R.color.legacy_btn_common_text_night : R.color.legacy_btn_common_text);
        if (this.rootView != null) {
            this.rootView.setBackgroundResource(color);
        }
        if (this.titleView != null) {
            this.titleView.setTextColor(resources.getColor(titleTextColor));
        }
        if (this.titleBar != null) {
            this.titleBar.setBackgroundResource(titleBarBackground);
        }
        if (this.backButton != null) {
            UIUtils.setViewBackgroundWithPadding(this.backButton, buttonBackground);
            this.backButton.setTextColor(colorStateList);
            // Existing compound drawables are cleared before the back icon is placed on the left.
            this.backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.backButton.setCompoundDrawablesWithIntrinsicBounds(backIcon, 0, 0, 0);
        }
        if (this.rightTextView != null) {
            UIUtils.setViewBackgroundWithPadding(this.rightTextView, buttonBackground);
            this.rightTextView.setTextColor(colorStateList);
        }
    }

    /**
     * Default 0 takes the full restyling path in applyNightModeTheme.
     */
    public int getActivityMode() {
        return 0;
    }

    public int getThemeType() {
        return 0;
    }
    /**
     * Runs the real super.onStop through callSuperOnStop. Then, only when
     * EnterTransitionCrashOptimizer has a context and the device runs API 21 or later, it
     * dispatches onPreDraw on the decor view's ViewTreeObserver. Any Throwable from that dispatch
     * is caught and dropped, so it never escapes onStop.
     */
    public static void stopAndDispatchPreDraw(AmeBaseActivity ameBaseActivity)
    {
            if (PatchProxy.proxy(new Object[] { ameBaseActivity }, null, patchRedirect, true, 24483).isSupported)
              return;
            ameBaseActivity.callSuperOnStop();
            if (EnterTransitionCrashOptimizer.getContext() == null)
              return;
            Activity localActivity = (Activity)ameBaseActivity;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
              return;
            try
            {
              localActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
              return;
            }
            catch (Throwable localThrowable)
            {
            }
    }

    /**
     * Static code cannot call super.onStop directly, so this instance method exposes it to
     * stopAndDispatchPreDraw.
     */
    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24488).isSupported) {
            return;
        }
        
        super.onStop();
    }
    
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24475).isSupported) {
            return;
        }
        // The platform onStop runs inside this helper rather than here.
        stopAndDispatchPreDraw(this);
    }

    /**
     * Default true, so the swipe listener is attached whenever the layout has an overlay.
     */
    public boolean isSwipeOverlayEnabled() {
        return true;
    }

    public boolean isSwipeRightDismissible() {
        return true;
    }
}
