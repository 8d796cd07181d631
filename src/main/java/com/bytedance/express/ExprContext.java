/*
 * Immutable pair of operator registry and function manager. ExprGlobals builds it once and shares
 * it between its parser and the conversion of precompiled instructions, so every command of one
 * engine uses the same operators and functions.
 */
package com.bytedance.express;

import com.bytedance.express.func.FunctionManager;
import com.bytedance.express.operators.OperatorRegistry;

/** The operators and functions a parser builds commands from. */
public final class ExprContext {
    private final OperatorRegistry operatorManager;
    private final FunctionManager functionManager;

    public ExprContext(OperatorRegistry operatorManager, FunctionManager functionManager) {
        this.operatorManager = operatorManager;
        this.functionManager = functionManager;
    }

    public OperatorRegistry getOperatorManager() {
        return operatorManager;
    }

    public FunctionManager getFunctionManager() {
        return functionManager;
    }
}
