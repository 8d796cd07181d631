/*
 * Singleton factory whose createPipeline returns a new PipelineConfig on every call. The factory
 * itself holds no state.
 */
package com.bytedance.timonbase.pipeline;

import com.bytedance.timon.pipeline.PipelineConfig;

import kotlin.Metadata;

@Metadata
public final class PipelineFactory {
    public static final PipelineFactory instance = new PipelineFactory();

    private PipelineFactory() {
    }

    public final PipelineConfig createPipeline() {
        return new PipelineConfig();
    }
}
