/*
 * Registers a WebView debug plugin entry. Clicking its view opens AbilityDebugger's debug view
 * over the current target, and the other overrides supply its icon, WEB_VIEW type, category,
 * group, ordering index, description and display name.
 */
package com.bytedance.stark.plugin.hybrid.webview.ability;

import android.view.View;

import com.bytedance.ies.stark.plugin.BasePluginModule;
import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.stark.plugin.hybrid.webview.R;

import kotlin.Metadata;

@Metadata
public final class AbilityModule extends BasePluginModule {
    @Override
    public void onClickPluginView(View view) {
        // getTarget can be null when nothing is attached, and the click then does nothing.
        Object target = getTarget();
        if (target != null) {
            AbilityDebugger.INSTANCE.showDebugView(view, (View) target);
        }
    }

    @Override
    public int getPluginLogo() {
        return R.drawable.xdebugger_hybrid_ic_h5;
    }

    @Override
    public PluginModule.Type getType() {
        return PluginModule.Type.WEB_VIEW;
    }

    @Override
    public String categoryName() {
        return "HDT \u5185\u7f6e";
    }

    @Override
    public String getGroupName() {
        return "Setting";
    }

    @Override
    public int getOrderIndex() {
        return 1073741825;
    }

    @Override
    public String getPluginDescription() {
        return "webview\u8c03\u8bd5\u5de5\u5177";
    }

    @Override
    public String getPluginName() {
        return "vConsole";
    }
}
