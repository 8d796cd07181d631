package com.bytedance.ies.stark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.bytedance.ies.stark.framework.HybridDevTool;
import com.bytedance.ies.stark.framework.contentprovider.StarkInitProvider;
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager;
import com.bytedance.ies.stark.framework.ui.action.IAction;
import com.bytedance.ies.stark.framework.ui.action.SpSwitchAction;
import com.bytedance.ies.stark.framework.ui.action.SwitchAction;
import com.bytedance.ies.stark.plugin.CustomDummyPlugin;
import com.bytedance.ies.stark.plugin.Plugin;
import com.bytedance.ies.stark.plugin.PluginManager;
import com.bytedance.ies.stark.util.StarkGlobalSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Debug panel switch rows, and remote plugins added and removed by xdb://custom_plugin schemas. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarkActionsAndSchemaTest {

    @Before
    public void startTool() {
        // Starting the provider before each test sets the tool up as the host would, and both
        // tests use its classes afterwards.
        Robolectric.setupContentProvider(StarkInitProvider.class);
    }

    /**
     * Builds a switch action defined only by its storage key and title; the value stored under
     * that key decides whether it is checked.
     */
    private static SpSwitchAction stored(String key) {
        return new SpSwitchAction() {
            @Override public String getKey() { return key; }
            @Override public String getTitle() { return "stored"; }
        };
    }

    @Test
    public void switchRowStoresItsValueAndRejectedSwitchReverts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchAction refusing = new SwitchAction() {
            // Returning false from onSwitch rejects every change.
            @Override public boolean onSwitch(Context context, boolean value) { return false; }
            @Override public String getTitle() { return "refusing"; }
        };
        // Each action becomes one row, which is why two actions give two children.
        LinearLayout rows = DebugActionManager.INSTANCE.buildActionsLayout(activity,
                Arrays.<IAction>asList(stored("k_switch"), refusing), null, null);
        assertEquals(2, rows.getChildCount());
        Switch storedSwitch = rows.getChildAt(0).findViewById(R.id.switch_action);
        Switch refusingSwitch = rows.getChildAt(1).findViewById(R.id.switch_action);
        // Nothing is stored under k_switch yet, so the stored row starts unchecked.
        assertFalse(storedSwitch.isChecked());

        // Clicking the row, not the switch, toggles it and writes true under its key.
        rows.getChildAt(0).performClick();
        assertTrue(StarkGlobalSp.getBoolean("k_switch", false));
        // A row built later starts from the stored value.
        LinearLayout again = DebugActionManager.INSTANCE.buildActionsLayout(activity,
                Arrays.<IAction>asList(stored("k_switch")), null, null);
        assertTrue(((Switch) again.getChildAt(0).findViewById(R.id.switch_action)).isChecked());

        // The refusing row's change is rejected, so its switch is unchecked after the click.
        rows.getChildAt(1).performClick();
        assertFalse(refusingSwitch.isChecked());
    }

    @Test
    public void customPluginSchemaAddsAndRemovesPluginAndRejectsMissingUrl() {
        String add = "xdb://custom_plugin/add?name=demo_page&type=webview&url=http%3A%2F%2Flocalhost%2Fp.html";
        // Enabling starts plugin installation. The loop idles the main looper for up to ten
        // seconds until the plugins report installed, and the schema checks run only after that.
        HybridDevTool.setEnabled(true);
        long end = System.currentTimeMillis() + 10_000;
        while (!PluginManager.INSTANCE.hasInstalled() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(HybridDevTool.canHandleSchema(add));

        // Adding creates exactly one CustomDummyPlugin named demo_page and saves its config under
        // CONFIG_STORAGE_KEY.
        assertTrue(HybridDevTool.handleSchema(add));
        assertEquals(1, countDemo());
        assertTrue(StarkGlobalSp.getString("CONFIG_STORAGE_KEY", "").contains("demo_page"));

        // Without url the add is rejected. The toast is posted, so the looper is idled before its
        // text is read.
        HybridDevTool.handleSchema("xdb://custom_plugin/add?name=no_url&type=webview");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("扫码失败，请检查schema是否合法", ShadowToast.getTextOfLatestToast());

        // The remove schema is the add schema with only its path changed, so it names the same
        // plugin.
        HybridDevTool.handleSchema(add.replace("/add?", "/remove?"));
        assertEquals(0, countDemo());
        assertFalse(StarkGlobalSp.getString("CONFIG_STORAGE_KEY", "").contains("demo_page"));
        // Turned off again so the tool ends the test as it began.
        HybridDevTool.setEnabled(false);
    }

    /**
     * Counts by name rather than by list size, so other installed plugins do not change the
     * result.
     */
    private static int countDemo() {
        int n = 0;
        for (Plugin plugin : PluginManager.INSTANCE.getPluginList()) {
            if (plugin instanceof CustomDummyPlugin && ((CustomDummyPlugin) plugin).getConfig().getName().equals("demo_page")) n++;
        }
        return n;
    }
}
