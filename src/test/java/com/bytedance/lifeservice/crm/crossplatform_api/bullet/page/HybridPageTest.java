/*
 * Robolectric tests that mount a HybridPage fragment in a bare FragmentActivity and watch its
 * WebView through Robolectric's shadow. Each test builds its own activity, adds the page with
 * showTab, and reads the WebView out of the page's bullet view holder, so showTab must run before
 * webViewOf. The services bound in bindServices before every test must be in place before the page
 * is created. The tests cover the URL that is loaded, how events reach the page's script, pausing
 * and resuming when the page is hidden or shown, and the release that happens on removal.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.account_api.DefaultAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountDepend;
import com.bytedance.lifeservice.crm.crossplatform_api.R;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.event.NotificationEvent;
import com.bytedance.lifeservice.crm.uikit.base.PageProps;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.ugc.aweme.utils.EventBusWrapper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A tab's hybrid page (as MainActivity's tab pages are made) shows its schema's page in the tab's WebView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridPageTest {
    /**
     * This is the page URL carried inside the tab schema. It already has a query, so the session
     * id is expected to be joined with '&' rather than '?'.
     */
    private static final String PAGE = "https://page.test/tab/index.html?from=tab";

    @Before
    public void bindServices() {
        // The app context and the account dependency must be bound before HybridPage.create runs.
        // The initializer callback does nothing.
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        ServiceManager.get().bind(IAccountDepend.class, DefaultAccountDepend::new);
    }

    private static HybridPage showTab(FragmentActivity activity) {
        // PAGE is encoded as the url parameter of a webview schema, so the page must decode it.
        // The first test expects PAGE itself, plus the session id, to be the loaded URL.
        HybridPage page = HybridPage.Companion.create(new PageProps(null,
                "aweme://webview?hide_nav_bar=1&url=" + Uri.encode(PAGE), "work", "work"));
        // commitNow attaches the fragment synchronously, so its view and its bullet view holder
        // exist when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static WebView webViewOf(HybridPage page) {
        // This reaches the platform WebView behind the kit view. The cast holds only when the page
        // uses the web kit.
        return (WebView) page.getBulletViewHolder().getKitContainer().getKitView().realView();
    }

    @Test
    public void aTabPageLoadsItsPageWithTheTabSessionInTheTabsWebView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridPage page = showTab(activity);

        WebView webView = webViewOf(page);
        // Trace: PAGE ends in ?from=tab, so the expected URL is
        // .../tab/index.html?from=tab&tab_session_id= followed by the page's session id.
        assertEquals(PAGE + "&tab_session_id=" + page.getSessionId(), shadowOf(webView).getLastLoadedUrl());
        ViewGroup tabContainer = page.getRootView().findViewById(R.id.fl_page_container);
        // The bullet view must be the first child of the page's fl_page_container.
        assertSame(page.getBulletViewHolder().getView(), tabContainer.getChildAt(0));
    }

    @Test
    public void aCategoryChosenOnTheTabBarReachesThePage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridPage page = showTab(activity);
        WebView webView = webViewOf(page);

        // An event with an unrelated name is posted first. The final evaluated script must still
        // be the categorySelect one for the assertion below to pass.
        EventBusWrapper.post(new NotificationEvent("other", new JSONObject()));
        EventBusWrapper.post(new NotificationEvent("categorySelect", new JSONObject().put("category", "food")));
        // Both events are posted before the page reports that it finished loading. Firing
        // onPageFinished afterwards and then advancing the main looper by 1.5 s lets any queued or
        // delayed delivery run.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(js);
        // The payload must carry the event name under __event_id along with the category field.
        // The script itself is the failure message.
        assertTrue(js, js.contains("\"__event_id\":\"categorySelect\"") && js.contains("\"category\":\"food\""));
    }

    @Test
    public void aHiddenTabKeepsItsPageRunningAndShowingItResumesThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridPage page = showTab(activity);
        WebView webView = webViewOf(page);

        // Hiding is a fragment transaction, not a lifecycle pause, so the WebView must not be
        // paused.
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        assertFalse(shadowOf(webView).wasOnPauseCalled());
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        // Showing the page again must resume the WebView.
        assertTrue(shadowOf(webView).wasOnResumeCalled());
    }

    @Test
    public void releasingTheTabDropsItsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridPage page = showTab(activity);
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Once the fragment is removed, the page clears its holder reference to null.
        assertEquals(null, page.getBulletViewHolder());
    }
}
