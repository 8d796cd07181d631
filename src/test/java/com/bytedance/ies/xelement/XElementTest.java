/*
 * Robolectric tests for Lynx element parts: the x-webview controller from WebViewManager,
 * x-audio's play queue and LynxAudio element, and the generated $$MethodInvoker classes that
 * dispatch UI methods by name. Web view errors reach the shared errors list through the listener,
 * which tags each kind so that both which callback fired and the order of calls can be checked.
 * The audio tests rely on media info registered with ShadowMediaPlayer and idle the main looper so
 * that the player's work runs before answers are read. Each answer is an Object[] whose first
 * element is compared with a code and whose second, when present, is a result map.
 */
package com.bytedance.ies.xelement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlayMode;
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.QueueListener;
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.SingleSourcePlaylist;
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue.PlayQueueState;
import com.bytedance.ies.xelement.defaultimpl.player.impl.entity.XAudioSrc;
import com.bytedance.ies.xelement.text.text.LynxTextUI;
import com.bytedance.ies.xelement.text.text.LynxTextUI$$MethodInvoker;
import com.bytedance.ies.xelement.webview.WebViewController;
import com.bytedance.ies.xelement.webview.WebViewManager;
import com.bytedance.ies.xelement.webview.api.controller.WebViewErrorListener;
import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.tasm.behavior.LynxContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The x-webview element's controller as the app wires it, the elements' UI method dispatch and x-audio's queue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XElementTest {
    /**
     * The application context is shared by every controller and element created in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();
    /**
     * Each callback records a tagged string, so a test can see which callback fired and in what
     * order.
     */
    private final WebViewErrorListener listener = new WebViewErrorListener() {
        @Override public void onError(String message) { errors.add("error:" + message); }
        @Override public void onPageError(WebView view, String url) { errors.add("page:" + url); }
        @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) { errors.add("received"); }
    };

    @Test
    public void defaultControllerLoadsPageAndReportsPageMessages() {
        WebViewManager manager = new WebViewManager();
        WebViewController controller = (WebViewController) manager.createController("default", context);
        // A second "default" request returns the same controller rather than creating another one.
        assertSame(controller, manager.createController("default", context));
        controller.setErrorListener(listener);
        WebView webView = controller.getWebView();
        controller.loadUrl("https://page.test/a");
        assertEquals("https://page.test/a", shadowOf(webView).getLastLoadedUrl());
        // Calls onPageFinished on the client the controller installed, because the shadow web view
        // loads nothing itself.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://page.test/a");
        controller.onMessageReceived("boom");
        // The finished page is expected to reach onPageError with its url, ahead of the message
        // that reaches onError.
        assertEquals(List.of("page:https://page.test/a", "error:boom"), errors);
        controller.onPause(); // the page goes to the background and comes back: the same view
        controller.onResume();
        assertSame(webView, controller.getWebView());
        // After destroy the controller has destroyed its view and dropped it, so getWebView
        // returns null.
        controller.destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(controller.getWebView());
        // The test passes only if this call returns normally once the view is gone.
        controller.loadUrl("https://page.test/b"); // no page any more: nothing happens
    }

    /** x-audio's loop mode: the next and previous source of the playing one is itself. */
    @Test
    public void singleLoopRepeatsTheCurrentSource() {
        // The anonymous listener overrides nothing and relies on QueueListener's default methods.
        PlayQueueState queue = new PlayQueueState(new QueueListener() {});
        XAudioSrc src = new XAudioSrc("a", "https://media.test/a.mp3");
        queue.setPlaylist(new SingleSourcePlaylist(src));
        // In SINGLE_LOOP both neighbours of the playing source are that same source, even though
        // the playlist holds a single entry.
        queue.setPlayMode(PlayMode.SINGLE_LOOP);
        assertSame(src, queue.getNext());
        assertSame(src, queue.getPrevious());
    }

    @Test
    public void otherTypesOnlyAnswerWhatWasRegistered() {
        WebViewManager manager = new WebViewManager();
        // Without a registration, a non-default type gives null rather than a new controller.
        assertNull(manager.createController("audio", context));
        WebViewController own = new WebViewController(context);
        manager.registerWebView("audio", own);
        // Registering null afterwards for the same type does not replace the earlier controller,
        // so the lookup still returns own.
        manager.registerWebView("audio", null);
        assertSame(own, manager.createController("audio", context));
    }

    @Test
    public void methodInvokersDispatchByExactName() {
        LynxContext lynxContext = new LynxContext(context);
        LynxTextUI text = new LynxTextUI(lynxContext);
        // Sets the text directly on the native view, so innerText has something to read back.
        text.getView().setText("hello");
        List<Object[]> answers = new ArrayList<>();
        LynxTextUI$$MethodInvoker textInvoker = new LynxTextUI$$MethodInvoker();
        // Names are matched exactly: "innerText" answers 0 with the text under "content", while
        // "InnerText", which differs only in case, gets a one-element answer.
        textInvoker.invoke(text, "innerText", new JavaOnlyMap(), answers::add);
        textInvoker.invoke(text, "InnerText", new JavaOnlyMap(), answers::add);
        // The header's boundingClientRect answers with a width, and the footer's getContent gets
        // the same code as the case-changed name above.
        new LynxRefreshHeader$$MethodInvoker().invoke(new LynxRefreshHeader(lynxContext), "boundingClientRect", new JavaOnlyMap(), answers::add);
        new LynxRefreshFooter$$MethodInvoker().invoke(new LynxRefreshFooter(lynxContext), "getContent", new JavaOnlyMap(), answers::add);

        assertEquals(0, answers.get(0)[0]);
        assertEquals("hello", ((Map<?, ?>) answers.get(0)[1]).get("content"));
        assertEquals(1, answers.get(1).length);
        assertEquals(3, answers.get(1)[0]);
        assertEquals(0, answers.get(2)[0]);
        assertNotNull(((Map<?, ?>) answers.get(2)[1]).get("width"));
        assertEquals(3, answers.get(3)[0]);
    }

    @Test
    public void audioElementPlaysSeeksAndPausesItsSourceOnTheEngine() {
        String url = "https://media.test/a.mp3";
        // Registers media for the url, so the shadow player can prepare it with a 5000 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        LynxAudio audio = new LynxAudio(new LynxContext(context));
        List<Object[]> answers = new ArrayList<>();
        audio.setSrc(url);
        audio.play(new JavaOnlyMap(), answers::add); // before the player is prepared: plays once it is
        shadowOf(Looper.getMainLooper()).idle();
        JavaOnlyMap at = new JavaOnlyMap();
        // seek reads the position from currentTime in the params map, and 1200 is expected back in
        // the seek answer.
        at.put("currentTime", 1200);
        audio.seek(at, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        audio.playerInfo(new JavaOnlyMap(), answers::add);
        audio.pause(new JavaOnlyMap(), answers::add);
        audio.playerInfo(new JavaOnlyMap(), answers::add);

        // Answer indices follow the order of calls: 0 play, 1 seek, 2 info while playing, 3 pause,
        // 4 info after pause.
        assertEquals(1200, ((Map<?, ?>) answers.get(1)[1]).get("currentTime"));
        Map<?, ?> playing = (Map<?, ?>) answers.get(2)[1];
        assertEquals(url, playing.get("currentSrc"));
        assertEquals("playing", playing.get("status"));
        // The duration reported is the 5000 given in the registered MediaInfo.
        assertEquals(5000, playing.get("duration"));
        assertEquals("paused", ((Map<?, ?>) answers.get(4)[1]).get("status"));
    }

    @Test
    public void audioSourceThePlayerCannotOpenEndsInError() {
        LynxAudio audio = new LynxAudio(new LynxContext(context));
        List<Object[]> answers = new ArrayList<>();
        audio.setSrc("https://media.test/missing.mp3"); // no media behind it
        audio.play(new JavaOnlyMap(), answers::add);
        // Idling lets the failed prepare reach the element, so the info answer at index 1 (after
        // play's answer at 0) reports "error".
        shadowOf(Looper.getMainLooper()).idle();
        audio.playerInfo(new JavaOnlyMap(), answers::add);
        assertEquals("error", ((Map<?, ?>) answers.get(1)[1]).get("status"));
    }
}
