/*
 * Shows a notice dialog whose every option is read once from a Builder when the dialog is created.
 * Call setBuilder before the dialog is first shown, because onCreate dereferences the builder with
 * no null check. onCreate first makes both buttons dismiss the dialog, then fills in or hides the
 * title, subtitle, description, caution line, buttons and image. Caller listeners stored on the
 * builder replace the dismiss listeners at the end of onCreate. The setLeft/RightButtonListener
 * methods write into the same builder, so they only take effect if called before onCreate runs.
 */
package com.ss.android.ugc.aweme.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ies.ugc.aweme.common.ui.R;

@Deprecated
public class AwemeCommonDialog extends Dialog {

    private TextView txtDesc;
    private TextView txtCaution;
    private TextView txtTitle;
    private TextView txtSubTitle;
    private TextView txtNo;
    private TextView txtYes;
    private ImageView imgContent;
    private ViewGroup rootView;

    /**
     * Supplied through setBuilder and shared with the listener setters below; a null value makes
     * those setters throw and makes onCreate fail.
     */
    private Builder builder;

    public AwemeCommonDialog(Context context) {
        super(context, R.style.login_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_show_notice);

        txtDesc = (TextView) findViewById(R.id.txt_desc);
        txtCaution = (TextView) findViewById(R.id.caution);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtSubTitle = (TextView) findViewById(R.id.txt_subtitle);
        txtNo = (TextView) findViewById(R.id.txt_no);
        txtYes = (TextView) findViewById(R.id.txt_yes);
        imgContent = (ImageView) findViewById(R.id.img_content);
        rootView = (ViewGroup) findViewById(R.id.root_view);

        // -1 keeps the layout's own height; any other value is taken as dp and converted to
        // pixels, e.g. 300 at a density of 2 gives 600 px.
        if (builder.contentHeightDip != -1) {
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (params != null) {
                params.height = (int) UIUtils.dip2Px(getContext(), builder.contentHeightDip);
                rootView.setLayoutParams(params);
            }
        }

        // Default behaviour for both buttons; the listeners applied at the end of onCreate
        // overwrite these, so buttons with caller listeners no longer dismiss on their own.
        txtNo.setOnClickListener(dismissOnClickListener);
        txtYes.setOnClickListener(dismissOnClickListener);
        // An empty title leaves whatever text the layout already holds, unlike the subtitle, which
        // is hidden when empty.
        if (!TextUtils.isEmpty(builder.title)) {
            txtTitle.setText(builder.title);
        }
        if (!TextUtils.isEmpty(builder.subTitle)) {
            txtSubTitle.setText(builder.subTitle);
            txtSubTitle.setVisibility(View.VISIBLE);
        } else {
            txtSubTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(builder.desc)) {
            txtDesc.setText(builder.desc);
            txtDesc.setMaxLines(builder.maxLines);
            if (builder.hideScrollBars) {
                txtDesc.setVerticalScrollBarEnabled(false);
                txtDesc.setHorizontalScrollBarEnabled(false);
            }
            // Lets text longer than maxLines scroll inside the view instead of being cut off.
            txtDesc.setMovementMethod(new ScrollingMovementMethod());
            if (builder.descTextColor != -1) {
                txtDesc.setTextColor(builder.descTextColor);
            }
            if (builder.gravity != -1) {
                txtDesc.setGravity(builder.gravity);
            }
        } else {
            txtDesc.setVisibility(View.GONE);
        }
        // The caution line shows if either text is present; link text wins over plain text when
        // both are set.
        if (TextUtils.isEmpty(builder.cautionText) && TextUtils.isEmpty(builder.cautionLinkText)) {
            txtCaution.setVisibility(View.GONE);
        } else {
            txtCaution.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(builder.cautionLinkText)) {
                txtCaution.setText(builder.cautionText);
            } else {
                txtCaution.setText(builder.cautionLinkText);
                // LinkMovementMethod is needed for ClickableSpans inside the SpannableString to
                // react to taps.
                txtCaution.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (builder.cautionTextColor != -1) {
                txtCaution.setTextColor(builder.cautionTextColor);
            }
            if (builder.cautionClickListener != null) {
                txtCaution.setOnClickListener(builder.cautionClickListener);
            }
        }
        // With no left text only the right button remains, so it gets the single-button background
        // unless the builder asks to keep its own.
        if (!TextUtils.isEmpty(builder.leftText)) {
            txtNo.setText(builder.leftText);
        } else {
            txtNo.setVisibility(View.GONE);
            if (!builder.useCustomRightBackground) {
                txtYes.setBackgroundResource(R.drawable.bg_show_notice_dialog_one);
            }
        }
        if (!TextUtils.isEmpty(builder.rightText)) {
            txtYes.setText(builder.rightText);
        }
        // Resource id 0 clears the image; the image, its blank spacer and the content's top margin
        // are then removed so the text moves up. The cast assumes the content view sits in a
        // RelativeLayout.
        imgContent.setImageResource(builder.imageResId);
        if (builder.imageResId == 0) {
            findViewById(R.id.img_content_blank).setVisibility(View.GONE);
            imgContent.setVisibility(View.GONE);

            View contentView = findViewById(R.id.content);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
            contentView.setLayoutParams(params);
        }

        // Runs after the dismiss listeners are set, so these replace them rather than being
        // replaced.
        if (builder.leftButtonListener != null) {
            txtNo.setOnClickListener(builder.leftButtonListener);
        }
        if (builder.rightButtonListener != null) {
            txtYes.setOnClickListener(builder.rightButtonListener);
        }
    }

    /**
     * Assigned during construction, so it is ready before onCreate attaches it.
     */
    private View.OnClickListener dismissOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };


    /**
     * Options read by onCreate: contentHeightDip -1 means keep layout height, imageResId 0 means
     * no image, and empty strings hide or keep default texts as described in onCreate.
     */
    public static class Builder {
        private String title;
        private String subTitle;

        private int gravity;
        private CharSequence desc;
        private int descTextColor;
        private String cautionText;
        private SpannableString cautionLinkText;
        private int cautionTextColor;
        public View.OnClickListener cautionClickListener;
        private String leftText;
        private String rightText;
        private boolean useCustomRightBackground = false;
        private int imageResId = 0;
        public View.OnClickListener leftButtonListener;
        public View.OnClickListener rightButtonListener;
        private int contentHeightDip = -1;
        private int maxLines;
        private boolean hideScrollBars;

        public Builder() {

        }

        /**
         * Returns this so calls can be chained.
         */
        public Builder setLeftButtonListener2(View.OnClickListener leftButtonListener) {
            this.leftButtonListener = leftButtonListener;
            return this;
        }

        public Builder setRightButtonListener2(View.OnClickListener rightButtonListener) {
            this.rightButtonListener = rightButtonListener;
            return this;
        }
    }

    /**
     * Throws IllegalStateException when no builder is set; a listener set after onCreate has run
     * is stored but never attached.
     */
    public void setRightButtonListener(View.OnClickListener listener){
        if (builder == null) {
            throw new IllegalStateException("You must init Builder first !");
        }

        builder.setRightButtonListener2(listener);
    }

    public void setLeftButtonListener(View.OnClickListener listener){
        if (builder == null) {
            throw new IllegalStateException("You must init Builder first !");
        }

        builder.setLeftButtonListener2(listener);
    }

    public void setBuilder(Builder builder){
        this.builder = builder;
    }
}
