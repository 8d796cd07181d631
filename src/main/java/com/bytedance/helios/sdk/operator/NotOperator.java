/*
 * Logical negation at precedence 800, the highest shown, binding tighter than every binary
 * operator here and yielding a Boolean via Truthiness.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class NotOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 800;
    }

    @Override
    public String getSymbol() {
        return "!";
    }

    // 一元操作符：只看右操作数
    @Override
    public Object evaluate(Object left, Object right) {
        return !Truthiness.INSTANCE.isTrue(right);
    }
}
