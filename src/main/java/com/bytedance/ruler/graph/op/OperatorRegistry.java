/*
 * Maps operator and function names from rule expressions to the GraphOperator that builds graph
 * nodes for them. Two static tables are filled once at class load: operators, keyed by symbol or
 * keyword, and functions, which holds only array. An unknown name makes a lookup throw
 * IllegalArgumentException. The one special case is matches, which returns a new
 * PathMatchesOperator when path matching is enabled in Ruler.
 */
package com.bytedance.ruler.graph.op;

import com.bytedance.ruler.Ruler;
import com.bytedance.ruler.base.spec.ExternalFunction;
import com.bytedance.ruler.base.spec.OperatorDescriptor;

import java.util.HashMap;
import java.util.Map;

public class OperatorRegistry {
    private static Map<String, GraphOperator> operators = new HashMap<>();
    private static Map<String, GraphOperator> functions = new HashMap<>();

    static {
        //logic
        operators.put("in", new InOperator());
        operators.put("isIntersect", new IsIntersectOperator());
        operators.put("out", new OutOperator());
        operators.put("==", new EqualsOperator());
        operators.put("!=", new NotEqualsOperator());
        operators.put("&&", new AndOperator());
        operators.put("||", new OrOperator());

        //string
        operators.put("matches", new StringMatchers.MatchesMatcher());
        operators.put("endwith", new StringMatchers.EndsWithMatcher());
        operators.put("startwith", new StringMatchers.StartsWithMatcher());
        operators.put("contains", new StringMatchers.ContainsMatcher());

        operators.put("!", new NotOperator());
    }

    static {
        functions.put("array", new ArrayOperator());
    }

    public static GraphOperator getOperator(OperatorDescriptor operator) {

        // This check runs before the table lookup, so while path matching is on, the registered
        // MatchesMatcher is bypassed. The choice is re-evaluated on each call.
        if (operator.getName().equals("matches") && Ruler.isPathMatchEnabled()) {
            return new PathMatchesOperator();
        }

        GraphOperator graphOperator = operators.get(operator.getName());
        if (graphOperator == null) {
            throw new IllegalArgumentException("unsupported graph build operator = " + operator.getName());
        }
        return graphOperator;
    }

    public static GraphOperator getFunction(ExternalFunction function) {
        GraphOperator graphOperator = functions.get(function.getName());
        if (graphOperator == null) {
            throw new IllegalArgumentException("unsupported graph build func = " + function.getName());
        }
        return graphOperator;
    }

}
