/*
 * Update prompt dialog that fills both the check-dialog and main-dialog roles of UpdateHelper. The
 * first show() runs onCreate, which inflates the layout, finds the views and calls initData;
 * initData reads title, notes, button text and install state from the UpdateHelper singleton and
 * wires the close button, update button and dismiss listener. The isClick flag is shared between
 * the click handlers and the dismiss listener so that a dismissal the buttons already reported is
 * not reported again. The show methods call show() before onDialogShown, so mHelper is set by
 * onCreate before it is used.
 */
package com.bytedance.lifeservice.crm.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.uikit.ToastHelper;
import com.bytedance.lifeservice.crm.update.R;
import com.bytedance.lifeservice.crm.utils.UIUtils2;
import com.ss.android.update.UpdateCheckDialog;
import com.ss.android.update.UpdateHelper;
import com.ss.android.update.UpdateMainDialog;

import java.io.File;

public class CustomUpdateDialog extends Dialog implements UpdateCheckDialog, UpdateMainDialog {
    private static final String TAG = "UpdateDialogImpl";
    private static final String TYPE = "\n";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true by a button handler just before dismiss; the dismiss listener reads and resets it
     * to skip its own onUserDismiss call.
     */
    private boolean isClick = false;
    private ImageView mCloseBtn;
    private View mContentMask;
    private LinearLayout mContentRoot;
    private Context mContext;
    /**
     * Style 1 marks an automatic prompt and, with a forced update, hides the close button.
     */
    private int mDialogStyle;
    private UpdateHelper mHelper;
    private TextView mUpdateBtn;
    private TextView mUpdateTitleTv;
    private boolean mAutoUpdate = false;

    public void isAutoUpdate(boolean autoUpdate) {
    }

