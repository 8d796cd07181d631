/*
 * Boots the debug tool through its init content provider and waits for plugin installation and the
 * AnnieX auto-init task. It then works the switch panel and the old-container check modules. The
 * auto-init task is observed through the container manager's tag listener, which it sets. A check
 * module gives a banner for a target view that is in no known container, and getContainerName
 * walks up from a view to name the container it sits in.
 */
package com.bytedance.stark.plugin.bullet.anniex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bytedance.android.annie.card.AnnieCard;
import com.bytedance.android.anniex.debug.R;
import com.bytedance.ies.bullet.core.BulletContainerManager;
import com.bytedance.ies.bullet.ui.common.BulletContainerView;
import com.bytedance.ies.stark.framework.CoreComponentManager;
import com.bytedance.ies.stark.framework.HybridDevTool;
import com.bytedance.ies.stark.framework.contentprovider.StarkInitProvider;
import com.bytedance.ies.stark.framework.lifecycle.LifecycleManager;
import com.bytedance.ies.stark.plugin.PluginManager;
import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.stark.plugin.bullet.service.AnnieXAutoInitTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The debug tool loads the AnnieX switch and the old-container check plugins and runs the AnnieX
 * auto-init task, which hands the container-tag switch to the container manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnnieXSwitchCheckPluginsTest {

    @Test
    public void switchPanelAndContainerCheckWork() throws Exception {
        // Setting up the provider runs the tool's init as at app start, and the tool is then
        // switched on.
        Robolectric.setupContentProvider(StarkInitProvider.class);
        HybridDevTool.setEnabled(true);
        BulletContainerManager manager = BulletContainerManager.getInstance();
        long end = System.currentTimeMillis() + 10_000;
        // Waits for both conditions, since installation and the auto-init task finish
        // asynchronously, and idles the main looper for work posted to it.
        while ((!PluginManager.INSTANCE.hasInstalled() || manager.getOnContainerTagListener() == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the auto-init task ran", manager.getOnContainerTagListener());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // If lifecycle callbacks have not created a component for this activity,
        // invokeActivityCreate makes one directly, so getComponent below is not null.
        if (CoreComponentManager.INSTANCE.getComponent(activity) == null) {
            LifecycleManager.invokeActivityCreate(activity);
        }
        PluginModule switchModule = null;
        PluginModule checkLynx = null;
        PluginModule checkWeb = null;
        for (PluginModule module : CoreComponentManager.INSTANCE.getComponent(activity).getPluginModules()) {
            if (module instanceof AnnieXSwitchModule) switchModule = module;
            if (module instanceof CheckAnniePluginModule) {
                // The two CheckAnniePluginModule instances differ only by type: the LYNX one goes
                // to checkLynx, any other to checkWeb, which the next asserts confirm is WEB_VIEW.
                if (module.getType() == PluginModule.Type.LYNX) checkLynx = module; else checkWeb = module;
            }
        }
        assertNotNull(switchModule);
        assertNotNull(checkLynx);
        assertEquals(PluginModule.Type.WEB_VIEW, checkWeb.getType());

        // The tag switch is inverted: checked hides the container tag, in the manager and the saved config.
        View panel = switchModule.onShowPluginView(LayoutInflater.from(activity));
        Switch tag = panel.findViewById(R.id.btn_switch_anniex_tag);
        // Because the switch is inverted, starting unchecked means the tag is shown.
        assertFalse(tag.isChecked());
        tag.setChecked(true);
        // The manager's live value and the value the auto-init task saved both turn false as soon
        // as the switch is checked.
        assertFalse(manager.getShowContainerTag());
        assertFalse(AnnieXAutoInitTask.Companion.getShowContainerTag());
        // The lite-page switch is kept in LitePageSwitch; a panel shown again reads it back.
        ((Switch) panel.findViewById(R.id.btn_disable_lite_page)).setChecked(true);
        // A panel inflated after the change must read the saved state rather than a default.
        View again = switchModule.onShowPluginView(LayoutInflater.from(activity));
        assertTrue(((Switch) again.findViewById(R.id.btn_disable_lite_page)).isChecked());

        // No banner while the container manager has no application; then a plain view is an old container.
        View plain = new View(activity);
        checkWeb.setTarget(plain);
        // Before the manager has an application, getBanner gives null even for a plain view.
        assertNull(checkWeb.getBanner());
        manager.init(RuntimeEnvironment.getApplication(), false);
        // Once the manager is initialized, the plain view gets a banner whose text contains the
        // marker the test checks.
        TextView banner = (TextView) checkWeb.getBanner().bannerView();
        assertTrue(banner.getText().toString().contains("统一容器"));
        checkWeb.setTarget(new BulletContainerView(activity));
        // A BulletContainerView is itself a unified container, so it gets no banner.
        assertNull(checkWeb.getBanner());
        assertEquals("bullet", CheckAnniePluginModule.Companion.getContainerName(new BulletContainerView(activity)));
        // A view in no container gets an empty string, not null.
        assertEquals("", CheckAnniePluginModule.Companion.getContainerName(plain));
        // A view two levels inside a live card is the card's.
        FrameLayout wrap = new FrameLayout(activity);
        // plain's parent is wrap, whose parent is the AnnieCard, so the lookup has to reach two
        // levels up.
        new AnnieCard(activity).addView(wrap);
        wrap.addView(plain);
        assertEquals("webcast", CheckAnniePluginModule.Companion.getContainerName(plain));
    }
}
