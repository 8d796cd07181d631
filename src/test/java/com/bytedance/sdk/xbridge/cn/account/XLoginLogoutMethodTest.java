/*
 * Drives x.login and x.logout through realHandle, with a proxy page whose only non-null answer is
 * the activity from getOwnerActivity and a proxy host user dependency whose login and logout
 * callbacks fire before the call returns. Each test installs that host in the global
 * DependManager. listen adds a router dependency and a loginStatusChange subscriber in the global
 * EventCenter, and reset clears all three after every test, so no host or subscriber carries over
 * whatever order JUnit runs the tests in. The tests check the answer map that call captures, plus
 * the side effects collected in closed and events.
 */
package com.bytedance.sdk.xbridge.cn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod;
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager;
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostRouterDepend;
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostUserDepend;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** x.login / x.logout hand the page's activity to the host's sign-in and report how it ended. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XLoginLogoutMethodTest {

    /**
     * JUnit makes a new instance for every test, so each test gets a fresh activity and empty
     * closed and events lists.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> closed = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();

    /**
     * Every registry method except getOwnerActivity returns null here.
     */
    private final BridgeMethodRegistry page = (BridgeMethodRegistry) Proxy.newProxyInstance(
            BridgeMethodRegistry.class.getClassLoader(), new Class<?>[] {BridgeMethodRegistry.class},
            (p, m, a) -> "getOwnerActivity".equals(m.getName()) ? activity : null);

    /** A host whose sign-in / sign-out screens answer at once with [succeed]. */
    private IHostUserDepend host(boolean[] signedIn, boolean succeed) {
        // signedIn is a one-element array so the lambda can change the flag that hasLogin later
        // reads. The callback is the second argument; the first is not used. On success the flag
        // flips before onSuccess runs, so a later hasLogin already sees the new state.
        return (IHostUserDepend) Proxy.newProxyInstance(IHostUserDepend.class.getClassLoader(),
                new Class<?>[] {IHostUserDepend.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "hasLogin": return signedIn[0];
                        case "login":
                            IHostUserDepend.ILoginStatusCallback login = (IHostUserDepend.ILoginStatusCallback) a[1];
                            if (succeed) { signedIn[0] = true; login.onSuccess(); } else login.onFail();
                            return null;
                        case "logout":
                            IHostUserDepend.ILogoutStatusCallback logout = (IHostUserDepend.ILogoutStatusCallback) a[1];
                            if (succeed) { signedIn[0] = false; logout.onSuccess(); } else logout.onFail();
                            return null;
                        default: return null;
                    }
                });
    }

    /**
     * Only the isLogin flag of each event is kept. This same instance must be passed to unregister
     * in reset, which is why it is a field and not a fresh lambda.
     */
    private final JsEventSubscriber subscriber = e -> events.add(e.getParams().getBoolean("isLogin"));

    /**
     * The callback copies the data into out[0]. The result is therefore only filled if the method
     * answers before realHandle returns; otherwise this returns null.
     */
    private Map<String, Object> call(IDLXBridgeMethod method, BridgeMethodRegistry on, Map<String, Object> params) {
        final Map<String, Object>[] out = new Map[1];
        method.realHandle(on, params, data -> out[0] = new HashMap<>(data));
        return out[0];
    }

    private void listen() {
        // Every target the router is asked to close is recorded, so a test can tell whether the
        // page was closed and with what target.
        DependManager.setRouterDepend((IHostRouterDepend) (ctx, target, animated) -> closed.add(target));
        EventCenter.registerJsEventSubscriber("loginStatusChange", subscriber);
    }

    @After
    public void reset() {
        // noPageActivityOrNoHost expects no host at all, so the host set by any other test has to
        // be removed here.
        DependManager.setUserDepend(null);
        DependManager.setRouterDepend(null);
        EventCenter.unregisterJsEventSubscriber("loginStatusChange", subscriber);
    }

    @Test
    public void loginThenLogoutThroughTheHost() {
        // The user starts signed out, so x.login goes to host.login. keepOpen keeps closed empty.
        // x.logout then flips the flag back, giving events [true, false].
        boolean[] signedIn = {false};
        DependManager.setUserDepend(host(signedIn, true));
        listen();
        Map<String, Object> keepOpen = new HashMap<>();
        keepOpen.put("keepOpen", true);

        Map<String, Object> login = call(new XLoginMethod(), page, keepOpen);
        assertEquals(1, login.get("code"));
        assertEquals("loggedIn", ((Map<?, ?>) login.get("data")).get("status"));
        assertEquals(false, ((Map<?, ?>) login.get("data")).get("alreadyLoggedIn"));
        assertTrue(closed.isEmpty());

        Map<String, Object> logout = call(new XLogoutMethod(), page, new HashMap<>());
        assertEquals("loggedOut", ((Map<?, ?>) logout.get("data")).get("status"));
        assertEquals(List.of(true, false), events);
    }

    @Test
    public void signedInAlreadyClosesThePageUnlessKeptOpen() {
        // Already signed in with no keepOpen: the answer is loggedIn with alreadyLoggedIn true,
        // the page is closed once with an empty target, and no status event fires.
        DependManager.setUserDepend(host(new boolean[] {true}, true));
        listen();
        Map<?, ?> data = (Map<?, ?>) call(new XLoginMethod(), page, new HashMap<>()).get("data");
        assertEquals("loggedIn", data.get("status"));
        assertEquals(true, data.get("alreadyLoggedIn"));
        assertEquals(List.of(""), closed);
        assertTrue(events.isEmpty());
    }

    @Test
    public void cancelledSignInAndFailedSignOut() {
        // Every host screen answers onFail. Sign-in then reports status cancelled, and sign-out
        // reports code 0 with the message "x.logout fail". The two logout asserts read two
        // separate calls.
        DependManager.setUserDepend(host(new boolean[] {false}, false));
        listen();
        Map<String, Object> keepOpen = new HashMap<>();
        keepOpen.put("keepOpen", true);
        assertEquals("cancelled", ((Map<?, ?>) call(new XLoginMethod(), page, keepOpen).get("data")).get("status"));
        assertEquals(0, call(new XLogoutMethod(), page, new HashMap<>()).get("code"));
        assertEquals("x.logout fail", call(new XLogoutMethod(), page, new HashMap<>()).get("msg"));
    }

    @Test
    public void noPageActivityOrNoHost() {
        // This page returns null even for getOwnerActivity, so x.login fails on the missing
        // context. With the real page but no host set, both methods fail on the missing user
        // dependency instead.
        BridgeMethodRegistry noActivity = (BridgeMethodRegistry) Proxy.newProxyInstance(
                BridgeMethodRegistry.class.getClassLoader(), new Class<?>[] {BridgeMethodRegistry.class}, (p, m, a) -> null);
        assertEquals("context is null", call(new XLoginMethod(), noActivity, new HashMap<>()).get("msg"));
        assertEquals("hostUserDepend is null", call(new XLoginMethod(), page, new HashMap<>()).get("msg"));
        assertEquals("hostUserDepend is null", call(new XLogoutMethod(), page, new HashMap<>()).get("msg"));
    }
}
