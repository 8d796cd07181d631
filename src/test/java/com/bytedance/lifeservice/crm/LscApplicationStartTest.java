/*
 * Checks an agreed start end to end with the real application class. The application-period tasks
 * all finish, the launcher routes to login, and once account data is saved a link to the main page
 * opens a shown main screen. The steps share process-wide state, so their order is fixed: hosts
 * first, then the agreed application, then the screens.
 */
package com.bytedance.lifeservice.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.lego.init.InitTaskRegistry;
import com.bytedance.lego.init.model.TaskDescriptor;
import com.bytedance.lego.init.monitor.InitMonitor;
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo;
import com.bytedance.lifeservice.crm.account_api.model.LoginType;
import com.bytedance.lifeservice.crm.account_api.model.UserInfo;
import com.bytedance.lifeservice.crm.account_impl.activity.LoginActivity;
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager;
import com.bytedance.lifeservice.crm.app_base.main.MainActivity;
import com.bytedance.lifeservice.crm.privacy.PrivacyManager;
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app starts as the manifest declares it: LscApplication, with the privacy agreement given,
 * passes the privacy check without waiting, runs its start (the application periods' registered
 * init tasks), and the launcher screen routes a start
 * with nobody logged in to the login screen; once someone is signed in, the main page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LscApplicationStartTest {
    static {
        // Runs when the class loads, before the lazily created application starts, so whatever the
        // start contacts resolves to loopback.
        LoopbackHosts.point();
    }

    @Test
    public void agreedStartFromTheManifestReachesTheLoginScreenThenTheMainPage() throws Exception {
        // Must be the test's first step: with lazy loading, this is where the application is
        // created, after the agreement flag exists.
        Application app = AgreedStart.application();
        assertTrue(app instanceof LscApplication);
        assertTrue(PrivacyManager.INSTANCE.isAgreed());
        // Every task the registry lists for the application's periods ran there.
        for (TaskDescriptor task : InitTaskRegistry.getTaskDescriptors().values()) {
            // Descriptors with no task body, such as the period markers, and tasks of periods not
            // named APP_ are skipped.
            if (task.task != null && task.period.name().startsWith("APP_")) {
                // The task id is the failure message, so it names the task that did not finish.
                assertTrue(task.taskId, InitMonitor.INSTANCE.getFinished().contains(task.taskId));
            }
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Idling runs the splash's posted routing, so the next started activity is known.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Someone signs in; a link to the main page opens the main screen, whose views (the
        // floating assistant's image) draw through the Fresco that InitFrescoTask set up at the splash.
        assertTrue(InitMonitor.INSTANCE.getFinished().contains("InitFrescoTask"));
        // A user built from only an employee id and a name is enough to count as signed in here.
        UserInfo user = LsJsonManager.INSTANCE.getGsonInstance().fromJson("{\"employeeId\":\"e1\",\"name\":\"Lin\"}", UserInfo.class);
        AccountManager.INSTANCE.saveUserInfo(user);
        AccountManager.INSTANCE.saveLoginInfo(new LastLoginInfo(LoginType.BD, user));
        // The same launcher activity, now given a view intent for the main-page link, routes to
        // MainActivity because account data exists.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk401658://main_page"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity page = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // isShown is true only when the decor view and all its ancestors are visible and attached,
        // so the page really came up.
        assertTrue(page.getWindow().getDecorView().isShown());
    }
}
