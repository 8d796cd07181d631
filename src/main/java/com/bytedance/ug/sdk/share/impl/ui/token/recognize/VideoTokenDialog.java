/*
 * Token-recognition dialog for a video, with the same flow as the other picture dialogs: a fixed
 * layout, a two-line title, the token's first picture loaded into the cover view, and a cover tap
 * routed to the read-button handler.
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

public class VideoTokenDialog extends AbsTokenDialog {

    private ImageView mCoverImg;

    public VideoTokenDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {

        return R.layout.share_sdk_video_login_token_dialog;
    }

    @Override
    public void initViews() {

        if(mTitleTV != null) {
            mTitleTV.setMaxLines(2);
        }

        mCoverImg = findViewById(R.id.cover_img);

        // A null or empty picture list skips the load, so the cover shows only what the layout
        // provides; pictures after the first are ignored.
        if(mTokenInfoBean.getPics() != null && mTokenInfoBean.getPics().size() > 0) {
            String url = ((TokenImageInfoBean) mTokenInfoBean.getPics().get(0)).getUrl();

            ShareConfig.getInstance().loadImage(url, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(final Bitmap bitmap) {
                    // Handing the update to the main looper keeps view work on the UI thread,
                    // whichever thread the loader uses for its callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(mCoverImg != null && bitmap != null && !bitmap.isRecycled()) {
                                mCoverImg.setImageBitmap(bitmap);
                            }
                        }
                    });

                }

                // A failed load does nothing, leaving the cover as the layout defines it.
                @Override
                public void onLoadFailed() {

                }
            });


        }
    }

    @Override
    public void initActions() {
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
