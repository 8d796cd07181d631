/*
 * Builds a confirmation dialog from settings gathered by the nested Builder and shows it in one of
 * two ways: a stock AlertDialog whose title, message and buttons get the app fonts, or an inflated
 * custom layout with a header image, optional custom body, optional close button and a
 * fade-and-slide animation. Builder.create copies every setting into a new DmtDialog, whose
 * constructor inflates the layout and looks up its child views at once, so the layout variant is
 * fixed before either show method runs. Each show method creates a fresh AlertDialog and stores it
 * in the dialog field, which isShowing and dismiss read. Buttons dismiss the dialog unless their
 * intercept flag is set, then call the caller's listener.
 */
package com.bytedance.ies.dmt.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ies.dmt.R;
import com.bytedance.ies.dmt.ui.animation.EaseInOutInterpolator;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.ies.dmt.ui.widget.util.FontHelper;
import com.bytedance.ies.dmt.ui.widget.util.FontType;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.ugc.aweme.pad_api.common.IPadCommonService;

public class DmtDialog {

    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mSecondContent;
    private ImageView mTvImage;
    private TextView mTvLeftButton;
    private TextView mTvRightButton;
    private TextView mTvLine;
    private View mView;
    /**
     * Drawable resource id for the header image; showDmtDialog uses it only when it is above zero
     * and no custom image view was given.
     */
    private int mIcon;
    private String mTitle;
    private String mMessage;
    private String mSecondMessage;
    private String mNegativeText;
    private String mPositiveText;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;

    /**
     * When non-null, showDmtDialog hides the title and message and puts this view in the custom
     * container instead.
     */
    private View mCustumView;
    private View mCustomImageView;
    /**
     * Dialog created by the most recent show call; null until showDefaultDialog or showDmtDialog
     * runs.
     */
    private AlertDialog dialog;
    /**
     * A color int, not a resource id; it goes straight to setBackgroundColor on the header, so the
     * Builder default of 0 gives a transparent header.
     */
    private int mTopColor;
    private RelativeLayout mRootView;
    private RelativeLayout mRlCustomLayout;
    private FrameLayout mTopLayout;
    private LinearLayout mBelowTopLayout;
    private View mDividerLine;
    private View mCloseView;
    // 对话框背后的变暗程度
    public static float dimAmount = 0.5f;

    /**
     * The show fade lasts 300 ms; the 100 ms dismiss value also sets how long button clicks wait
     * before dismissing, so the hide animation can play first.
     */
    private static final long SHOW_ANIM_DURATION = 300L, DISMISS_ANIM_DURATION = 100L;
    /**
     * Zero means no theme was chosen; each show method then picks its own default.
     */
    private int mThemeRes;

    private boolean isShowOldStyle,isClose,isNegativeIntercept,isPositiveIntercept,isCancelable;
    private int contentGravity, mNegativeTextColor,mPositiveTextColor;
    /**
     * Only values above zero are applied; the Builder default of -1 keeps the size set in the
     * layout.
     */
    private float mMessageTextSize;
    private DialogInterface.OnCancelListener mOnCancelListener;

    private boolean mLandscape;

    /**
     * Inflation happens here, so the Builder's context must be able to inflate views when create()
     * is called, not only when the dialog is shown.
     */
    private DmtDialog(Builder builder){
        this.mContext = builder.mContext;
        this.mIcon = builder.mIcon;
        this.mTitle = builder.mTitle;
        this.mMessage = builder.mMessage;
        this.mSecondMessage = builder.mSecondMessage;
        this.mNegativeText = builder.mNegativeText;
        this.mPositiveText = builder.mPositiveText;
        this.mPositiveListener = builder.mPositiveListener;
        this.mNegativeListener = builder.mNegativeListener;
        this.mCustumView = builder.mCustomView;
        this.mCustomImageView = builder.mCustomImageView;
        this.mTopColor = builder.mTopColor;
        this.mThemeRes = builder.mThemeRes;

        this.isShowOldStyle = builder.isShowOldStyle;
        this.isClose = builder.isClose;
        this.isNegativeIntercept = builder.isNegativeIntercept;
        this.isPositiveIntercept = builder.isPositiveIntercept;
        this.isCancelable = builder.isCancelable;
        this.contentGravity = builder.contentGravity;
        this.mNegativeTextColor = builder.mNegativeTextColor;
        this.mPositiveTextColor = builder.mPositiveTextColor;
        this.mMessageTextSize = builder.mMessageTextSize;
        this.mOnCancelListener = builder.mOnCancelListener;
        this.mLandscape = builder.mLandscape;
        initContentView();
    }

