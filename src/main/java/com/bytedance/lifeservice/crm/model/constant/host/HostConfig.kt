package com.bytedance.lifeservice.crm.model.constant.host

/**
 * CRM相关域名配置
 */
object HostConfig {
    object HostUrls {
        val crmHost = "app.portal.example"

        private val boeHost = "app-staging.internal.example"

        private val lifePartnerHost: String = "www.beta.example"

        val testSsoUrl: String = "https://login-staging.internal.example"
        /** The setting "lsc.sso.base_url" (a system property) points it at another server. */
        val ssoUrl: String = System.getProperty("lsc.sso.base_url") ?: "https://login.corp.example"
        /**
         * Derived from crmHost, so changing the host changes this URL too; the setting
         * "lsc.crm.base_url" (a system property) points it at another server, such as one on
         * this machine.
         */
        val crmHttpsUrl: String = System.getProperty("lsc.crm.base_url") ?: "https://$crmHost"
        val boeHttpUrl = "http://$boeHost"

        private val lifePartnerHttpsUrl: String = "https://$lifePartnerHost"

        val lifePartnerDomain: String = "beta.example"
        val lifePartnerBoeDomain: String = "beta-staging.internal.example"
        /** The setting "lsc.lifepartner.base_url" (a system property) points it at another server. */
        val lifePartnerWwwUrl: String = System.getProperty("lsc.lifepartner.base_url") ?: "https://www.$lifePartnerDomain"
        val lifePartnerBoeWwwUrl = "https://www.$lifePartnerBoeDomain"

        /**
         * Mutable list, so entries added at runtime are seen by every reader of this object.
         */
        val trustedHosts: ArrayList<String> = arrayListOf("landing.pages.example")
    }
}
