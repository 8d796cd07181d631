package com.ss.android.cert.manager.web.page;

/**
 * A web page the host builds for the verification flow (BytedCertSdkInitParam.WebPageFactory).
 */
public interface WebPage {
}
