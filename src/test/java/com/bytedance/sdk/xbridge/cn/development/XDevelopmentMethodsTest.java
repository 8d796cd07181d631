/*
 * Calls two development bridge methods through realHandle on a proxy page, capturing each answer
 * synchronously. It checks that x.defaultTest echoes its params and rejects a value outside its
 * allowed set, and that constructing x.getMethodList registers its param model with
 * BridgeRegistry.
 */
package com.bytedance.sdk.xbridge.cn.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.xbridge.cn.BridgeRegistry;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** x.defaultTest echoes the params the page sent; x.getMethodList registers its schema. */
public class XDevelopmentMethodsTest {

    /**
     * Every registry method on this page returns null.
     */
    private static final BridgeMethodRegistry PAGE = (BridgeMethodRegistry) java.lang.reflect.Proxy.newProxyInstance(
            BridgeMethodRegistry.class.getClassLoader(), new Class<?>[] {BridgeMethodRegistry.class}, (p, m, a) -> null);

    /**
     * out[0] stays null if the method does not answer before realHandle returns.
     */
    private static Map<String, Object> call(IDLXBridgeMethod method, Map<String, Object> params) {
        final Map<String, Object>[] out = new Map[1];
        method.realHandle(PAGE, params, data -> out[0] = new HashMap<>(data));
        return out[0];
    }

    @Test
    public void defaultTestEchoesTheParamsSent() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("fruit", "apple");
        params.put("intNum", 5);
        Map<String, Object> answer = call(new XDefaultTestMethod(), params);

        assertEquals(1, answer.get("code"));
        // result arrives as a JSON string, so it is parsed back before the fields are checked.
        JSONObject echoed = new JSONObject((String) ((Map<?, ?>) answer.get("data")).get("result"));
        assertEquals("apple", echoed.getString("fruit"));
        assertEquals(5, echoed.getInt("intNum"));
        assertEquals(2, echoed.length());
    }

    @Test
    public void defaultTestRejectsAFruitOutsideItsOptions() {
        Map<String, Object> params = new HashMap<>();
        params.put("fruit", "cherry");
        Map<String, Object> answer = call(new XDefaultTestMethod(), params);
        // "cherry" is outside fruit's options, so the param check answers -3 instead of running
        // the handler.
        assertEquals(-3, answer.get("code"));
    }

    @Test
    public void getMethodListRegistersItsSchemaAndAnswersAnEmptyList() {
        XGetMethodListMethod method = new XGetMethodListMethod();
        // resolve is checked after the constructor has run, so the mapping from method class to
        // param model class is already there.
        assertEquals(AbsXGetMethodListMethodIDL.XGetMethodListMethodParamModel.class,
                BridgeRegistry.INSTANCE.resolve(XGetMethodListMethod.class));
        Map<String, Object> answer = call(method, new HashMap<>());
        assertEquals(1, answer.get("code"));
        // methodList is a map, and it comes back empty.
        assertTrue(((Map<?, ?>) ((Map<?, ?>) answer.get("data")).get("methodList")).isEmpty());
    }
}
