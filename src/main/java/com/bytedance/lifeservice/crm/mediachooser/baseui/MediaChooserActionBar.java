/*
 * Wraps an inflated top bar whose layout supplies a close icon, a title text and an album button
 * inside a clickable region, and forwards taps on them to one ActionBarListener. onFinishInflate
 * binds the children and their click handlers, init supplies the listener, and the title setters
 * write into the bound views, so the setters can only run once inflation has finished.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.R;

public class MediaChooserActionBar extends RelativeLayout {
    /**
     * Each method below first asks PatchProxy with this field; when the result reports
     * isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ActionBarListener {
        void onAlbumClicked();

        void onCancelClicked();
    }

    /**
     * When true, taps on the album region are dropped; the cancel icon does not check it.
     */
    private boolean clickDisabled;
    private MediaChooserDrawableButton albumButton;
    private ActionBarListener listener;
    private ImageView cancelImg;
    private TextView titleView;
    private ViewGroup albumClickLayout;

    public MediaChooserActionBar(Context context) {
        super(context);
        clickDisabled = false;
    }

    public MediaChooserActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickDisabled = false;
    }

    public MediaChooserActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clickDisabled = false;
    }

    /**
     * Until this is called the listener is null and both click handlers do nothing; a later call
     * replaces the earlier listener.
     */
    public void init(ActionBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4564).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Each lookup here assumes the inflated layout holds these ids with matching view types,
        // since every result is dereferenced straight away.
        cancelImg = findViewById(R.id.cancel_img);
        Drawable drawable = getResources().getDrawable(R.drawable.mediachooser_ic_close_svg);
        cancelImg.setImageDrawable(drawable);
        titleView = findViewById(R.id.title);
        albumButton = findViewById(R.id.album_btn);
        albumClickLayout = findViewById(R.id.album_click_layout);

        albumButton.setTextBold(true);

        // The handler sits on the enclosing layout, so a tap anywhere in that region, not only on
        // the button, reaches onAlbumClicked.
        albumClickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4560).isSupported) {
                    return;
                }
                if (clickDisabled) {
                    return;
                }
                if (listener != null) {
                    listener.onAlbumClicked();
                }
            }
        });
        cancelImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4561).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onCancelClicked();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4565).isSupported) {
            return;
        }
        titleView.setText(title);
    }

    public void setTitle(int resourceId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 4567).isSupported) {
            return;
        }
        titleView.setText(resourceId);
    }

    public void setIcTitle(String icTitle) {
        if (PatchProxy.proxy(new Object[]{icTitle}, this, changeQuickRedirect, false, 4562).isSupported) {
            return;
        }
        // Passing true makes the button request a new layout, because its measured width depends
        // on the text.
        albumButton.setText(icTitle, true);
    }
}