    /**
     * The pad service runs the first supplier in normal mode and the second in pad mode; old style
     * uses the same layout in both, and only the new style has a separate pad layout.
     */
    private View getDialogView(Context context, boolean isShowOldStyle) {
        // 普通模式与平板模式使用不同的布局
        return ServiceManager.get().getService(IPadCommonService.class).executeOperationInDifferentModeWithValue(
            () -> LayoutInflater.from(context).inflate(isShowOldStyle ? R.layout.layout_dmt_dialog_m : R.layout.layout_dmt_dialog, null),
            () -> LayoutInflater.from(context).inflate(isShowOldStyle ? R.layout.layout_dmt_dialog_m : R.layout.layout_dmt_dialog_pad, null)
        );
    }

    private void setImageView(ImageView imageView, int id){
        imageView.setImageResource(id);
    }

    /**
     * Every id looked up here must exist in each layout variant, because showDmtDialog calls
     * methods on these fields without null checks.
     */
    private void initContentView() {

        mView = getDialogView(mContext, isShowOldStyle);

        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvContent = mView.findViewById(R.id.tv_content);
        mSecondContent = mView.findViewById(R.id.tv_second_content);
        mTvImage = mView.findViewById(R.id.ic_img);
        mTvLeftButton = mView.findViewById(R.id.tv_left);
        mTvRightButton = mView.findViewById(R.id.tv_right);
        mTvLine = mView.findViewById(R.id.tv_line);
        mRootView = mView.findViewById(R.id.rootview);
        mRlCustomLayout = mView.findViewById(R.id.rl_custom_view);
        mTopLayout = mView.findViewById(R.id.rl_top);
        mBelowTopLayout = mView.findViewById(R.id.ll_below_top);
        mDividerLine = mView.findViewById(R.id.divider_line);
        mCloseView = mView.findViewById(R.id.close_iv);

    }

