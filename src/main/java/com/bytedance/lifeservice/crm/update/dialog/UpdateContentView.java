/*
 * One row of update notes: it inflates its layout into itself, holds the text view from it, and
 * shows one line of text. CustomUpdateDialog creates one per note line and adds it to its content
 * column.
 */
package com.bytedance.lifeservice.crm.update.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.update.R;

public class UpdateContentView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView descriptionView;

    public UpdateContentView(Context context) {
        this(context, null);
    }

    public UpdateContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.lsm_update_content_layout, this);
        // Must follow inflation, since the text view lookup needs the inflated children.
        initViews();
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7843).isSupported) {
            this.descriptionView = (TextView) findViewById(R.id.update_check_description);
        }
    }

    /**
     * Null or empty text is ignored, leaving whatever the view already showed.
     */
    public void setDescription(String description) {
        if (!PatchProxy.proxy(new Object[]{description}, this, changeQuickRedirect, false, 7844).isSupported && !TextUtils.isEmpty(description)) {
            this.descriptionView.setText(description);
        }
    }
}
