/*
 * Token-recognition dialog for an article with a cover picture. initTokenDialog records whether
 * the token carries share-user info, and getLayoutId picks the logged-in or logged-out layout from
 * that flag, so it must be called after initTokenDialog. initViews loads the first picture into
 * the cover view, and initActions makes tapping the cover act like the read button.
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
import com.bytedance.ug.sdk.share.api.listener.TokenDialogCallbacks;
import com.bytedance.ug.sdk.share.api.entity.TokenImageInfoBean;
import com.bytedance.ug.sdk.share.api.entity.TokenInfoBean;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

public class ArticleWithPicTokenDialog extends AbsTokenDialog {

    private ImageView mCoverImg;
    /**
     * True only when the last non-null token passed to initTokenDialog had share-user info; a null
     * token leaves the previous value in place.
     */
    private boolean mIsLogin;

    public ArticleWithPicTokenDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initTokenDialog(TokenInfoBean tokenInfoBean,
                                   TokenDialogCallbacks.TokenDialogListener tokenDialogListener) {
        super.initTokenDialog(tokenInfoBean, tokenDialogListener);

        if(tokenInfoBean != null) {
            mIsLogin = (tokenInfoBean.getShareUserInfo() != null);
        }

    }

    @Override
    public int getLayoutId() {

        if(mIsLogin) {
            return R.layout.share_sdk_article_withpic_login_token_dialog;
        }else {
            return R.layout.share_sdk_article_withpic_unlogin_token_dialog;
        }
    }

    @Override
    public void initViews() {

        if(mTitleTV != null) {
            mTitleTV.setMaxLines(2);
        }

        mCoverImg = findViewById(R.id.cover_img);

        // Only the first picture is shown; with a null or empty list the cover keeps whatever the
        // layout gives it.
        if(mTokenInfoBean.getPics() != null && mTokenInfoBean.getPics().size() > 0) {
            String url = ((TokenImageInfoBean) mTokenInfoBean.getPics().get(0)).getUrl();

            ShareConfig.getInstance().loadImage(url, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(final Bitmap bitmap) {
                    // Posting to the main looper keeps the view update on the UI thread, whichever
                    // thread the loader calls back on; the recycled check keeps a freed bitmap
                    // from being handed to the view.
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
