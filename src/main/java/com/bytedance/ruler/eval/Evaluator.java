package com.bytedance.ruler.eval;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface Evaluator<T, R> {
    /**
     * Evaluates the caller with the given rules.
     *
     * @param caller The object that needs to be evaluate.
     * @param rules  The subject rules.
     * @return Evaluation results.
     */
    R evaluate(T caller, Map<String, ?> rules);
}
