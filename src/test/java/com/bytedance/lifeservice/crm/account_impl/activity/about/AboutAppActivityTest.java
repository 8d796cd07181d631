/*
 * Checks that the About screen's version line shows the app's version name through the screen's
 * own format string. The test readies the app context and the ktx globals first, then builds and
 * resumes the activity and reads the label.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.about;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.LoopbackHosts;
import com.bytedance.lifeservice.crm.account_impl.R;
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The About screen shows the app's version. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AboutAppActivityTest {
    static {
        // Runs once when the class loads, so it takes effect before any test builds an activity.
        LoopbackHosts.point();
    }

    @Test
    public void showsTheVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // The app context must be set up before the activity is built.
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        // The globals may already be set up by an earlier test in the same process, and the check
        // keeps them from being set up twice.
        if (!AppGlobals.INSTANCE.isInitialized()) {
            AppGlobals.INSTANCE.init(app, null);
        }
        // setup() runs create, start and resume, so the label is filled in before it is read.
        AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // The expected text is built from the same format string and version name, so the test
        // holds for any version.
        assertEquals(app.getString(R.string.account_version_desc_format, AppInfoManager.INSTANCE.getVersionName()),
                ((TextView) activity.findViewById(R.id.tvVersionDesc)).getText().toString());
    }
}