    /**
     * Returns false before any show method has run, since the dialog field is still null.
     */
    public boolean isShowing(){
        if(dialog != null){
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 显示默认的dialog
     */
    public Dialog showDefaultDialog(){

        AlertDialog.Builder builder;
        // With no theme the dmt_dialog style is applied here, while showDmtDialog falls back to
        // the platform default theme.
        if (mThemeRes == 0) {
            builder = new AlertDialog.Builder(mContext, R.style.dmt_dialog);
        }else {
            builder = new AlertDialog.Builder(mContext, mThemeRes);
        }

        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            builder.setMessage(mMessage);
        }

        // The positive button is always added, even when no positive text was set; the dialog is
        // dismissed before the listener runs, so the listener sees a closing dialog.
        builder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (!isPositiveIntercept) {
                    dismissWithTryCatch(dialog);
                }
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(dialog, whichButton);
                }
            }
        });
        // An empty or null negative text means the dialog has no negative button at all.
        if (!TextUtils.isEmpty(mNegativeText)) {
            builder.setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (!isNegativeIntercept) {
                        dismissWithTryCatch(dialog);
                    }
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(dialog, whichButton);
                    }
                }
            });
        }
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(dialog);
                }
            }
        });

        dialog = builder.create();

        // The fonts are applied only after show, because AlertDialog builds its title, message and
        // button views while showing; before that getButton returns null.
        showsWithTryCatch(dialog);


        if (!TextUtils.isEmpty(mTitle)) {
            int alertTitleId = mContext.getResources().getIdentifier("alertTitle", "id", "android");
            // 找不到alertTitle时返回的alertTitleId为0
            if (alertTitleId > 0) {
                // Looks up the framework's title view by id from the window, since AlertDialog
                // offers no getter for it.
                TextView alertTitle = (TextView) dialog.getWindow().findViewById(alertTitleId);
                FontHelper.getInstance().applyFont(alertTitle, FontType.HEADING);
            }
        }

        if (!TextUtils.isEmpty(mMessage)) {
            TextView tvMessage = dialog.getWindow().findViewById(android.R.id.message);
            FontHelper.getInstance().applyFont(tvMessage, FontType.BODY);
        }

        // Both buttons are null-checked because the negative one is absent when its text is empty,
        // and neither exists if show threw and was ignored.
        Button tvRightButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        if(tvRightButton != null){
            tvRightButton.setTypeface(FontHelper.getInstance().getTypeface(FontType.HEADING));
        }
        Button tvLeftButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);
        if(tvLeftButton != null){
            tvLeftButton.setTypeface(FontHelper.getInstance().getTypeface(FontType.HEADING));
        }
        return dialog;
    }

    /**
     * Fills the inflated view tree from the stored settings, wires the clicks, then shows the
     * dialog with an entrance animation and a fixed width.
     */
    public Dialog showDmtDialog(){

        // The root starts fully transparent so nothing is visible until viewAnim fades it in from
        // setLayoutParams.
        mRootView.setAlpha(0);
        AlertDialog.Builder builder;
        if (mThemeRes == 0) {
            builder = new AlertDialog.Builder(mContext);
        }else {
            builder = new AlertDialog.Builder(mContext, mThemeRes);
        }
        builder.setView(mView);

        mTvTitle.setText(mTitle);
        mTvContent.setText(mMessage);
        mTvContent.setGravity(contentGravity);

        if(mMessageTextSize > 0){
            mTvContent.setTextSize(mMessageTextSize);
        }

        if(TextUtils.isEmpty(mMessage)){
            mTvContent.setVisibility(View.GONE);
        }
        // Any non-null second message makes its view visible, so the check is on null and not on
        // emptiness.
        if(mSecondMessage != null){
            mSecondContent.setVisibility(View.VISIBLE);
            mSecondContent.setText(mSecondMessage);
        }
        mTvRightButton.setText(mPositiveText);
        mTvRightButton.setTextColor(mPositiveTextColor);
        mTopLayout.setBackgroundColor(mTopColor);
        if(isClose){
            mCloseView.setVisibility(View.VISIBLE);
        }
        // With no negative text the left button and its separator are hidden, and the right button
        // gets the bottom background so it fills the whole button row.
        if(TextUtils.isEmpty(mNegativeText)){//隐藏左边按钮
            mTvLeftButton.setVisibility(View.GONE);
            mTvLine.setVisibility(View.GONE);
            mTvRightButton.setBackgroundResource(R.drawable.uikit_bg_bottom_selector);
        }else{
            mTvLeftButton.setText(mNegativeText);
            mTvLeftButton.setTextColor(mNegativeTextColor);
        }

        if(mCustumView != null){//用户自定义的
            mTvContent.setVisibility(View.GONE);//隐藏掉文字
            mTvTitle.setVisibility(View.GONE);
            // The divider's top margin is set to zero so the custom view sits directly above the
            // divider with no gap.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mDividerLine.getLayoutParams();
            params.topMargin = 0;//去掉分割线上方的间距
            // The container is cleared first so the custom view is its only child.
            mRlCustomLayout.removeAllViews();
            mRlCustomLayout.addView(mCustumView);


        }

        // Runs even after a custom view hid the title; in that case it only adjusts margins of a
        // message view that is already gone.
        titleGone(mTitle);

        // Header priority: a custom image view first, then an icon id above zero, and otherwise
        // the header is hidden.
        if(mCustomImageView != null){
            mTopLayout.removeView(mTvImage);
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Inserting at index 0 puts the image under any other children of the FrameLayout,
            // because later children draw on top.
            mTopLayout.addView(mCustomImageView,0, params);
        }else if(mIcon > 0){
            setImageView(mTvImage, mIcon);
        }else{
            mTopLayout.setVisibility(View.GONE);
            // With the header gone, the lower part takes the full dialog background so the dialog
            // keeps its outline.
            mBelowTopLayout.setBackgroundResource(R.drawable.uikit_bg_dialog);
        }


        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(mOnCancelListener != null){
                    mOnCancelListener.onCancel(dialog);
                }
            }
        });

        builder.setCancelable(isCancelable);
        dialog = builder.create();

        // When not intercepted, the fade-out starts and the dismiss is posted 100 ms later so the
        // animation can finish; the listener is called right away, before the dismiss.
        mTvLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNegativeIntercept) {
                    viewAnim(false, mRootView);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dismissWithTryCatch(dialog);
                        }
                    }, DISMISS_ANIM_DURATION);
                }
                if (mNegativeListener != null) {
                    // The custom layout passes 0 for the negative button and 1 for the positive
                    // one, not the DialogInterface button constants used by showDefaultDialog.
                    mNegativeListener.onClick(dialog, 0);
                }
            }
        });

        mTvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!isPositiveIntercept) {
                    viewAnim(false, mRootView);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dismissWithTryCatch(dialog);
                        }
                    }, DISMISS_ANIM_DURATION);

                }
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(dialog, 1);
                }
            }
        });

        // The close button always dismisses, whatever the intercept flags say, and calls no
        // listener; because it dismisses rather than cancels, the cancel listener is not called
        // either.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                viewAnim(false, mRootView);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissWithTryCatch(dialog);
                    }
                }, DISMISS_ANIM_DURATION);

            }
        });

        // Shows the dialog, so the returned dialog is already on screen unless show threw.
        setLayoutParams(dialog);
        return dialog;
    }

    /**
     * Hides the title when it is empty; if the second message is empty too, the message gets extra
     * top spacing so it does not sit against the top edge.
     */
    private void titleGone(String title){
        if(TextUtils.isEmpty(title)){
            mTvTitle.setVisibility(View.GONE);
            //如果Title和第二行文案都为空，更改一下 content的外边距
            if(TextUtils.isEmpty(mSecondMessage)){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mTvContent.getLayoutParams();
                // dip2Px converts density-independent pixels to pixels; on a density of 3 this
                // gives 96 px top and 24 px bottom.
                params.topMargin = (int) UIUtils.dip2Px(mContext, 32);
                params.bottomMargin = (int) UIUtils.dip2Px(mContext, 8);
                mTvContent.setLayoutParams(params);
            }

        }
    }

    /**
     * Starts the entrance animation, shows the dialog, then sizes and dims its window; the window
     * attributes are changed after show, once the window is set up.
     */
    private void setLayoutParams(Dialog dialog){
        try {

            // viewAnim posts its work to the view, so the animation starts after show has attached
            // the view and its height is known.
            viewAnim(true, mRootView);
            dialog.show();
            Window window = dialog.getWindow();
            if(window == null){
                return;
            }

            window.setBackgroundDrawableResource(R.color.SDQuaternary);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            if(isShowOldStyle){
                // Old style fills the screen less a 40 dp margin on each side; on a 1080 px screen
                // at density 3 that is 1080 - 120 * 2 = 840 px.
                lp.width = (int) (UIUtils.getScreenWidth(mContext) - UIUtils.dip2Px(mContext, 40) * 2);
            }else{
                if(!mLandscape){
                    // New style has a fixed width: 280 dp in portrait, or 246 dp when the Builder
                    // set landscape.
                    lp.width = (int) UIUtils.dip2Px(dialog.getContext(), 280);
                }else{
                    lp.width = (int) UIUtils.dip2Px(dialog.getContext(), 246);
                }
            }
            // Clearing the decor view padding makes the window width set above the real content
            // width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(lp);
        }catch (Exception e){
        }
    }

    /**
     * Dismisses at once with no exit animation; it does nothing before a show method has run.
     */
    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * 一个view的显隐动画
     * @param show true为显示动画, false为隐藏动画
     * @param target 执行动画的view
     */
    public static void viewAnim(boolean show, final View target) {
        if (target == null) {
            return;
        }
        target.post(new Runnable() {
            @Override
            public void run() {
                // The slide is 7.5 % of the height; a 400 px view gives (int) 30.0 = 30 px.
                final int slide = (int) (target.getHeight() * 0.075f);
                final long duration = !show ? DISMISS_ANIM_DURATION : SHOW_ANIM_DURATION;
                // Showing fades alpha from 0 to 1 over 300 ms; hiding fades from 1 to 0 over 100
                // ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", !show ? 1.0f : 0.0f, !show ? 0.0f : 1.0f).setDuration(duration);

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // getAnimatedFraction returns the interpolated fraction, so the slide
                        // follows the same easing as the fade.
                        float percent = valueAnimator.getAnimatedFraction();
                        // With slide 30, showing moves translationY from 30 up to 0 into place,
                        // and hiding moves it from 0 to -30, so the view drifts upward as it
                        // fades.
                        target.setTranslationY(
                                show ? (int) (slide - slide * percent) : percent * -slide);
                    }
                });
                animator.setInterpolator(new EaseInOutInterpolator());
                animator.start();
            }
        });
    }


    /**
     * Any exception from dismiss is ignored, so the click handlers still go on to call their
     * listeners.
     */
    private void dismissWithTryCatch(DialogInterface dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

    }

    /**
     * Show failures are ignored; showDefaultDialog then still runs its font steps on the unshown
     * dialog.
     */
    private void showsWithTryCatch(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }


    /**
     * Defaults: cancelable, centered message, old style off, no close button, and a message size
     * of -1, which keeps the layout's size.
     */
    public static class Builder{
        private Context mContext;
        private int mIcon;
        private String mTitle;
        private String mMessage;
        private String mSecondMessage;
        private String mNegativeText;
        private String mPositiveText;
        private boolean isPositiveIntercept;
        private boolean isNegativeIntercept;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private boolean isShowOldStyle = false;
        private boolean isClose = false;
        private boolean isCancelable = true;
        private View mCustomView;
        private View mCustomImageView;
        private int mTopColor;
        private int mThemeRes;
        private int contentGravity = Gravity.CENTER;
        private int mNegativeTextColor;
        private int mPositiveTextColor;
        private float mMessageTextSize = -1;

        private boolean mLandscape;

        /**
         * Both button text colors start as the uikit_dialog_title color, so the context must be
         * usable for resource lookups here.
         */
        public Builder(Context context){
            this.mContext = context;
            initializeDefaultTextColor();
        }

        // 第二个参数未使用
        public Builder(Context context, Boolean fullscreen){
            this.mContext = context;
            initializeDefaultTextColor();
        }

        /**
         * 设置按钮文字的默认颜色
         */
        private void initializeDefaultTextColor() {
            // Resolved at construction, so later calls to setPositiveTextColor or
            // setNegativeTextColor override these.
            mPositiveTextColor = ContextCompat.getColor(mContext, R.color.uikit_dialog_title);
            mNegativeTextColor = ContextCompat.getColor(mContext, R.color.uikit_dialog_title);
        }

        public Builder setTitle(String text){
            mTitle = text;
            return this;
        }

        /**
         * The string id is resolved at once through the context; an unknown id throws here instead
         * of when the dialog is shown.
         */
        public Builder setTitle(int textID){
            mTitle = mContext.getString(textID);
            return this;
        }

        /**
         * Only affects the width of the new-style custom dialog; old style and the default dialog
         * ignore it.
         */
        public Builder setLandscape(boolean isLandscape){
            this.mLandscape = isLandscape;
            return this;
        }

        public Builder setMessage(String text){
            mMessage = text;
            return this;
        }

        public Builder setMessage(int textID){
            mMessage = mContext.getString(textID);
            return this;
        }

        /**********************************************************************
         * 以下方法为空实现
         **********************************************************************/
        @Deprecated
        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            return this;
        }

        @Deprecated
        public Builder setNeutralButton(int textID, DialogInterface.OnClickListener listener) {
            return this;
        }

        @Deprecated
        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener, boolean isDefault) {
            return this;
        }

        @Deprecated
        public Builder setNeutralButton(int textID, DialogInterface.OnClickListener listener, boolean isDefault) {
            return this;
        }

        @Deprecated
        public Builder setMessageView(View view) {
            return this;
        }

        @Deprecated
        public Builder setMessage(CharSequence text){
            return this;
        }

        @Deprecated
        public Builder enablePositiveButton(boolean isPositive){
            return this;
        }

        @Deprecated
        public Builder setButtonBorder() {
            return this;
        }

        @Deprecated
        public Builder setButtonLayoutVertical() {
            return this;
        }

        @Deprecated
        public Builder setCustomImageView(View customImageView, int marginTop, int height){
            return this;
        }

        @Deprecated
        public Builder setEnableCloseDarkMode(boolean isEnableClose) {
            return this;
        }

        @Deprecated
        public Builder setMentionTextView(DmtTextView textView){
            return this;
        }

        @Deprecated
        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismiss){
            return this;
        }

        @Deprecated
        public Builder setOnWindowFocusChangedListener(WindowFocusDialog.WindowFocusListener listener){
            return this;
        }

        @Deprecated
        public Builder setOnShowListener(DialogInterface.OnShowListener listener){
            return this;
        }

        @Deprecated
        public Builder setPositiveButtonHighLight() {
            return this;
        }

        @Deprecated
        public Builder setSecondMessageRightIcon(int id) {
            return this;
        }

        @Deprecated
        public Builder setSecondMessageLeftIcon(int id) {
            return this;
        }

        /**
         * Returns without storing anything, so both the text and the listener are dropped; use
         * setSecondMessage(String) to set the text.
         */
        public Builder setSecondMessage(String text, View.OnClickListener listener) {
            return this;
        }

        /**********************************************************************
         * 空实现的方法结束
         **********************************************************************/

        public Builder setPositiveButton(int textID, DialogInterface.OnClickListener listener){
            return setPositiveButton(textID, listener, false);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener){
            return setPositiveButton(text, listener, false);
        }

        public Builder setPositiveButton(int textID, DialogInterface.OnClickListener listener, boolean isPositiveIntercept){
            return setPositiveButton(mContext.getString(textID), listener, isPositiveIntercept);
        }

        /**
         * With isPositiveIntercept true the click no longer dismisses the dialog; it stays open
         * until the listener or a dismiss call closes it.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener, boolean isPositiveIntercept){
            mPositiveText = text;
            mPositiveListener = listener;
            this.isPositiveIntercept = isPositiveIntercept;
            return this;
        }

        public Builder setNegativeButton(int textID, DialogInterface.OnClickListener listener){
            return setNegativeButton(textID, listener, false);
        }

        public Builder setNegativeButton(int textID, DialogInterface.OnClickListener listener, boolean isNegativeIntercept){
            return setNegativeButton(mContext.getString(textID), listener, isNegativeIntercept);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener){
            return setNegativeButton(text, listener, false);
        }

        /**
         * Same rule for the negative button; an empty text removes the button on both show paths.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener, boolean isNegativeIntercept){
            mNegativeText = text;
            mNegativeListener = listener;
            this.isNegativeIntercept = isNegativeIntercept;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener){
            mOnCancelListener = onCancelListener;
            return this;
        }

        // isDefault 参数未使用
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener, boolean isNegativeIntercept, boolean isDefault){
            mNegativeText = text;
            mNegativeListener = listener;
            this.isNegativeIntercept = isNegativeIntercept;
            return this;
        }

        // isDefault 参数未使用
        public Builder setNegativeButton(int textID, DialogInterface.OnClickListener listener, boolean isNegativeIntercept, boolean isDefault){
            mNegativeText = mContext.getString(textID);
            mNegativeListener = listener;
            this.isNegativeIntercept = isNegativeIntercept;
            return this;
        }

        /**
         * Only ids above zero are shown, and a custom image view set with setCustomImageView takes
         * precedence.
         */
        public Builder setIcon(int resId){
            mIcon = resId;
            return this;
        }
        public Builder setCustomView(View view){
            mCustomView = view;
            return this;
        }

        public Builder setTopBackgroundColor(int color){
            this.mTopColor = color;
            return this;
        }

        /**
         * A value of 0 means no theme: showDefaultDialog then uses the dmt_dialog style and
         * showDmtDialog uses the platform default.
         */
        public Builder setThemeRes(int resId){
            this.mThemeRes = resId;
            return this;
        }

        /**
         * Inflates and binds the dialog's layout right away; nothing is shown until
         * showDefaultDialog or showDmtDialog is called.
         */
        public DmtDialog create(){
            return new DmtDialog(this);
        }

        /**
         * Only showDmtDialog shows the close button; the default dialog path ignores this flag.
         */
        public Builder setEnableClose(boolean b) {
            this.isClose = b;
            return this;
        }

        public Builder setCustomImageView(View view){
            mCustomImageView = view;
            return this;
        }

        public Builder setSecondMessage(String text) {
            this.mSecondMessage = text;
            return this;
        }

        /**
         * Chooses the old-style layout at create time and sets the width rule in setLayoutParams.
         */
        public Builder setShowOldStyle(boolean showOldStyle) {
            isShowOldStyle = showOldStyle;
            return this;
        }
        /**
         * Applied only to the message view of the custom dialog.
         */
        public Builder setContentGravity(int gravity){
            this.contentGravity = gravity;
            return this;
        }

        public Builder setNegativeTextColor(int color){
            this.mNegativeTextColor = color;
            return this;
        }

        public Builder setPositiveTextColor(int color){
            this.mPositiveTextColor = color;
            return this;
        }
        /**
         * Read as scaled pixels by TextView.setTextSize, and only when above zero.
         */
        public Builder setMessageTextSize(float textSize){
            this.mMessageTextSize = textSize;
            return this;
        }

        /**
         * Though deprecated, the flag is still used, but only by showDmtDialog; showDefaultDialog
         * never applies it, so that dialog stays cancelable.
         */
        @Deprecated
        public Builder setCancelable(boolean b)
        {
            this.isCancelable = b;
            return this;
        }
    }
}
