/*
 * Bottom-sheet dialog offering delete and cancel. Tapping the delete row opens a confirmation
 * dialog; confirming there sends a FeedInternalEvent with action 2 and the current Aweme to the
 * listener given at construction, then closes the sheet. onCreate inflates the layout, sizes the
 * window to screen height minus status bar, pins it to the bottom and hooks the sheet behaviour so
 * that swiping it hidden dismisses the dialog. Each method first calls PatchProxy.proxy and skips
 * its own body when the result reports the call as supported.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.dmt.ui.dialog.DmtDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ss.android.ugc.aweme.feed.event.FeedInternalEvent;
import com.ss.android.ugc.aweme.feed.event.InternalEventListener;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.legacy.common.R;

public class DeleteDialog extends BottomSheetDialog {
    /**
     * Shared by every PatchProxy.proxy call in this class, including the two static helpers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setAweme and carried in the confirm event; it stays null if setAweme was
     * never called.
     */
    private Aweme mAweme;
    /**
     * Assigned in onCreate; configureBottomSheetBehavior reads the BottomSheetBehavior from this
     * view's parent.
     */
    CoordinatorLayout mRootView;
    /**
     * Used as the context for the confirmation dialog builder.
     */
    private Activity mContext;
    private String mEventType;
    private InternalEventListener<FeedInternalEvent> mOnInternalEventListener;
    private int mPageType;

    public DeleteDialog(Activity activity, InternalEventListener<FeedInternalEvent> internalEventListener, String eventType, int pageType) {
        // Delegates to the full constructor with the default share dialog style.
        this(activity, internalEventListener, eventType, pageType, R.style.legacy_dialog_share_style);
    }

    public DeleteDialog(Activity activity, InternalEventListener<FeedInternalEvent> internalEventListener, String eventType, int pageType, int themeResId) {
        // A negative themeResId falls back to the default share style; zero or any positive id is
        // passed through unchanged.
        super(activity, themeResId < 0 ? R.style.legacy_dialog_share_style : themeResId);
        this.mContext = activity;
        // getOwnerActivity in onCreate depends on this call to measure the screen height.
        setOwnerActivity(activity);
        this.mOnInternalEventListener = internalEventListener;
        this.mEventType = eventType;
        this.mPageType = pageType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports support, onCreate returns before super.onCreate, so none of the
        // setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29526).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below; otherwise they return
        // null.
        setContentView((int) R.layout.legacy_dialog_delete_video);
        this.mRootView = (CoordinatorLayout) findViewById(R.id.root_layout);
        findViewById(R.id.delete_layout).setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29534).isSupported) {
                return;
            }
            DeleteDialog.this.showDeleteConfirmDialog();
        });
        findViewById(R.id.cancel).setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29533).isSupported) {
                return;
            }
            DeleteDialog.this.cancel();
        });
        // Example: heightPixels 2400 minus a status bar of 80 gives a window height of 2320.
        int screenHeight = getScreenHeight(getOwnerActivity()) - getStatusBarHeight(getContext());
        Window window = getWindow();
        // With no window, the dialog gets no sizing, no gravity, no sheet callback and no
        // cancel-on-outside-touch from this method.
        if (window != null) {
            // A difference of exactly 0 becomes -1, the value of MATCH_PARENT, so the window fills
            // the screen instead of getting zero height; any other value, negative ones included,
            // is used as is.
            if (screenHeight == 0) {
                screenHeight = -1;
            }
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, screenHeight);
            // Runs after setContentView, because mRootView has to be attached to the sheet
            // container first.
            configureBottomSheetBehavior(this.mRootView);
            // Anchors the window to the screen bottom.
            window.setGravity(Gravity.BOTTOM);
            // The bottom gravity is written a second time, through the window attributes, which
            // are then reapplied.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attributes);
            // An outside tap cancels the dialog, which goes through the cancel override below and
            // ends in dismiss.
            setCanceledOnTouchOutside(true);
        }
    }

    public void setAweme(Aweme aweme) {
        this.mAweme = aweme;
    }

    /**
     * Does the same thing as tapping the delete row: it opens the confirmation dialog.
     */
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29528).isSupported) {
            showDeleteConfirmDialog();
        }
    }

    @Override
    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29531).isSupported) {
            dismiss();
        }
    }

    /**
     * Builds a DmtDialog that has a title, a cancel button with no listener and a delete button.
     * Only the delete button posts the event and closes this sheet.
     */
    public void showDeleteConfirmDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29529).isSupported) {
            DmtDialog.Builder builder = new DmtDialog.Builder(this.mContext);
            builder.setTitle((int) R.string.delete_confirm_title);
            builder.setNegativeButton((int) R.string.cancel, (DialogInterface.OnClickListener) null).setPositiveButton((int) R.string.delete_confirm, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 29523).isSupported) {
                        // The event goes out first, then the sheet closes. With no listener set,
                        // only the close happens.
                        DeleteDialog.this.postAction(2);
                        DeleteDialog.this.dismiss();
                    }
                }
            }).create().showDefaultDialog();
        }
    }

    /**
     * Wraps the action code and mAweme in a FeedInternalEvent. Nothing is sent when the listener
     * is null or PatchProxy reports support.
     */
    public void postAction(int action) {
        if (!PatchProxy.proxy(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 29525).isSupported && this.mOnInternalEventListener != null) {
            this.mOnInternalEventListener.onEvent(new FeedInternalEvent(action, this.mAweme));
        }
    }

    /**
     * Looks up the BottomSheetBehavior on the content view's parent; BottomSheetBehavior.from
     * throws if that parent carries no BottomSheetBehavior.
     */
    private void configureBottomSheetBehavior(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29530).isSupported) {
            final BottomSheetBehavior from = BottomSheetBehavior.from((View) view.getParent());
            if (from != null) {
                from.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onSlide(View bottomSheet, float slideOffset) {
                    }

                    @Override
                    public final void onStateChanged(View bottomSheet, int newState) {
                        // Dragging, settling, expanded and collapsed states are
                        // ignored; only hidden is handled.
                        if (!PatchProxy.proxy(new Object[]{bottomSheet, new Integer(newState)}, this, changeQuickRedirect, false, 29524).isSupported && newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING && newState != BottomSheetBehavior.STATE_EXPANDED) {
                            if (newState != BottomSheetBehavior.STATE_COLLAPSED) {
                                // Sheet swiped away: close the dialog and reset to collapsed
                                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                    DeleteDialog.this.dismiss();
                                    // After dismissing, the state is set back to collapsed, so the
                                    // behaviour is not left in the hidden state.
                                    from.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the full display height in pixels from the default display metrics. A supported
     * PatchProxy result returns its Integer instead.
     */
    private static int getScreenHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 29527);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Looks up the platform dimension "status_bar_height"; if the identifier is 0 (not found), the
     * height stays 0 and onCreate subtracts nothing.
     */
    private static int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29532);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int height = 0;
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            height = resources.getDimensionPixelSize(identifier);
        }
        return height;
    }
}
