package com.bytedance.ies.bullet.lynx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.bytedance.ies.bullet.service.base.IKitViewService;
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter;
import com.bytedance.ies.bullet.service.base.lynx.ILynxKitService;
import com.bytedance.ies.bullet.service.base.utils.KitType;
import com.bytedance.ies.ugc.appcontext.AdLinkParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.xelement.LynxRefreshHeader;
import com.bytedance.ies.xelement.text.text.LynxTextShadowNode;
import com.bytedance.ies.xelement.text.text.LynxTextUI;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletOpener;
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.BulletContainerActivity;
import com.zenlafen.tasm.LynxEnv;
import com.zenlafen.tasm.LynxView;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's bullet setup registers the Lynx kit (BulletLynxConfig.initLynx): a Lynx schema opened in the app shows in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LynxKitTest {
    @Test
    public void aLynxSchemaOpenedInTheAppShowsInTheKitTheAppsSetupRegisters() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AdLinkParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        assertNull(ServiceCenter.instance().get(ILynxKitService.class));

        ComponentActivity from = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        assertTrue(BulletOpener.INSTANCE.openSchema(from, "sslocal://lynxview?surl=https%3A%2F%2Fpage.test%2Ftemplate.js", false));

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(BulletContainerActivity.class.getName(), started.getComponent().getClassName());
        // the app's bullet context (BulletInitializer2) bound the kit through initLynx; opening set it up
        assertTrue(ServiceCenter.instance().get(ILynxKitService.class).ready());
        BulletContainerActivity activity = Robolectric.buildActivity(BulletContainerActivity.class, started).setup().get();
        IKitViewService view = activity.getBulletContainerView().getKitView();
        assertEquals(KitType.LYNX, view.getKitType());
        assertTrue(view.realView() instanceof LynxView);
        assertSame(activity.getBulletContainerView(), view.realView().getParent());
        // the tags of initLynx's config make their elements
        Behavior text = LynxEnv.inst().getBehavior("x-text");
        assertTrue(text.createUIWithParams(new LynxContext(app), null) instanceof LynxTextUI);
        assertTrue(text.createShadowNode() instanceof LynxTextShadowNode);
        assertTrue(LynxEnv.inst().getBehavior("x-refresh-header").createUIWithParams(new LynxContext(app), null) instanceof LynxRefreshHeader);
    }
}
