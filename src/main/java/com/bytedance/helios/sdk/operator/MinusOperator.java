/*
 * Subtraction at precedence 600, looser than * and / at 700; the result is always a Double, so 5 -
 * 2 gives 3.0.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class MinusOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 600;
    }

    @Override
    public String getSymbol() {
        return "-";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        return Double.parseDouble(String.valueOf(left)) - Double.parseDouble(String.valueOf(right));
    }
}
