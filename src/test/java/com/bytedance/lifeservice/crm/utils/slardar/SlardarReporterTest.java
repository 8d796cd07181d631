/*
 * Checks that SlardarReporter routes each event class to its APM call by reading back the text
 * line that ApmAgent.recentReports records for the last call. setUp initialises AppContextManager
 * before every test. The share test drives the share SDK panel end to end and expects its event
 * callback to end in a share_result event.
 */
package com.bytedance.lifeservice.crm.utils.slardar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.apm.ApmAgent;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

import com.bytedance.lifeservice.crm.app_base.share.ShareEventCallback;
import com.bytedance.ug.sdk.share.ShareSdk;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.panel.content.PanelContent2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** Slardar events as the app reports them: each type reaches its APM call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlardarReporterTest {

    @Before
    public void setUp() {
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
    }

    /**
     * Returns the newest recorded report, or an empty string when there are none, so startsWith
     * and contains fail instead of throwing.
     */
    private static String last() {
        List<String> reports = ApmAgent.recentReports();
        return reports.isEmpty() ? "" : reports.get(reports.size() - 1);
    }

    @Test
    public void eachTypePicksItsCall() {
        // A status event for service s with 0 is logged as a statusEvent line starting with the
        // service and that number.
        SlardarReporter.INSTANCE.report(new SlardarReportEvent(0, "s", null, null, null));
        assertTrue(last().startsWith("statusEvent s 0"));
        // The same SLA event goes to sla or to apiError; the two cases differ in the leading flag
        // and in the status code, 200 against 500.
        SlardarReporter.INSTANCE.report(new SlardarReportApiSLA(false, "/api", 5, 1, "ip", null, 200, null, null, null));
        assertTrue(last().startsWith("sla /api"));
        SlardarReporter.INSTANCE.report(new SlardarReportApiSLA(true, "/api", 5, 1, "ip", null, 500, null, null, null));
        assertTrue(last().startsWith("apiError /api"));
        // A common log with the flag true lands in exceptionLog.
        SlardarReporter.INSTANCE.report(new SlardarReportCommonLog(true, "crash", null));
        assertTrue(last().startsWith("exceptionLog crash"));
        SlardarReporter.INSTANCE.report(new SlardarReportPerformance("perf",
                Collections.singletonMap("v", 1), Collections.singletonMap("s", 2), null));
        // status goes before values in the APM call
        assertEquals("performance perf {\"s\":2} {\"v\":1} null", last());
    }

    @Test
    public void uploadResultNeedsData() throws Exception {
        // Counts the reports first, so the test can show that a success with null data adds none.
        int before = ApmAgent.recentReports().size();
        SlardarReporter.INSTANCE.reportUploadResult("upload", true, null, null, null);
        assertEquals(before, ApmAgent.recentReports().size());
        // With data present, a failure is recorded with success 0, and the upload_size number
        // comes out as the string "12".
        SlardarReporter.INSTANCE.reportUploadResult("upload", false, null, "boom",
                new JSONObject().put("upload_size", 12));
        assertTrue(last().contains("\"success\":0"));
        assertTrue(last().contains("\"upload_size\":\"12\""));
    }

    @Test
    public void aSharedCardReportsItsResult() {
        // setup() takes the activity through create, start and resume, so the panel has a live
        // activity to show on.
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ShareContent content = new ShareContent.Builder().setChannelType(ShareChannelType.SYSTEM)
                .setImageUrl("file:///card.png").setEventCallback(new ShareEventCallback()).build();
        ShareSdk.showPanel(new PanelContent2.PanelContentBuilder(activity).setShareContent(content).build());
        // With the SYSTEM channel and a local file image, ShareEventCallback ends in a
        // share_result event carrying errorCode 10000.
        assertTrue(last().startsWith("event share_result {\"errorCode\":10000}"));
    }
}
