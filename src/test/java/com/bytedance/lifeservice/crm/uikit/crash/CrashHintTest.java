/*
 * Sets the app's CHANNEL meta-data to "local_test" and runs InitNpthTask. It then passes an
 * exception to the default uncaught-exception handler and checks that CrashHintActivity is started
 * and shows the exception's class and message.
 */
package com.bytedance.lifeservice.crm.uikit.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.app_base.inittask.InitNpthTask;
import com.bytedance.lifeservice.crm.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** In a local-test build InitNpthTask hooks the crash reporter: a crash opens CrashHintActivity with its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CrashHintTest {
    @Test
    public void aCrashInALocalTestBuildOpensTheHintWithItsDetail() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "local_test");
        // The meta-data goes into Robolectric's package info before the init task runs, so the
        // task reads the local-test channel.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));

        new InitNpthTask().run();
        // Calls the handler directly instead of throwing, so the test thread survives and the
        // started hint intent is recorded.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        Intent hint = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashHintActivity.class.getName(), hint.getComponent().getClassName());
        CrashHintActivity screen = Robolectric.buildActivity(CrashHintActivity.class, hint).setup().get();
        // The shown detail contains the exception's simple class name and its message.
        assertTrue(((TextView) screen.findViewById(R.id.tv_crash_info)).getText().toString().contains("IllegalStateException: boom"));
    }
}
