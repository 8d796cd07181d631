/*
 * Token-recognition dialog for a short video: it uses a fixed layout, caps the inherited title at
 * two lines, loads the token's first picture through ShareConfig into the cover view, and makes
 * tapping the cover act like the read button.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.recognize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback;
import com.bytedance.ug.sdk.share.api.entity.TokenImageInfoBean;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

public class LittleVideoTokenDialog extends AbsTokenDialog {

    private ImageView mCoverImg;

    public LittleVideoTokenDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {

        return R.layout.share_sdk_tiktok_login_token_dialog;
    }

    @Override
    public void initViews() {

        if(mTitleTV != null) {
            mTitleTV.setMaxLines(2);
        }

        mCoverImg = findViewById(R.id.cover_img);

        // Only the first picture is used; a null or empty list skips loading and leaves the cover
        // as the layout defines it.
        if(mTokenInfoBean.getPics() != null && mTokenInfoBean.getPics().size() > 0) {
            String url = ((TokenImageInfoBean) mTokenInfoBean.getPics().get(0)).getUrl();

            ShareConfig.getInstance().loadImage(url, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(final Bitmap bitmap) {
                    // Posting to the main looper keeps the view update on the UI thread, whichever
                    // thread the loader calls back on; a recycled bitmap is skipped rather than
                    // shown.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(mCoverImg != null && bitmap != null && !bitmap.isRecycled()) {
                                mCoverImg.setImageBitmap(bitmap);
                            }
                        }
                    });

                }

                @Override
                public void onLoadFailed() {

                }
            });


        }
    }

    @Override
    public void initActions() {
        // A layout without a cover_img view gets no click handler.
        if(mCoverImg == null) {
            return;
        }

        mCoverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReadbtnClicked();
            }
        });
    }


}
