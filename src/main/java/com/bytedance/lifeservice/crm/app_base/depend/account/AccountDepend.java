/*
 * Connects the account module to this app. The two main-page queries read from the MainPage
 * singleton, and the connect and disconnect calls forward to the MerchantWsChannelManager
 * singleton. Each method first offers the call to PatchProxy and, when isSupported is set, returns
 * its result or skips the body. The class itself holds no state, so any ordering between
 * connecting and disconnecting is kept by the channel manager and its callers.
 */
package com.bytedance.lifeservice.crm.app_base.depend.account;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.account_api.IAccountDepend;
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager;
import com.bytedance.lifeservice.crm.app_base.depend.AppDependencyImpl;
import com.bytedance.lifeservice.crm.app_base.main.MainPage;

public final class AccountDepend extends AppDependencyImpl implements IAccountDepend {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public String mainPageUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 787);
        return proxy.isSupported ? (String) proxy.result : MainPage.INSTANCE.getBaseUrl();
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public String mainPageSchema() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 786);
        return proxy.isSupported ? (String) proxy.result : MainPage.INSTANCE.getHomePageUrl();
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public void connectEmployeeWsChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 788).isSupported) {
            return;
        }
        MerchantWsChannelManager.INSTANCE.connect();
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public void disconnectEmployeeWsChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 785).isSupported) {
            return;
        }
        MerchantWsChannelManager.INSTANCE.disconnect();
    }
}
