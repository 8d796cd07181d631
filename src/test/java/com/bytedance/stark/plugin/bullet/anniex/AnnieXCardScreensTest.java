/*
 * Exercises the card playground, the Lynx view's template loading and the live test screen.
 * Template fetches go either to a MockWebServer queue or to a fetcher lambda passed to AnnieXApi.
 * When the lambda is used, the test calls its callback itself and so chooses the order in which
 * replies arrive. waitFor polls a card until its template bytes equal a given string. The web and
 * Lynx cards are also looked up through AnnieXDebugManager by their views, to check that the debug
 * lookup returns the same container.
 */
package com.bytedance.stark.plugin.bullet.anniex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.bytedance.android.anniex.api.AnnieXApi;
import com.bytedance.android.anniex.debug.R;
import com.bytedance.android.anniex.model.LynxModel;
import com.bytedance.android.anniex.ui.AnnieXLynxView;
import com.bytedance.ies.bullet.service.base.utils.KitType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The AnnieX card screens: the playground's web and Lynx cards, and the live card screen's schema checks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnnieXCardScreensTest {

    @Test
    public void playgroundOpensWebAndLynxCards() throws Exception {
        AnnieXCardPlaygroundActivity screen = Robolectric.buildActivity(AnnieXCardPlaygroundActivity.class).setup().get();
        EditText schema = screen.findViewById(R.id.et_schema);
        ViewGroup cards = screen.findViewById(R.id.card_container);

        // For a webview schema the decoded url parameter is what the WebView loads.
        schema.setText("sslocal://webview?url=" + Uri.encode("https://pages.example/a.html"));
        screen.findViewById(R.id.btn_web_open).performClick();
        // A web card sits one level deeper than a Lynx card: the container's first child wraps the
        // WebView, while the Lynx card is the container's child itself.
        WebView web = (WebView) ((ViewGroup) cards.getChildAt(0)).getChildAt(0);
        assertEquals("https://pages.example/a.html", shadowOf(web).getLastLoadedUrl());
        // The web info panel finds the card's schema by its web view.
        assertEquals(schema.getText().toString(),
                AnnieXDebugManager.INSTANCE.getContainerWithTargetView(web, KitType.WEB).getSchemaData().getUri().toString());

        MockWebServer server = new MockWebServer();
        // Three responses in request order: the first open gets "tpl", the reload gets "tpl2", and
        // the second open gets 404.
        server.enqueue(new MockResponse().setBody("tpl"));
        server.enqueue(new MockResponse().setBody("tpl2"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        schema.setText("sslocal://lynxview?url=" + Uri.encode(server.url("/template.js").toString()));
        screen.findViewById(R.id.btn_lynx_open).performClick();
        AnnieXLynxView card = (AnnieXLynxView) cards.getChildAt(0);
        // waitFor asserts at the end, so a timeout fails with the bytes that did arrive.
        waitFor(card, "tpl");
        screen.findViewById(R.id.btn_lynx_reload_template).performClick();
        waitFor(card, "tpl2");
        // Looking up by the card's kit view with KitType.LYNX must return the card object itself.
        assertEquals(card, AnnieXDebugManager.INSTANCE.getContainerWithTargetView(card.getKitView(), KitType.LYNX));
        // A template request answered with an error fails the load.
        screen.findViewById(R.id.btn_lynx_open).performClick();
        long end = System.currentTimeMillis() + 10_000;
        // ShadowToast keeps the latest toast, so the loop ends once the failure text is the newest
        // toast, or after 10 s.
        while (!"加载失败".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        server.shutdown();
    }

    private static void waitFor(AnnieXLynxView card, String template) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        // The bytes are compared as a decoded String because arrays compare by identity; new
        // String and getBytes both use the default charset, so the two checks agree.
        while ((card.getTemplate() == null || !new String(card.getTemplate()).equals(template)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(template.getBytes(), card.getTemplate());
    }

    @Test
    public void reloadIsNotOvertakenByTheOlderFetch() {
        // The callbacks collect in call order: index 0 belongs to load and index 1 to
        // reloadTemplate.
        List<Function2<? super byte[], ? super Throwable, Unit>> fetches = new ArrayList<>();
        // The second argument to AnnieXApi is the template fetcher; this one never answers on its
        // own, and only keeps the callback.
        LynxModel model = new AnnieXApi(null, (url, callback) -> { fetches.add(callback); })
                .createModel(Uri.parse("sslocal://lynxview?url=t"), false);
        AnnieXLynxView card = new AnnieXLynxView(RuntimeEnvironment.getApplication());
        card.load(model, null, null);
        card.reloadTemplate(model, null);
        // The reload's template comes first; the first load's, arriving after, is stale.
        fetches.get(1).invoke("new".getBytes(), null);
        fetches.get(0).invoke("old".getBytes(), null);
        // Both replies are applied only when the main looper is idled, so the check sees whichever
        // result the view kept.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals("new".getBytes(), card.getTemplate());
    }

    @Test
    public void ssrHydrateRendersTheHydrateTemplate() {
        // This fetcher answers at once with the url's own bytes, so a fetched template equals its
        // url string, which is how the assert tells which url was fetched.
        LynxModel card = new AnnieXApi(null, (url, callback) -> { callback.invoke(url.getBytes(), null); })
                .createModel(Uri.parse("sslocal://ssr?url=ssr"), false);
        // As the card list makes an SSR card: the hydrate template's url in the SSR options.
        LynxModel ssr = card.copy(card.getSchema(), card.getUrl(), card.getBuilderParams(), card.getLoader(), false, null,
                true, new LynxModel.Options("hydrate", null));
        AnnieXLynxView view = new AnnieXLynxView(RuntimeEnvironment.getApplication());
        view.load(ssr, null, null);
        // The hydrate render fetches the SSR options' url, "hydrate", rather than the schema's
        // "ssr", and the resulting bytes prove it.
        view.renderSSRHydrate(ssr);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals("hydrate".getBytes(), view.getTemplate());
    }

    @Test
    public void liveScreenChecksSchemaKind() {
        AnnieXLiveTestActivity screen = Robolectric.buildActivity(AnnieXLiveTestActivity.class).setup().get();
        EditText schema = screen.findViewById(R.id.et_schema);
        schema.setText("sslocal://webview?url=x");
        screen.findViewById(R.id.tv_load).performClick();
        // A webview schema is rejected at the first check.
        assertEquals("schema is not AnnieXLive Schema", ShadowToast.getTextOfLatestToast());
        schema.setText("sslocal://webcast_lynxview?type=popup");
        screen.findViewById(R.id.tv_load).performClick();
        // A webcast_lynxview schema with only type=popup passes the first check and fails the
        // second.
        assertEquals("schema is not AnnieXLive Card Schema", ShadowToast.getTextOfLatestToast());
        // A card schema asks the live SDK's browser service, which this app does not carry: no card.
        schema.setText("sslocal://webcast_lynxview?url=x");
        screen.findViewById(R.id.tv_load).performClick();
        // The only sign checked is an empty fl_parent; no toast is asserted for this case.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.fl_parent)).getChildCount());
    }
}
