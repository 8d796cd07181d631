/*
 * Negated membership under the symbol "out" at precedence 700: true when the left operand's text
 * is absent from the right operand's JSON string list.
 */
package com.bytedance.helios.sdk.operator;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class NotInOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 700;
    }

    @Override
    public String getSymbol() {
        return "out";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        List<String> strings = GsonHolder.getGson().fromJson(String.valueOf(right), new NotInTypeToken().getType());
        return !strings.contains(String.valueOf(left));
    }
}
