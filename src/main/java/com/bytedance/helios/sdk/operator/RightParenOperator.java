/*
 * Marks ")" with precedence 100, matching "("; evaluate is inherited and returns null.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class RightParenOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 100;
    }

    @Override
    public String getSymbol() {
        return ")";
    }
}
