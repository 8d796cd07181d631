/*
 * Runs rule strings through ExprGlobals against a ValueProvider backed by the values map, and
 * checks either the result or the nonzero code a failure returns. Each test fills values and,
 * where it needs to, registers functions on the shared FunctionManager before it evaluates
 * anything.
 */
package com.bytedance.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.express.func.CustomFunction;
import com.bytedance.express.func.FunctionManager;
import com.bytedance.ruler.base.models.ExecResult;
import com.bytedance.ruler.base.spec.ExternalFunction;
import com.bytedance.ruler.base.spec.ValueProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Rule expressions parsed and run by the expression engine against a map of values. */
public class ExprGlobalsTest {

    private final FunctionManager functions = new FunctionManager();
    /**
     * The engine holds the same FunctionManager instance, so a function added after construction
     * is seen by later executions: size fails with 109 before addFunction and works after it.
     */
    private final ExprGlobals engine = new ExprGlobals(0, functions);
    private final Map<String, Object> values = new HashMap<>();
    /**
     * getFunction always returns null, so functions reach the engine only through the
     * FunctionManager.
     */
    private final ValueProvider env = new ValueProvider() {
        @Override public Object getValue(String key) { return values.get(key); }
        @Override public ExternalFunction getFunction(String name) { return null; }
    };

    /**
     * Fails the test unless the code is 0, so a caller gets a result only from a successful
     * expression; the message names the expression.
     */
    private Object eval(String expression) {
        ExecResult result = engine.execute(expression, env);
        assertEquals("code of " + expression, 0, result.getCode());
        return result.getResult();
    }

    /**
     * Returns the code without asserting, for expressions expected to fail; the tests compare it
     * with fixed codes from 105 to 109.
     */
    private int failure(String expression) {
        return engine.execute(expression, env).getCode();
    }

    @Test
    public void privacyRuleDecidesOnTheCallsValues() {
        values.put("api_id", 102L);
        values.put("scene", "background");
        values.put("count", 3);
        Map<String, Object> user = new HashMap<>();
        user.put("level", 2.0);
        values.put("user", user);
        values.put("tags", Arrays.asList("a", "b"));

        assertEquals(true, eval("api_id in [101, 102] && scene == 'background'"));
        // out is false because 102 is in the list, and count < 3 is false because count is 3, so
        // the whole expression is false.
        assertEquals(false, eval("api_id out [101, 102] || count < 3"));
        assertEquals(true, eval("user.level >= 2 && tags[1] == \"b\""));
        assertEquals(true, eval("scene matches 'back.*' && !(scene startwith 'fore')"));
        assertEquals(true, eval("tags isIntersect ['x', 'a']"));
    }

    @Test
    public void precedenceAndGrouping() {
        assertEquals(true, eval("false && false || true"));
        assertEquals(false, eval("false && (false || true)"));
        // An integer equals a double of the same value, and 3000000000, which is past the int
        // range, still compares above 2.
        assertEquals(true, eval("1 == 1.0 && 3000000000 > 2"));
        // A key the map lacks evaluates to null rather than failing.
        assertNull(eval("missing"));
    }

    @Test
    public void hostFunctionsAndErrors() {
        assertEquals(109, failure("size(tags) > 1"));
        functions.addFunction(new ExternalFunction() {
            @Override public String name() { return "size"; }
            @Override public Object execute(List<?> args) { return ((List<?>) args.get(0)).size(); }
        });
        values.put("tags", Arrays.asList("a", "b"));
        assertEquals(true, eval("size(tags) > 1"));

        assertEquals(107, failure("scene == 'open"));
        assertEquals(106, failure("a # b"));
        assertEquals(105, failure("&& true"));
    }

    @Test
    public void customFunctionTakesTheArgumentsOfItsCall() {
        functions.addFunction(new CustomFunction() {
            @Override public String name() { return "size"; }
            @Override public Object execute(List<?> args) { return ((List<?>) args.get(0)).size(); }
        });
        values.put("tags", Arrays.asList("a", "b"));
        assertEquals(true, eval("size(tags) > 1"));
    }
}
