/*
 * Drives the AnnieX Card debug screens under Robolectric against a local MockWebServer that serves
 * fixed template bytes. Each test types a schema into the settings screen. That schema carries the
 * server's address as its url query. The test then clicks a button and rebuilds the activity the
 * click started from the shadow's next-started intent. Template loads finish asynchronously, so
 * the tests poll with a 10 s limit and idle the paused main looper so posted results get applied.
 * The shared helper showsCards lays the card list out again and again and counts cards that hold a
 * template.
 */
package com.bytedance.stark.plugin.bullet.anniex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.anniex.debug.R;
import com.bytedance.android.anniex.ui.AnnieXLynxView;
import com.bytedance.ies.bullet.base.BulletKitContextRegistry;
import com.bytedance.ies.bullet.base.BulletKitContext;
import com.bytedance.ies.bullet.service.page.PageConfig;
import com.bytedance.lifeservice.crm.DebugToolTestHost;
import com.bytedance.stark.plugin.bullet.anniex.test.AnnieXCardTestActivity;
import com.bytedance.stark.plugin.bullet.anniex.test.AnnieXContextFreeTestActivity;
import com.bytedance.stark.plugin.bullet.anniex.test.AnnieXLitePageTestActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The AnnieX Card panel opens its settings screen; from there the card list shows the schema's
 * cards, and a card made ahead by its engine shows on the context-free screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnnieXCardPluginTest {

    @Test
    public void settingsOpenCardListAndEngineCard() throws Exception {
        Activity host = DebugToolTestHost.start();
        // The plugin map is keyed by panel title, so "AnnieX Card" must match the plugin's title
        // exactly or get returns null and this line throws.
        View panel = DebugToolTestHost.plugins(host).get("AnnieX Card").onShowPluginView(LayoutInflater.from(host));
        // The click starts the settings screen from the application, which is why the next started
        // intent is read from the application's shadow and not the host's.
        panel.findViewById(R.id.ll_annie_test).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // setup runs create, start and resume, so the screen's views exist before findViewById is
        // used on them.
        AnnieXCardSettingsActivity settings = Robolectric.buildActivity(AnnieXCardSettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        MockWebServer server = new MockWebServer();
        // A dispatcher answers every request with "tpl", so it does not matter how many fetches
        // the two cards and the engine make, unlike the enqueued responses of the other tests.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("tpl");
            }
        });
        // The server is started before server.url is read, and the url is Uri-encoded so its own
        // slashes and colon stay inside the single url parameter of the sslocal schema.
        server.start();
        ((EditText) settings.findViewById(R.id.et_schema)).setText(
                "sslocal://lynxview?url=" + Uri.encode(server.url("/card.js").toString()));
        ((EditText) settings.findViewById(R.id.et_card_number)).setText("2");
        // The card count of 2 typed above is read when the list opens, and the list must then show
        // exactly two cards.
        settings.findViewById(R.id.btn_open).performClick();
        AnnieXCardTestActivity cards = Robolectric.buildActivity(AnnieXCardTestActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = cards.findViewById(R.id.card_list);
        // showsCards gives false after 10 s, so a fetch that never completes fails this assert
        // instead of hanging the test.
        assertTrue(showsCards(list, 2));

        // The engine is created asynchronously, so the loop waits until the companion's session id
        // is non-empty; opening from the engine before that would have no model to render.
        settings.findViewById(R.id.btn_create_engine).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (AnnieXCardSettingsActivity.Companion.getLynxModelSessionId().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The context-free screen renders the model the engine prepared, not a fresh load of the
        // schema.
        settings.findViewById(R.id.btn_open_from_engine).performClick();
        AnnieXContextFreeTestActivity engineScreen = Robolectric.buildActivity(AnnieXContextFreeTestActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        AnnieXLynxView card = (AnnieXLynxView) engineScreen.getLynxView();
        end = System.currentTimeMillis() + 10_000;
        // Unlike the wait above, this loop idles the main looper on each pass, because the
        // template result reaches the view through the paused Robolectric main looper.
        while (card.getTemplate() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // isFromEngine tells a card rendered from the engine's model apart from one fetched on its
        // own, and the template must be exactly the server's body.
        assertTrue(card.isFromEngine());
        assertArrayEquals("tpl".getBytes(), card.getTemplate());
        server.shutdown();
    }

    @Test
    public void flowAndLitePageOpenTheSchemaAsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A kit context for bid "default_bid" whose page config names plain Activity, so the page
        // the router opens resolves to android.app.Activity and its intent can be inspected.
        BulletKitContext kit = new BulletKitContext(app, "default_bid");
        kit.setPageConfig(new PageConfig(Activity.class));
        BulletKitContextRegistry.Companion.register(kit);
        MockWebServer server = new MockWebServer();
        // Two bodies are queued and are handed out in request order, one for each template fetch
        // of the flow and of the lite page screen.
        server.enqueue(new MockResponse().setBody("tpl"));
        server.enqueue(new MockResponse().setBody("tpl"));
        server.start();
        // The schema string is kept so the lite page's started intent can be compared with it
        // exactly.
        String schema = "sslocal://lynxview?url=" + Uri.encode(server.url("/page.js").toString());
        // The screen is built without an intent here, since no debug panel is involved.
        AnnieXCardSettingsActivity settings = Robolectric.buildActivity(AnnieXCardSettingsActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.et_schema)).setText(schema);
        // The flow's session is handed on to the page the router opens.
        settings.findViewById(R.id.create_flow).performClick();
        // create_flow must come before use_flow, because the flow holds the session that use_flow
        // passes on as the __x_session_id query parameter.
        settings.findViewById(R.id.use_flow).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        // The component is plain Activity because of the page config registered above.
        assertEquals(Activity.class.getName(), page.getComponent().getClassName());
        assertNotNull(page.getData().getQueryParameter("__x_session_id"));

        // The lite page screen fetches the page's template, then opens the page for its test bid.
        settings.findViewById(R.id.use_lite_page).performClick();
        AnnieXLitePageTestActivity lite = Robolectric.buildActivity(AnnieXLitePageTestActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        long end = System.currentTimeMillis() + 10_000;
        // The assignment in the condition reuses page; the loop ends holding the intent the lite
        // screen starts after its fetch, or null after 10 s, in which case the next assert throws
        // NullPointerException.
        while ((page = shadowOf(lite).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The page is opened with the typed schema unchanged, not a rewritten one.
        assertEquals(schema, page.getData().toString());
        server.shutdown();
    }

    @Test
    public void externalTemplateBundleIsRenderedByTheCards() throws Exception {
        MockWebServer server = new MockWebServer();
        // A single body is queued, since the bundle fetch is the only request.
        server.enqueue(new MockResponse().setBody("bundle"));
        server.start();
        AnnieXCardSettingsActivity settings = Robolectric.buildActivity(AnnieXCardSettingsActivity.class).setup().get();
        // A schema that is a template url: the list fetches it as the cards' bundle.
        ((EditText) settings.findViewById(R.id.et_schema)).setText(server.url("/card.js?enable_lynx_predecode=1").toString());
        ((Switch) settings.findViewById(R.id.btn_external_template_bundle)).setChecked(true);
        // With the external bundle switch on, the typed url, with its enable_lynx_predecode query,
        // is fetched as the cards' template itself.
        settings.findViewById(R.id.btn_open).performClick();
        AnnieXCardTestActivity cards = Robolectric.buildActivity(AnnieXCardTestActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = cards.findViewById(R.id.card_list);
        assertTrue(showsCards(list, 1));
        // Each list item is a ViewGroup whose first child is the card view, the same structure
        // showsCards relies on.
        assertArrayEquals("bundle".getBytes(), ((AnnieXLynxView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getTemplate());
        server.shutdown();
    }

    /** Lays the list out until it shows [count] cards that have their template, or 10 s pass. */
    private static boolean showsCards(RecyclerView list, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling first applies any template results posted since the last pass, before the
            // children are counted.
            shadowOf(Looper.getMainLooper()).idle();
            // The list is measured and laid out at an exact 1000 by 2000 size because a
            // RecyclerView only creates child views during layout, and nothing lays it out in the
            // test otherwise.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            int shown = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                View card = ((ViewGroup) list.getChildAt(i)).getChildAt(0);
                // A child counts only if its first child is an AnnieXLynxView whose template is
                // non-null.
                if (card instanceof AnnieXLynxView && ((AnnieXLynxView) card).getTemplate() != null) shown++;
            }
            // Both counts must equal count: for count 2, three children with two loaded fails, as
            // do two children with only one loaded.
            if (shown == count && list.getChildCount() == count) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
