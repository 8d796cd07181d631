/*
 * Hosts the personal sidebar page in a hybrid container. At creation it picks the URL to load,
 * stores it in currentUrl and pageProps, and registers on the event bus; destroy unregisters. The
 * URL comes from the first tab's sidebar_url in TabBarCache, else from a fixed schema keyed by the
 * last login type, else the empty string. Later UrlHolder events reload the container through
 * loadSchema only when their URL differs from the current one.
 */
package com.bytedance.lifeservice.crm.app_base.main.my

import android.os.Bundle
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.page.HybridContainerPage
import com.bytedance.lifeservice.crm.tab_bar.TabBarCache
import com.bytedance.lifeservice.crm.tab_bar.UrlHolder
import com.bytedance.lifeservice.crm.uikit.base.PageProps
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyPageFragment : HybridContainerPage() {

    companion object

    /**
     * Only LIFE_PARTNER and BD have entries; other login types fall through to the empty string.
     */
    private val urlByLoginType: Map<Int, String> = mapOf(
            LoginType.LIFE_PARTNER.type to "aweme://webview?trans_status_bar=1&status_font_mode=dark&loading_bgcolor=f5f7fe&webview_progress_bar=0&disable_bounces=1&should_full_screen=1&disable_save_image=1&url=https%3A%2F%2Fportal.example%2Fcrm%2Fdiscover%2Fhome%2Fmy-drawer%3F_pia_%3D1",
            LoginType.BD.type to "aweme://webview?should_full_screen=1&hide_nav_bar=1&disable_bounces=1&url=https%3A%2F%2Fconsole.example%2Fm%2Fapp"
    )

    /**
     * URL set at creation or by the last reload, compared against incoming UrlHolder events to
     * skip duplicate loads.
     */
    private var currentUrl: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val url = reportDidAppear()
        currentUrl = url
        pageProps = PageProps(null, url, "my_page", "my")
        EventBusWrapper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusWrapper.unregister(this)
    }

    private fun reportDidAppear(): String {
        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        val loginType = accountService?.lastLoginInfo?.type
        val tabBarInfo = TabBarCache.loadCache()
        // A cached sidebar_url wins over any login type; e.g. no cache (or a null sidebar_url)
        // with a BD login yields the console webview schema.
        val sidebarUrl = tabBarInfo?.tabData?.firstOrNull()?.sidebar_url ?: loginType?.let { urlByLoginType[it.type] } ?: ""
        return sidebarUrl
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyPageEventEvent(event: UrlHolder) {
        // Equal URLs are ignored, so a repeated event never reloads the page.
        if (event.getUrl() != currentUrl) {
            currentUrl = event.getUrl()
            loadSchema(event.getUrl())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
