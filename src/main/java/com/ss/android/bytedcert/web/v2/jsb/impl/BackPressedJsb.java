/*
 * Decides whether a back press on the main web view is handed to the cert page instead. JS first
 * calls "bytedcert.setPageLoaded", which sets certPageLoaded. After that, onBackPressed consumes
 * the press and sends "bytedcert.onBackPressed" to JS, but only while the manager's model provider
 * reports enabled. The flag is never reset in this class, so once set it stays true for this
 * instance.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.web.v2.jsb.AbsJsBridge;
import com.ss.android.cert.manager.web.WebBridgeHost;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

/**
 * 拦截主webview的onBackPressed
 */
public class BackPressedJsb extends AbsJsBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -6503203181919440933L;
    private final WebBridgeHost.JsbAbility mAbility;
    private boolean certPageLoaded; //活体页面是否加载完成

    public BackPressedJsb(WebBridgeHost.JsbAbility ability) {
        this.mAbility = ability;
    }

    @Override
    public void invoke(CertJsBridgeContext ctx, Object... args) {
        if (PatchProxy.proxy(new Object[]{ctx, args}, this, changeQuickRedirect, false, 12637).isSupported) {
            return;
        }
        if(ctx == null) return;

        // args[0] must be a String command; any other command is ignored and gets no reply.
        String cmd = (String) args[0];
        if(cmd.equals("bytedcert.setPageLoaded")) { //JS端调用通知活体页面加载完成
            certPageLoaded = true;
            ctx.sendSuccess(null);
        }
    }

    /**
     * 拦截主webview的onBackPressed事件
     * @return true表示可以拦截（不让外层webview onBackPressed）
     */
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12636);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        //1、在活体页面上点击返回键，需要首先执行活体的onBackPressed
        //2、进入活体之前loading或dialog的页面，点击返回键，不需要进行拦截
        boolean consumed = false;
        // Both conditions are needed: if the provider is enabled but the page has not yet loaded,
        // for example while a loading dialog is up, the press is left to the outer web view.
        boolean certPageShow = BytedCertManager.getInstance().getModelProvider().isEnabled();
        if(certPageShow && certPageLoaded) {
            mAbility.sendJsEvent("bytedcert.onBackPressed", null);
            consumed = true; //拦截，让活体自己处理
        }
        return consumed;
    }
}
