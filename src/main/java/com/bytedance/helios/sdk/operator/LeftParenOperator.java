/*
 * Marks "(" with the lowest precedence, 100; it inherits evaluate, which returns null.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class LeftParenOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 100;
    }

    @Override
    public String getSymbol() {
        return "(";
    }
}
