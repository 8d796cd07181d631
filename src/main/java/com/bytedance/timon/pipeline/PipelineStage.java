/*
 * Empty marker interface; PipelineStages.stages only accepts classes that implement it.
 */
package com.bytedance.timon.pipeline;

public interface PipelineStage {
}
