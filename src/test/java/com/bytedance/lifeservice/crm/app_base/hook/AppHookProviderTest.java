/*
 * Tests the app's activity hook on Robolectric screens, with a stub update service and a signed-in
 * user in place. Setup repeats the app's startup steps the hook needs, then installs the shared
 * hook singleton. The first test shows that only the main screen asks for the update dialog. The
 * second reads the hook's foreground and session counters around pauses and resumes. The counters
 * live on the singleton, so the test measures them against a baseline.
 */
package com.bytedance.lifeservice.crm.app_base.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ies.uikit.base.AppHooks;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.LoopbackHosts;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.account_api.DefaultAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountDepend;
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo;
import com.bytedance.lifeservice.crm.account_api.model.LoginType;
import com.bytedance.lifeservice.crm.account_api.model.UserInfo;
import com.bytedance.lifeservice.crm.account_impl.activity.LoginActivity;
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager;
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager;
import com.bytedance.lifeservice.crm.app_base.main.MainActivity;
import com.ss.android.update.UpdateListener;
import com.bytedance.lifeservice.crm.update.service.IUpdateService;
import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.lifeservice.crm.feedback.FeedbackInfoHolder;
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The application's activity hook: updates offered on the main screens, foreground and session time. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AppHookProviderTest {
    static {
        // Runs at class load, before any activity in this class is built.
        LoopbackHosts.point();
    }

    /** An update service with an update ready; it records the dialogs asked for. */
    private static final class Updates implements IUpdateService {
        /**
         * Each activity the hook asked to show the update dialog on, in order.
         */
        final List<Activity> shown = new ArrayList<>();

        @Override public void cancelNotifyReady() {}
        @Override public void checkUpdate(int type, UpdateListener listener, boolean flag) {}
        @Override public File getUpdateReadyApk() { return null; }
        @Override public void installApk(Context context, File file) {}
        /**
         * Always reports an update as available, so showing the dialog depends only on the hook's
         * screen check.
         */
        @Override public boolean isCanUpdate(boolean flag) { return true; }
        @Override public boolean isUpdating() { return false; }
        @Override public void removeUpdateListener(UpdateListener listener) {}
        @Override public void setUpdateDialog(Activity activity, int type) {}
        @Override public void showUpdateDialog(Activity activity, int type, boolean flag, String title, String content) { shown.add(activity); }
    }

    private final Updates updates = new Updates();
    /**
     * The same singleton is shared by every test, so its counters carry over between them.
     */
    private final AppHookProvider hooks = AppHookProvider.getInstance();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        // The key-value store needs a context before the account manager saves anything.
        KevaBuilder.getInstance().setContext(app);
        // As the app's start does: ktx globals, Fresco, the assistant's feedback info (InitAssistantTask).
        if (!AppGlobals.INSTANCE.isInitialized()) AppGlobals.INSTANCE.init(app, null);
        new InitFrescoTask().run();
        FeedbackInfoHolder.InfoCache.INSTANCE.setInfo(new FeedbackInfoModel(null, "file:///icon.png", null, null));
        ServiceManager.get().bind(IAccountDepend.class, DefaultAccountDepend::new);
        // The factory always returns the same stub, so the dialogs recorded here are the ones the
        // hook asked for.
        ServiceManager.get().bind(IUpdateService.class, () -> updates);
        // The user is parsed from JSON and then saved as a BD login, so the screens start signed
        // in.
        UserInfo user = LsJsonManager.INSTANCE.getGsonInstance().fromJson("{\"employeeId\":\"e1\",\"name\":\"Lin\"}", UserInfo.class);
        AccountManager.INSTANCE.saveUserInfo(user);
        AccountManager.INSTANCE.saveLoginInfo(new LastLoginInfo(LoginType.BD, user));
        // As BaseApplication.initializeApp does in the main process.
        AppHooks.setActivityHook(hooks);
    }

    /**
     * Sleeps 20 ms and then drains the main looper, 20 times over, about 400 ms in all, so that
     * work posted from other threads also runs.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resumingTheMainScreenOffersTheUpdateAndOtherScreensDoNot() throws Exception {
        // The login screen is resumed first to show it never asks for the dialog.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        assertTrue(updates.shown.isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", "aweme://webview?url=https%3A%2F%2Fpage.test%2Fhome")).setup().get();
        idle();
        assertEquals(1, updates.shown.size());
        // Reference equality proves the dialog was asked for on this main screen and not on the
        // login screen.
        assertTrue(updates.shown.get(0) == main);
        // Leaves the login screen paused; its pause also moves the shared counters.
        login.pause();
    }

    @Test
    public void foregroundAndSessionTimeCountEachPause() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Read as a baseline, because earlier tests may already have added to the counter.
        long foreground = hooks.foregroundSeconds;
        // A pause within the second of its resume counts 2 s.
        login.pause();
        assertEquals(foreground + 2, hooks.foregroundSeconds);
        // A second pause with no resume in between counts 5 s.
        hooks.onActivityPaused(login.get());
        // The two pauses together add 2 + 5 = 7 s.
        assertEquals(foreground + 7, hooks.foregroundSeconds);
        // The session total is at least the 7 s counted here, and more if the session began
        // earlier.
        assertTrue(hooks.sessionSeconds >= 7);

        // A resume more than three minutes after the last pause starts a new session.
        hooks.pauseTime = System.currentTimeMillis() - 180_001;
        login.resume();
        assertEquals(0, hooks.sessionSeconds);
        // A resume adds no foreground time; only pauses count it.
        assertEquals(foreground + 7, hooks.foregroundSeconds);
        // Starting a new session does not finish the activity.
        assertFalse(login.get().isFinishing());
    }
}
