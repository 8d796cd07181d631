/*
 * Token-recognition dialog for an article without a picture: it supplies its own layout, lets the
 * inherited title view wrap to three lines and adds no click handlers.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.recognize;

import android.app.Activity;

import com.bytedance.share_ui.R;

public class ArticleNoPicTokenDialog extends AbsTokenDialog {

    public ArticleNoPicTokenDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {

        return R.layout.share_sdk_article_nopic_login_token_dialog;
    }

    @Override
    public void initViews() {

        if(mTitleTV != null) {
            mTitleTV.setMaxLines(3);
        }
    }

    @Override
    public void initActions() {

    }
}
