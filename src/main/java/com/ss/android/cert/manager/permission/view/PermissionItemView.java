/*
 * Shows one permission row. The constructors chain to initView, which inflates item_permission
 * into this LinearLayout and keeps its two text views. bind later fills those views with a
 * description and a usage string.
 */
package com.ss.android.cert.manager.permission.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.R;

public class PermissionItemView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    TextView descView;
    TextView usageView;

    public PermissionItemView(Context context) {
        this(context, null);
    }

    public PermissionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the layout is inflated once per instance, whether the
     * view is built in code or from XML.
     */
    public PermissionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 12877).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children to this layout and returns this
        // layout, so the lookups search those children.
        View itemView = inflater.inflate(R.layout.item_permission, this);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        usageView = (TextView) itemView.findViewById(R.id.tv_usage);
    }

    /**
     * Sets both texts on every call, so a reused row shows only the latest values.
     */
    public void bind(String desc, String usage) {
        if (PatchProxy.proxy(new Object[]{desc, usage}, this, patchRedirect, false, 12878).isSupported) {
            return;
        }
        descView.setText(desc);
        usageView.setText(usage);
    }
}
