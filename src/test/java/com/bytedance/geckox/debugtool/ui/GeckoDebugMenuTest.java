/*
 * Walks the debug tool's screens under Robolectric. Each click that starts an activity is read
 * back as an intent from the shadow application, and the test then builds that activity itself
 * from the intent. DebugToolTestHost prepares the local package that the screens read, and find
 * locates views by their visible text. One test instead checks that removing an access key drops
 * only that key's channel marks and meta entry.
 */
package com.bytedance.geckox.debugtool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.geckox.cache.ChannelCache;
import com.bytedance.geckox.clean.CacheCleaner;
import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.policy.meta.MetaDataManager;
import com.bytedance.lifeservice.crm.DebugToolTestHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The gecko debug menu the gecko panel opens, and its screens on a local offline package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeckoDebugMenuTest {

    /**
     * Takes the next started intent off the shadow application, so each call consumes one and must
     * follow the click it belongs to; it returns null when nothing was started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first TextView whose text contains the string, visiting ViewGroup
     * children in order; returns null when nothing matches, and the tests use that as the
     * not-found case.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the item at position in list, then builds the activity that click started and runs it
     * through setup. populateItems has to come first so that getChildAt has a child to return. A
     * null list skips the click and builds from whatever intent was started earlier.
     */
    private static <T extends Activity> T open(Class<T> type, ListView list, int position) {
        if (list != null) {
            shadowOf(list).populateItems();
            list.performItemClick(list.getChildAt(position), position, position);
        }
        return Robolectric.buildActivity(type, next()).setup().get();
    }

    @Test
    public void panelButtonOpensMenuAndChannelMeta() throws Exception {
        Activity host = DebugToolTestHost.start();
        DebugToolTestHost.geckoPackage(host);
        // The label that matches may have no listener of its own, so the loop that follows climbs
        // through parents until it reaches the view that handles the click.
        View button = find(DebugToolTestHost.plugins(host).get("GeckoX/FalconX").onShowPluginView(LayoutInflater.from(host)), "GeckoX Debugger");
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        button.performClick();
        GeckoDebugMenuActivity menu = Robolectric.buildActivity(GeckoDebugMenuActivity.class, next()).setup().get();
        menu.findViewById(R.id.channel_meta).performClick();
        ChannelMetaActivity keys = Robolectric.buildActivity(ChannelMetaActivity.class, next()).setup().get();
        // The first meta screen lists access keys; its first item opens the channel list, and that
        // list's first channel opens the meta of that channel.
        ChannelMetaActivity channels = open(ChannelMetaActivity.class, keys.findViewById(R.id.lv_update_meta), 0);
        ChannelMetaActivity meta = open(ChannelMetaActivity.class, channels.findViewById(R.id.lv_update_meta), 0);
        // The final meta screen shows its scroller, and its JSON view contains 7, the version
        // directory of the host package that later tests read.
        assertEquals(View.VISIBLE, meta.findViewById(R.id.hs_update_meta).getVisibility());
        assertTrue(find(meta.findViewById(R.id.jv_update_meta), "7") != null);

        // PrepareMetaActivity takes the access key and channel from these extras, and its JSON
        // view lists the package's files, a.js among them.
        Intent data = new Intent().putExtra("key_access_key", "ak").putExtra("key_channel", "ch");
        PrepareMetaActivity prepare = Robolectric.buildActivity(PrepareMetaActivity.class, data).setup().get();
        assertTrue(find(prepare.findViewById(R.id.jv_update_meta), "a.js") != null);
    }

    @Test
    public void updateTargetChannelFindsLocalNewest() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DebugToolTestHost.geckoPackage(host);
        Intent intent = new Intent().putExtra("accessKey", "ak").putExtra("channel", "ch");
        Activity screen = Robolectric.buildActivity(GeckoXUpdateTargetChannelActivity.class, intent).setup().get();
        screen.findViewById(R.id.update).performClick();
        // Runs the work the click posted to the main thread, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本地已经是最新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buildInScreenFindsUnpackedPackage() {
        Activity screen = Robolectric.buildActivity(GeckoBuildInActivity.class).setup().get();
        // Creates an empty version directory 3 for ak/ch under gecko_build_in; decompress then
        // reports version 3, and get_path reports an error because that directory holds no a.js.
        new File(screen.getFilesDir(), "gecko_build_in/ak/ch/3").mkdirs();
        ((TextView) screen.findViewById(R.id.accessKey)).setText("ak");
        ((TextView) screen.findViewById(R.id.channel)).setText("ch");
        screen.findViewById(R.id.decompress).performClick();
        assertTrue(((TextView) screen.findViewById(R.id.result)).getText().toString().contains("ch/3,version:3"));
        ((TextView) screen.findViewById(R.id.bundle)).setText("a.js");
        screen.findViewById(R.id.get_path).performClick();
        assertTrue(((TextView) screen.findViewById(R.id.result)).getText().toString().contains("error:no a.js in ak/ch"));
    }

    @Test
    public void removingAnAccessKeyForgetsOnlyItsChannels() {
        // Marks the same channel name under two access keys, so that removing ak can be checked
        // against ak2.
        ChannelCache.markUsed("ak", "ch");
        ChannelCache.markUsed("ak2", "ch");
        CacheCleaner.INSTANCE.removeAccessKey("ak");
        assertFalse(ChannelCache.isChannelUsed("ak", "ch"));
        assertTrue(ChannelCache.isChannelUsed("ak2", "ch"));
        // Meta keys take the form accessKey/channel, and only ak2's entry is left.
        assertEquals("[ak2/ch]", MetaDataManager.metaDataMap().keySet().toString());
    }

    @Test
    public void menuButtonsOpenTheirScreens() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File root = DebugToolTestHost.geckoPackage(host);
        new com.bytedance.falconx.b.b_2(host, "ak", root).a("ch/a.js").close();
        GeckoDebugMenuActivity menu = Robolectric.buildActivity(GeckoDebugMenuActivity.class).setup().get();
        // buttons and screens are parallel arrays: a click on buttons[i] must start screens[i],
        // and both the file and the cache_files buttons lead to GeckoLocalFileActivity.
        int[] buttons = {R.id.file, R.id.cache_files, R.id.channel_operation_old, R.id.gecko_settings, R.id.custom_occasion, R.id.sync, R.id.expire_clean};
        Class<?>[] screens = {GeckoLocalFileActivity.class, GeckoLocalFileActivity.class, ChannelOperationOldActivity.class,
                GlobalSettingsActivity.class, CustomOccasionActivity.class, GeckoSyncActivity.class, GeckoExpireCleanActivity.class};
        Activity screen = null;
        // Each screen is built from the intent that started it, and the loop leaves screen set to
        // the last one, the expiry-clean screen, which the next assertion reads.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent started = next();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
        }
        // the expiry-clean screen lists the channel the package loader served
        assertTrue(find(screen.findViewById(R.id.json_data), "ak/ch") != null);

        // a file of the package listed by the files screen opens in the preview screen with its text
        ArrayList<String> file = new ArrayList<>(Collections.singletonList(new File(root, "ak/ch/7/a.js").getPath()));
        // The files screen takes its paths from the file string-list extra; here it gets the
        // single path of a.js in version 7 of ak/ch.
        GeckoLocalFileActivity files = Robolectric.buildActivity(GeckoLocalFileActivity.class, new Intent().putStringArrayListExtra("file", file)).setup().get();
        GeckoFilePreviewActivity preview = open(GeckoFilePreviewActivity.class, files.findViewById(R.id.listView), 0);
        // The preview shows the file's whole text, trailing newline included.
        assertEquals("ok\n", ((TextView) preview.findViewById(R.id.text)).getText().toString());
    }
}
