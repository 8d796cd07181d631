/*
 * Checks the web and Lynx info plugin modules and the redirect panel. The test puts fake
 * containers straight into the AnnieXDebugConfig container registry under string ids. Each
 * container has a kit type, a view and a schema. The modules are then mounted on target objects,
 * and the test reads the schema text each panel shows. A panel shows a schema only when exactly
 * one registered container of its kit type has the mounted view; otherwise it shows UNSUPPORTED.
 */
package com.bytedance.stark.plugin.bullet.anniex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.android.anniex.assemble.AnnieXDebugConfig;
import com.bytedance.android.anniex.base.listener.AnniexContainer;
import com.bytedance.android.anniex.debug.R;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.service.base.utils.KitType;
import com.bytedance.ies.bullet.service.schema.SchemaData;
import com.bytedance.ies.stark.framework.CoreComponentManager;
import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.lifeservice.crm.DebugToolTestHost;
import com.bytedance.lifeservice.crm.account_impl.activity.LoginActivity;
import com.bytedance.stark.plugin.bullet.anniex.test.AnnieXRedirectTestActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The debug tool loads the AnnieX info plugins and shows the schema of the container behind a view;
 * the AnnieX Redirect panel opens its screen, which opens a typed schema through the router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnnieXInfoPluginsTest {
    /**
     * The panels' text when no single container matches; it is compared exactly.
     */
    private static final String UNSUPPORTED = "暂不支持当前容器实例";

    /**
     * getSchemaData builds a new SchemaData from the schema string on every call, and the context
     * provider factory is null because the panels only read the type, view and schema.
     */
    private static AnniexContainer container(KitType type, View view, String schema) {
        return new AnniexContainer() {
            @Override public KitType getKitType() { return type; }
            @Override public View getKitView() { return view; }
            @Override public ContextProviderFactory getContextProviderFactory() { return null; }
            @Override public SchemaData getSchemaData() { return new SchemaData(Uri.parse(schema)); }
        };
    }

    /** The registry holds containers weakly; the test keeps them alive. */
    private final List<AnniexContainer> held = new ArrayList<>();

    /**
     * The strong reference is stored before the weak one is registered, and ids must differ, since
     * put replaces any entry with the same key.
     */
    private void add(String id, AnniexContainer c) {
        held.add(c);
        AnnieXDebugConfig.INSTANCE.getContainerRegistry().getContainers().put(id, new WeakReference<>(c));
    }

    private static String shown(View panel) {
        return ((TextView) panel.findViewById(R.id.tv_schema)).getText().toString();
    }

    @After
    public void clear() {
        // The registry is shared through a singleton, so it is emptied after each test to keep one
        // test's containers out of the next.
        AnnieXDebugConfig.INSTANCE.getContainerRegistry().getContainers().clear();
    }

    @Test
    public void infoPanelsShowTheSchemaOfTheOneContainerOnTheTargetView() throws Exception {
        Activity activity = DebugToolTestHost.start();
        PluginModule web = null;
        PluginModule lynx = null;
        // Both modules come from the component the debug host created for this activity and are
        // found by instanceof.
        for (PluginModule module : CoreComponentManager.INSTANCE.getComponent(activity).getPluginModules()) {
            if (module instanceof AnnieXWebInfoModule) web = module;
            if (module instanceof AnnieXLynxInfoModule) lynx = module;
        }
        assertNotNull(web);
        assertNotNull(lynx);
        assertEquals(PluginModule.Type.WEB_VIEW, web.getType());
        assertEquals(PluginModule.Type.LYNX, lynx.getType());

        WebView webView = new WebView(activity);
        View lynxView = new View(activity);
        add("w1", container(KitType.WEB, webView, "https://a.test/page?x=1"));
        add("l1", container(KitType.LYNX, lynxView, "sslocal://lynxview?url=b"));
        // The panels are created before any mount, and each onMount updates a panel that is
        // already shown.
        View webPanel = web.onShowPluginView(LayoutInflater.from(activity));
        View lynxPanel = lynx.onShowPluginView(LayoutInflater.from(activity));

        // Only w1 is a web container on webView at this point.
        web.onMount(webView);
        assertEquals("https://a.test/page?x=1", shown(webPanel));
        lynx.onMount(lynxView);
        assertEquals("sslocal://lynxview?url=b", shown(lynxPanel));
        web.onUnMount(webView);
        assertEquals(UNSUPPORTED, shown(webPanel));

        // A container of the other engine on the same view does not count.
        web.onMount(lynxView);
        assertEquals(UNSUPPORTED, shown(webPanel));
        // Two containers on one view: none is picked.
        add("w2", container(KitType.WEB, webView, "https://a.test/other"));
        // The registry now holds w1, l1 and w2, so mounting on webView finds two web containers.
        web.onMount(webView);
        assertEquals(UNSUPPORTED, shown(webPanel));
        // A target that is no view at all.
        lynx.onMount("not a view");
        assertEquals(UNSUPPORTED, shown(lynxPanel));
    }

    @Test
    public void redirectPanelOpensItsScreenWhichOpensTheSchema() throws Exception {
        Activity activity = DebugToolTestHost.start();
        // The redirect panel is looked up by its title, like the card panel.
        View panel = DebugToolTestHost.plugins(activity).get("AnnieX Redirect").onShowPluginView(LayoutInflater.from(activity));
        panel.findViewById(R.id.ll_redirect_test_entry).performClick();
        AnnieXRedirectTestActivity screen = Robolectric.buildActivity(AnnieXRedirectTestActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_schema_to_open)).setText("sslocal://login_guide");
        screen.findViewById(R.id.bt_open_schema_with_smart_router).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
