/*
 * Numeric addition only, at precedence 600: operands are parsed as doubles, so text like "a"
 * throws instead of concatenating.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class PlusOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 600;
    }

    @Override
    public String getSymbol() {
        return "+";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        return Double.parseDouble(String.valueOf(left)) + Double.parseDouble(String.valueOf(right));
    }
}
