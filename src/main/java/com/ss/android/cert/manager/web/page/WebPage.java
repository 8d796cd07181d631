/*
 * The flow shows the fragment from getFragment and drives the page through loadUrl and sendEvent.
 */
package com.ss.android.cert.manager.web.page;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * A web page the host builds for the verification flow (BytedCertSdkInitParam.WebPageFactory):
 * the fragment that shows it, loading its url, and sending an event to its script.
 */
public interface WebPage {
    Fragment getFragment();

    void loadUrl(String url);

    void sendEvent(String event, JSONObject params);
}
