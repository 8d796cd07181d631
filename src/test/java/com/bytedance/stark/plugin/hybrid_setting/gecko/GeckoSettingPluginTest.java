/*
 * Walks through the gecko plugin's panel and the screens it opens, against an offline package laid
 * down by the test host. A log listener collects the tool's log lines. The local file list marks
 * each channel folder as active or not, and the channel screen reports use and update results as
 * toasts. The steps share the package folder, so the clear button that deletes it comes last.
 */
package com.bytedance.stark.plugin.hybrid_setting.gecko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.debugtool.ui.ChannelOperationActivity;
import com.bytedance.geckox.debugtool.ui.GeckoLocalFileActivity;
import com.bytedance.ies.stark.framework.XDBLog;
import com.bytedance.lifeservice.crm.DebugToolTestHost;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gecko plugin's panel and the gecko screens the tool opens, on the local offline packages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeckoSettingPluginTest {

    @Test
    public void panelLogAndLocalPackageScreens() throws Exception {
        Activity host = DebugToolTestHost.start();
        ViewGroup panel = (ViewGroup) DebugToolTestHost.plugins(host).get("GeckoX/FalconX").onShowPluginView(LayoutInflater.from(host));
        assertNotNull(panel);

        // A second after start the gecko SDK's debug log goes to the tool's log.
        List<String> lines = new ArrayList<>();
        // Each collected line has the form type/tag:msg, so the expected entry reads as type
        // gecko, tag clean and message [v1, 2].
        XDBLog.addLogListener((type, level, tag, msg, arg) -> lines.add(type + "/" + tag + ":" + msg));
        // Moves the main looper's clock forward by exactly that second before the calls below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        com.bytedance.geckox.e.b_2.a();
        com.bytedance.geckox.e.b_2.d("clean", "v1", 2);
        assertTrue(lines.toString(), lines.contains("gecko/clean:[v1, 2]"));

        // The Resource panel's gecko button: the channel folders of an access key, active or not.
        new File(host.getFilesDir(), "offline/ak/empty").mkdirs();
        File root = DebugToolTestHost.geckoPackage(host);
        ArrayList<String> channels = new ArrayList<>();
        channels.add(new File(root, "ak/ch").getPath());
        channels.add(new File(root, "ak/empty").getPath());
        // Rows come from the file extra in list order, shown as channels because of type_channel,
        // with the packaged ch first.
        Intent files = new Intent().putStringArrayListExtra("file", channels).putExtra("type", "type_channel");
        GeckoLocalFileActivity list = Robolectric.buildActivity(GeckoLocalFileActivity.class, files).setup().get();
        ListView view = list.findViewById(R.id.listView);
        shadowOf(view).populateItems();
        // The labels are compared as the exact text shown: the packaged folder gets one label and
        // the empty folder the other.
        assertEquals("已激活", ((TextView) view.getChildAt(0).findViewById(R.id.tv_file_active)).getText().toString());
        assertEquals("未激活", ((TextView) view.getChildAt(1).findViewById(R.id.tv_file_active)).getText().toString());

        // Its channel screen: not used until the package loader serves a file; no package server to update from.
        Intent op = new Intent().putExtra("accessKey", "ak").putExtra("channel", "ch");
        ChannelOperationActivity channel = Robolectric.buildActivity(ChannelOperationActivity.class, op).setup().get();
        // Before the call below, the check answers with its not-yet-used toast.
        channel.findViewById(R.id.check_use).performClick();
        assertEquals("未消费", ShadowToast.getTextOfLatestToast());
        new com.bytedance.falconx.b.b_2(host, "ak", root).a("ch/a.js").close();
        // Only the call above lies between the two checks; it takes the host, key ak and the
        // package root, and its result is closed at once.
        channel.findViewById(R.id.check_use).performClick();
        assertEquals("已消费", ShadowToast.getTextOfLatestToast());
        channel.findViewById(R.id.update).performClick();
        // An update with no package server configured fails, and the toast carries the
        // NO_PACKAGE_SERVER reason.
        assertEquals("更新失败: NO_PACKAGE_SERVER", ShadowToast.getTextOfLatestToast());

        // The panel's clear button, confirmed, deletes the offline folders of the access keys.
        panel.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The deletion finishes off the test thread; this waits up to 300 tries of 10 ms, about
        // three seconds.
        for (int i = 0; i < 300 && root.exists(); i++) Thread.sleep(10);
        assertFalse(root.exists());
    }
}
