/*
 * Drives the partner phone login screen end to end. It checks the title and the "login" open
 * scene, then enters a number, ticks the protocol box and presses next. The passport request fails
 * here, so the view model posts an error toast and no next screen is started. Destroying the
 * screen must clear the open scene again, so the controller is kept for the whole test.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.LoopbackHosts;
import com.bytedance.lifeservice.crm.account_api.DefaultAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountDepend;
import com.bytedance.lifeservice.crm.account_impl.R;
import com.bytedance.lifeservice.crm.account_impl.vm.PhoneLoginVM;
import com.bytedance.lifeservice.crm.uikit.toast.ToastType;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import kotlin.Pair;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The partner phone login screen: its title and login scene, and a valid number with the protocol
 * agreed goes to the passport for a code; with no passport service here the error shows and no
 * captcha screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PhoneLoginScreensTest {
    static {
        // Runs at class load, before any activity in this class is built.
        LoopbackHosts.point();
    }

    @Test
    public void partnerLoginAsksThePassportForACode() {
        Application app = RuntimeEnvironment.getApplication();
        // The app context and globals must exist before the screen inflates; the guard avoids
        // setting up the globals twice in one process.
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        if (!AppGlobals.INSTANCE.isInitialized()) {
            AppGlobals.INSTANCE.init(app, null);
        }
        // The account dependency must be bound before the activity is built.
        ServiceManager.get().bind(IAccountDepend.class, DefaultAccountDepend::new);

        // The controller is kept so the same activity can be destroyed at the end.
        ActivityController<LifePartnerPhoneLoginActivity> controller =
                Robolectric.buildActivity(LifePartnerPhoneLoginActivity.class).setup();
        LifePartnerPhoneLoginActivity activity = controller.get();
        assertEquals(app.getString(R.string.account_outer_bd_login),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The open-scene set must contain "login" while this screen is alive.
        assertTrue(com.bytedance.sdk.account.j.a_2.getOpenScenes().contains("login"));

        ((EditText) activity.findViewById(R.id.inputPhoneNumber)).setText("13800138000");
        ((CheckBox) activity.findViewById(R.id.cb_change_protocol_permit)).setChecked(true);
        // The click may post its work to the main looper, and idling runs that work before the
        // toast is read.
        activity.findViewById(R.id.btnNextStep).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest toast the view model posted is read as a pair of type and message.
        Pair<ToastType, String> toast = ((PhoneLoginVM) activity.getViewModel()).getToastLiveData().getValue();
        assertEquals(ToastType.ERROR, toast.getFirst());
        assertEquals("passport service unavailable", toast.getSecond());
        // A null next-started activity shows that the failed request opened no captcha screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        controller.destroy();
        // Once the screen is destroyed its scene must be gone, so the set is left empty.
        assertTrue(com.bytedance.sdk.account.j.a_2.getOpenScenes().isEmpty());
    }
}
