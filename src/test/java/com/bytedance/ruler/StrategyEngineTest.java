/*
 * Feeds JSON strategy sets to the StrategyEngine singleton and checks, through the adapter's
 * validate call, which strategies hit for a given source and api_id. All steps share engine state
 * and must run in this order. The first check runs before Ruler.initialize, and the scene getter
 * and the level function are registered between checks. Each later update sets the strategies used
 * by the checks that follow it.
 */
package com.bytedance.ruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ruler.base.models.RuleResult;
import com.bytedance.ruler.base.spec.ExternalFunction;
import com.bytedance.ruler.param.FunctionNamedValue;
import com.bytedance.ruler.strategy.StrategyEngine;
import com.bytedance.timon.ruler.adapter.RulerBusinessServiceImpl;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Strategy sets checked through the ruler adapter's business service: sub-rules, frequency limits, host values and functions, precompiled instructions. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class StrategyEngineTest {
    private final RulerBusinessServiceImpl service = new RulerBusinessServiceImpl();

    /**
     * Every check uses source guard, which matches the guard group in the JSON, plus the api_id
     * that the rule texts test.
     */
    private RuleResult check(int apiId) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", "guard");
        params.put("api_id", apiId);
        return service.validate(params);
    }

    /**
     * Reads the action from the first detail's element; an empty detail list throws
     * IndexOutOfBoundsException.
     */
    private static String action(RuleResult result) {
        return result.getDetails().get(0).getElement().getAsJsonObject().get("action").getAsString();
    }

    @Test
    public void strategiesDecideByTheirRules() throws Exception {
        StrategyEngine.INSTANCE.update(JsonParser.parseString("{\"signature\": \"s2\", \"strategies\": {\"guard\": {"
                + "\"by_scene\": [{\"cel\": \"api_id == 1 && scene == 'bg'\", \"conf\": {\"action\": \"report\"},"
                + "  \"rules\": [{\"cel\": \"level(api_id) > 5\", \"conf\": {\"action\": \"deep\"}}, {\"cel\": \"api_id == 9\"},"
                + "    {\"cel\": \"true\", \"conf\": {\"action\": \"never\"}}]}],"
                + "\"third_call\": [{\"cel\": \"api_id == 2\", \"mode\": 0, \"limit\": 2, \"duration\": 60, \"conf\": {\"action\": \"report\"}}]"
                + "}}}").getAsJsonObject());
        assertEquals(203, check(1).getCode()); // the engine is not set up yet

        // The builder lambda configures nothing.
        Ruler.initialize(new RulerConfig(builder -> Unit.INSTANCE));
        // scene is a host value named in the rule text; the getter always gives bg, so the
        // by_scene condition holds for api_id 1.
        service.registerParamGetter(new FunctionNamedValue<>("scene", String.class, () -> "bg"));
        // the sub-rule calls a function not yet known: it fails (not a hit), the parent's conf stands
        assertEquals("report", action(check(1)));
        service.addFunction(new ExternalFunction() {
            @Override public String name() { return "level"; }
            // level multiplies its argument by ten: level(1) is 10, which passes the sub-rule's >
            // 5 test.
            @Override public Object execute(List<?> args) { return ((Number) args.get(0)).intValue() * 10; }
        });
        RuleResult hit = check(1);
        // Only the matching strategy is listed; third_call tests api_id == 2, so it stays out.
        assertEquals(Collections.singletonList("by_scene"), hit.getStrategyNames());
        // the first sub-rule hits, the second misses and ends the chain before the third
        assertEquals("deep", action(hit));

        // third_call allows a limit of 2 calls within 60 s in mode 0: the first two calls with
        // api_id 2 are not hits, and the third one is.
        assertTrue(check(2).getStrategyNames().isEmpty());
        assertTrue(check(2).getStrategyNames().isEmpty());
        assertEquals(Collections.singletonList("third_call"), check(2).getStrategyNames());
        // The signature from the first update is the one reported.
        assertEquals("s2", service.getStrategySignature());

        // a rule's precompiled instructions ("il": api_id == 3) run in place of its text
        StrategyEngine.INSTANCE.update(JsonParser.parseString("{\"strategies\": {\"guard\": {\"il_rule\": [{\"cel\": \"api_id == 4\", \"il\": ["
                + "{\"i\": 22529, \"v\": \"api_id\"}, {\"i\": 2049, \"v\": 3}, {\"i\": 55298, \"v\": \"==\"}]}]}}}").getAsJsonObject());
        assertEquals(Collections.singletonList("il_rule"), check(3).getStrategyNames());
        // The rule text api_id == 4 gives no hit for 4, which shows that the il list is evaluated
        // instead of the text.
        assertTrue(check(4).getStrategyNames().isEmpty());

        // a frequency limit counts the newest calls within its window: two calls, then two hits
        // 0.6 s later; another 0.6 s on, those two still lie within the second
        StrategyEngine.INSTANCE.update(JsonParser.parseString("{\"strategies\": {\"guard\": {\"twice_a_second\": [{\"cel\": \"api_id == 5\","
                + "\"mode\": 0, \"limit\": 2, \"duration\": 1, \"conf\": {\"action\": \"report\"}}]}}}").getAsJsonObject());
        // The first two calls, at t=0, only start the count and are not asserted.
        check(5);
        check(5);
        Thread.sleep(600);
        // At t=0.6 s both earlier calls are still within the 1 s window, so this call and the next
        // one hit.
        assertFalse(check(5).getStrategyNames().isEmpty());
        assertFalse(check(5).getStrategyNames().isEmpty());
        Thread.sleep(600);
        // At about t=1.2 s the calls from t=0 have aged out, but the two from t=0.6 s still count
        // against the limit.
        assertFalse(check(5).getStrategyNames().isEmpty());
    }
}
