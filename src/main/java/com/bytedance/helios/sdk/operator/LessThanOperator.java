/*
 * Numeric < at precedence 500, the same level as the other comparisons, returning a Boolean.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class LessThanOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 500;
    }

    @Override
    public String getSymbol() {
        return "<";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        // Unparsable text throws NumberFormatException.
        return Double.parseDouble(String.valueOf(left)) < Double.parseDouble(String.valueOf(right));
    }
}
