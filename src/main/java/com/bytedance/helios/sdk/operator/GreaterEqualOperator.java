/*
 * Numeric >= at precedence 500, binding looser than arithmetic and tighter than &&.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class GreaterEqualOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 500;
    }

    @Override
    public String getSymbol() {
        return ">=";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        // Non-numeric text, null included, throws NumberFormatException.
        return Double.parseDouble(String.valueOf(left)) >= Double.parseDouble(String.valueOf(right));
    }
}
