package com.bytedance.stark.plugin.hybrid_setting.gecko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.ies.stark.framework.HybridDevTool;
import com.bytedance.ies.stark.framework.XDBLog;
import com.bytedance.ies.stark.framework.contentprovider.StarkInitProvider;
import com.bytedance.ies.stark.plugin.Plugin;
import com.bytedance.ies.stark.plugin.PluginManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gecko plugin joins the debug tool: a second after start the gecko SDK's debug log goes to the tool's log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeckoSettingPluginTest {

    @Test
    public void geckoLogReachesTheToolAndThePanelWaitsForTheGeckoDebugScreens() throws Exception {
        Robolectric.setupContentProvider(StarkInitProvider.class);
        HybridDevTool.setEnabled(true);
        long end = System.currentTimeMillis() + 10_000;
        while (!PluginManager.INSTANCE.hasInstalled() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Plugin gecko = null;
        for (Plugin p : PluginManager.INSTANCE.getPluginList()) if (p instanceof GeckoSettingPlugin) gecko = p;
        // Its panel shows only when the gecko debug screens are packaged (GeckoLocalFileActivity is not).
        assertFalse(gecko.createPluginModule().isValid());

        List<String> lines = new ArrayList<>();
        XDBLog.addLogListener((type, level, tag, msg, arg) -> lines.add(type + "/" + tag + ":" + msg));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        com.bytedance.geckox.e.b_2.a();
        com.bytedance.geckox.e.b_2.d("clean", "v1", 2);
        assertTrue(lines.toString(), lines.contains("gecko/clean:[v1, 2]"));
    }
}