    public CustomUpdateDialog(Context context, int i) {
        super(context);
        this.mContext = context;
        this.mDialogStyle = i;
        // For example style 1 gives true and any other style gives false; the value is passed to
        // every UpdateHelper report.
        this.mAutoUpdate = this.mDialogStyle == 1;
    }

    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7834).isSupported) {
            super.onCreate(bundle);
            // Window features have to be requested before setContentView adds content, so this
            // order is required.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.lsm_update_dialog_layout);
            Window window = getWindow();
            if (window != null) {
                // A transparent, content-sized, centred window lets the layout draw its own card
                // shape.
                window.setBackgroundDrawableResource(R.drawable.transparent);
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
            this.mUpdateTitleTv = (TextView) findViewById(R.id.tv_update_title);
            this.mUpdateBtn = (TextView) findViewById(R.id.tv_update_ok_btn);
            this.mCloseBtn = (ImageView) findViewById(R.id.iv_update_close_btn);
            this.mContentMask = findViewById(R.id.v_content_mask);
            this.mContentRoot = (LinearLayout) findViewById(R.id.ly_update_content_root);
            // Runs after the view lookups because it writes into those views.
            initData();
        }
    }

    private void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7837).isSupported) {
            this.mHelper = UpdateHelper.getInstance();
            if (this.mHelper != null) {
                // Captured once; the update button's click branch later uses this snapshot, not
                // the helper's state at click time.
                final boolean isReadyToInstall = this.mHelper.isReadyToInstall();
                String title = this.mHelper.getTitle();
                String content = this.mHelper.getContent();
                if (!TextUtils.isEmpty(title)) {
                    this.mUpdateTitleTv.setText(title);
                }
                if (!TextUtils.isEmpty(content)) {
                    // Each non-empty line becomes its own row: "Fix A\n\nFix B" splits into "Fix
                    // A", "" and "Fix B", and the blank entry is skipped, giving two rows.
                    if (content.contains("\n")) {
                        for (String line : content.split("\n")) {
                            if (!TextUtils.isEmpty(line)) {
                                UpdateContentView updateContentView = new UpdateContentView(this.mContext);
                                updateContentView.setDescription(line);
                                this.mContentRoot.addView(updateContentView);
                            }
                        }
                    } else {
                        UpdateContentView updateContentView2 = new UpdateContentView(this.mContext);
                        updateContentView2.setDescription(content);
                        this.mContentRoot.addView(updateContentView2);
                    }
                    // Measured height is only known after layout, so the check runs on the first
                    // global layout and then removes itself so it runs once.
                    this.mContentRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onGlobalLayout() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7830).isSupported) {
                                CustomUpdateDialog.this.mContentRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // Show the fade mask once the content is at least 100dp tall.
                                if (UIUtils2.INSTANCE.pxToDp(CustomUpdateDialog.this.mContext, CustomUpdateDialog.this.mContentRoot.getMeasuredHeight()) >= 100) {
                                    CustomUpdateDialog.this.mContentMask.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
                // The helper's button text is used only when the package is ready to install;
                // otherwise the layout's own text stays.
                if (!TextUtils.isEmpty(this.mHelper.getButtonText()) && isReadyToInstall) {
                    if (this.mHelper.getButtonText().contains("\n")) {
                        // Line breaks are removed outright, so "Install\nnow" becomes
                        // "Installnow".
                        this.mUpdateBtn.setText(this.mHelper.getButtonText().replace("\n", ""));
                    } else {
                        this.mUpdateBtn.setText(this.mHelper.getButtonText());
                    }
                }
                if (this.mDialogStyle == 1 && this.mHelper.isForceUpdate()) {
                    this.mCloseBtn.setVisibility(View.GONE);
                } else {
                    this.mCloseBtn.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7831).isSupported) {
                                CustomUpdateDialog.this.mHelper.onUserDismiss(CustomUpdateDialog.this.mAutoUpdate);
                                CustomUpdateDialog.this.isClick = true;
                                CustomUpdateDialog.this.dismiss();
                            }
                        }
                    });
                }
                // Back key and outside touches cannot close the dialog; only the buttons or an
                // explicit dismiss do.
                setCancelable(false);
                // Reports a user dismissal and sets isClick so the dismiss listener does not
                // report it a second time.
                this.mCloseBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7832).isSupported) {
                            CustomUpdateDialog.this.mHelper.onUserDismiss(CustomUpdateDialog.this.mAutoUpdate);
                            CustomUpdateDialog.this.isClick = true;
                            CustomUpdateDialog.this.dismiss();
                        }
                    }
                });
                // Three cases: ready to install, cannot download, or start a download. A forced
                // update keeps the dialog open in each. In the first two, isClick stays false, so
                // a dismissal here also makes the dismiss listener call onUserDismiss.
                this.mUpdateBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7833).isSupported) {
                            if (isReadyToInstall) {
                                CustomUpdateDialog.this.mHelper.install(CustomUpdateDialog.this.getContext());
                                if (!CustomUpdateDialog.this.mHelper.isForceUpdate()) {
                                    CustomUpdateDialog.this.dismiss();
                                }
                            } else if (!CustomUpdateDialog.this.mHelper.canDownload()) {
                                if (!CustomUpdateDialog.this.mHelper.isForceUpdate()) {
                                    CustomUpdateDialog.this.dismiss();
                                }
                            } else {
                                CustomUpdateDialog.this.isClick = true;
                                CustomUpdateDialog.this.mHelper.startDownload();
                                // A file already present after startDownload is installed right
                                // away; otherwise the download continues in the background and a
                                // wait hint toast is shown.
                                File downloadedFile = CustomUpdateDialog.this.mHelper.getDownloadedFile();
                                if (downloadedFile != null) {
                                    CustomUpdateDialog.this.mHelper.prepareInstall();
                                    CustomUpdateDialog.this.mHelper.installFile(CustomUpdateDialog.this.mContext, downloadedFile);
                                } else {
                                    CustomUpdateDialog.this.mHelper.showBackgroundDownload();
                                    ToastHelper.INSTANCE.showToast(CustomUpdateDialog.this.mContext, R.string.update_in_background_plz_wait_hint);
                                }
                                // Reported on both download paths, whether installing now or
                                // downloading in the background.
                                CustomUpdateDialog.this.mHelper.onUpdateFinished(CustomUpdateDialog.this.mAutoUpdate);
                                if (!CustomUpdateDialog.this.mHelper.isForceUpdate()) {
                                    CustomUpdateDialog.this.dismiss();
                                }
                            }
                        }
                    }
                });
                // Catches dismissals no button reported, such as a programmatic dismiss, and
                // reports them as user dismissals.
                setOnDismissListener(dialogInterface -> {
                    if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 7839).isSupported) {
                        if (this.isClick) {
                            this.isClick = false;
                        } else {
                            this.mHelper.onUserDismiss(this.mAutoUpdate);
                        }
                    }
                });
            }
        }
    }

    /**
     * The int argument is ignored; the same dialog serves every check request.
     */
    @Override
    public void showCheckDialog(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7836).isSupported) {
            show();
            this.mHelper.onDialogShown(this.mAutoUpdate);
        }
    }

    /**
     * Both role checks return isShowing, so showing for either role counts as showing for both.
     */
    @Override
    public boolean isShowCheckDialog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7835);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isShowing();
    }

    @Override
    public void showMainDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7838).isSupported) {
            show();
            // Covers a call where initData has not assigned the helper.
            if (this.mHelper == null) {
                this.mHelper = UpdateHelper.getInstance();
            }
            this.mHelper.onDialogShown(this.mAutoUpdate);
        }
    }

    @Override
    public boolean isShowMainDialog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7840);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isShowing();
    }
}
