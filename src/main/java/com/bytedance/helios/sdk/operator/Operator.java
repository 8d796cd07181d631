/*
 * Subclass precedences run from 100 for parentheses to 800 for !, with * at 700 above + at 600.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
/**
 * 表达式操作符的基类：符号、优先级和求值。
 * 默认求值返回 null（如括号）。
 */
public abstract class Operator {
    public abstract int getPrecedence();

    public abstract String getSymbol();

    public Object evaluate(Object left, Object right) {
        return null;
    }
}
