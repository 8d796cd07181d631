/*
 * Implements the retry panel as an inflated LinearLayout that starts hidden and is shown by its
 * layer. After forwarding a tap on the retry text to its listener, it hides itself.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.loadfail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.multimedia_impl.R;

public class RetryErrorView extends LinearLayout implements View.OnClickListener, LoadFailContract.View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by LoadFailLayer and cleared to null when that layer unregisters; a null listener only
     * skips the callback.
     */
    private LoadFailContract.Listener listener;
    private TextView retryText;

    public RetryErrorView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6644).isSupported) {
            inflate(getContext(), R.layout.play_error_layer_layout, this);
            this.retryText = (TextView) findViewById(R.id.tv_click_to_retry);
            this.retryText.setOnClickListener(this);
            // Registering on the whole panel makes it clickable, so taps on its background are
            // consumed here, while onClick ignores any view but retryText.
            setOnClickListener(this);
            // centred, hidden until an error is shown
            setGravity(Gravity.CENTER);
            setVisibility(View.GONE);
            setBackgroundResource(R.color.black);
        }
    }

    @Override
    public void onClick(android.view.View view) {
        // With no listener the panel still hides, so tapping the retry text always dismisses the
        // panel even when no layer is attached.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6645).isSupported && view == this.retryText) {
            LoadFailContract.Listener listener = this.listener;
            if (listener != null) {
                listener.onRetry();
            }
            hide();
        }
    }

    @Override
    public void setCallback(LoadFailContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6647).isSupported) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6646).isSupported) {
            setVisibility(View.GONE);
        }
    }
}
