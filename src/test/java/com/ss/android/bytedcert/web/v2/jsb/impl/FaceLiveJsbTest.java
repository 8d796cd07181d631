/*
 * One test drives FaceLiveJsb through a setCertStatus call and then destroys it. A CertFlow stub
 * records the result passed to applyResult, and the test checks it carries the page-closed error
 * code and message.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.model.CertResult;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class FaceLiveJsbTest {
    @Test
    public void pageLeftAfterSetCertStatusReportsPageClosed() {
        // A one-slot array lets the anonymous CertFlow pass the applied result back to the test.
        final CertResult[] applied = new CertResult[1];
        CertFlow flow = new CertFlow() {
            @Override
            public void handleH5Result(JSONObject data) {
            }

            @Override
            public void applyResult(CertResult result) {
                applied[0] = result;
            }
        };
        FaceLiveJsb jsb = new FaceLiveJsb(flow);
        // The bridge context ignores replies and returns no activity; only the result reaching the
        // flow matters here.
        jsb.invoke(new CertJsBridgeContext() {
            @Override
            public void sendSuccess(JSONObject data) {
            }

            @Override
            public void sendError(String msg, JSONObject data) {
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        }, "bytedcert.setCertStatus", 1, 0, 0);

        // Destroying the bridge after setCertStatus stands for the user leaving the page, which
        // must end the flow with a result.
        jsb.onDestroy(null);

        assertEquals((int) CertConstants.ErrorConstants.ERROR_PAGE_CLOSED.first, applied[0].errorCode);
        assertEquals(CertConstants.ErrorConstants.ERROR_PAGE_CLOSED.second, applied[0].errorMsg);
    }
}
