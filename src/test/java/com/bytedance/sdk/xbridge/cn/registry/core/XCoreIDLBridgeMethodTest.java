/*
 * Runs a subclass of the x.showActionSheet IDL through realHandle, to show what the registry core
 * does around a handler. Raw map params are checked and turned into model objects, with defaults
 * filled in, before handle runs. Bad params answer -3 without ever calling handle. The handler's
 * result model or failure is turned back into an answer map with code, msg and data.
 */
package com.bytedance.sdk.xbridge.cn.registry.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock;
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory;
import com.bytedance.sdk.xbridge.cn.ui.AbsXShowActionSheetMethodIDL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** x.showActionSheet's own IDL models run through the registry core: params in, result out. */
public class XCoreIDLBridgeMethodTest {

    /** Answers with the index of the first "warn" item, or fails when there is none. */
    static class PickWarn extends AbsXShowActionSheetMethodIDL {
        /**
         * Records the type of every action that handle looks at. It stays empty when params are
         * rejected before the handler runs.
         */
        final List<String> seenTypes = new ArrayList<>();

        @Override
        public void handle(BridgeMethodRegistry bridgeContext, ShowActionSheetParams params,
                CompletionBlock<ShowActionSheetResult> callback) {
            // The list is cast through List<?> to List<ActionItem>, an unchecked cast; each
            // element is used as an ActionItem only when it is read.
            List<ActionItem> actions = (List<ActionItem>) (List<?>) params.getActions();
            for (int i = 0; i < actions.size(); i++) {
                seenTypes.add(actions.get(i).getType());
                if ("warn".equals(actions.get(i).getType())) {
                    // Result models come from ModelFactory.createModel, and their fields are then
                    // set one by one.
                    ShowActionSheetResult result = ModelFactory.createModel(ShowActionSheetResult.class);
                    ActionDetail detail = ModelFactory.createModel(ActionDetail.class);
                    detail.setIndex(i);
                    result.setAction("select");
                    result.setDetail(detail);
                    callback.onSuccess(result, "ok");
                    // Returning at the first warn item stops later items from being recorded in
                    // seenTypes.
                    return;
                }
            }
            // When no item is warn, code 0 and this message are passed through unchanged to the
            // answer.
            callback.onFailure(0, "no warn item", null);
        }
    }

    /** A page with nothing in it: the handler here needs no activity or service. */
    private static final BridgeMethodRegistry PAGE = (BridgeMethodRegistry) java.lang.reflect.Proxy.newProxyInstance(
            BridgeMethodRegistry.class.getClassLoader(), new Class<?>[] {BridgeMethodRegistry.class}, (p, m, a) -> null);

    /**
     * A null type leaves the key out, so the IDL default applies for that item.
     */
    private static Map<String, Object> item(String title, String type) {
        Map<String, Object> m = new HashMap<>();
        m.put("title", title);
        if (type != null) m.put("type", type);
        return m;
    }

    private static Map<String, Object> call(PickWarn method, Map<String, Object> params) {
        final Map<String, Object>[] out = new Map[1];
        method.realHandle(PAGE, params, data -> out[0] = new HashMap<>(data));
        return out[0];
    }

    @Test
    public void paramsAreWrappedWithDefaultsAndResultComesBackAsMap() {
        PickWarn method = new PickWarn();
        Map<String, Object> params = new HashMap<>();
        params.put("title", "t");
        // Item a has no type, so the handler sees "default". Item b is warn at index 1, so the
        // answer is select with detail.index 1.
        params.put("actions", Arrays.asList(item("a", null), item("b", "warn")));

        Map<String, Object> answer = call(method, params);

        assertEquals("x.showActionSheet", method.getName());
        assertEquals(Arrays.asList("default", "warn"), method.seenTypes);
        assertEquals(1, answer.get("code"));
        assertEquals("ok", answer.get("msg"));
        Map<?, ?> data = (Map<?, ?>) answer.get("data");
        assertEquals("select", data.get("action"));
        assertEquals(1, ((Map<?, ?>) data.get("detail")).get("index"));
    }

    @Test
    public void badParamsNeverReachTheHandler() {
        PickWarn method = new PickWarn();
        Map<String, Object> missing = new HashMap<>();
        missing.put("title", "t");
        // actions is missing, so the param check answers -3.
        assertEquals(-3, call(method, missing).get("code"));

        Map<String, Object> badEnum = new HashMap<>();
        // "loud" is not an allowed type. The -3 answer together with an empty seenTypes shows that
        // handle never ran.
        badEnum.put("actions", Arrays.asList(item("a", "loud")));
        Map<String, Object> answer = call(method, badEnum);
        assertEquals(-3, answer.get("code"));
        assertEquals(0, method.seenTypes.size());
    }

    @Test
    public void failureKeepsCodeAndMessage() {
        PickWarn method = new PickWarn();
        Map<String, Object> params = new HashMap<>();
        // The only item is default, so handle fails. The answer keeps code 0 and the message, and
        // data is still a map, just without an action.
        params.put("actions", Arrays.asList(item("a", "default")));
        Map<String, Object> answer = call(method, params);
        assertEquals(0, answer.get("code"));
        assertEquals("no warn item", answer.get("msg"));
        assertNull(((Map<?, ?>) answer.get("data")).get("action"));
    }
}
