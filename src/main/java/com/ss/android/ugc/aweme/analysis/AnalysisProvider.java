/*
 * A single-method contract for anything that can hand back an Analysis record.
 */
package com.ss.android.ugc.aweme.analysis;

public interface AnalysisProvider {
    Analysis getAnalysis();
}
