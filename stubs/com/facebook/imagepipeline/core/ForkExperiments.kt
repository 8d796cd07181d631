// Stand-in for a Fresco fork's experiment options (not in the served Fresco's
// ImagePipelineExperiments): the switches are kept; the served Fresco decodes as it always does.
package com.facebook.imagepipeline.core

object ForkExperiments {
    @Volatile
    var pieDecoderEnabled = false

    @Volatile
    var oomOptEnabled = false

    // the served Builder keeps its config builder private; the fork's setters return it
    internal val configBuilder = ImagePipelineExperiments.Builder::class.java
        .getDeclaredField("mConfigBuilder").apply { isAccessible = true }
}

fun ImagePipelineExperiments.Builder.setPieDecoderEnabled(enabled: Boolean): ImagePipelineConfig.Builder {
    ForkExperiments.pieDecoderEnabled = enabled
    return ForkExperiments.configBuilder.get(this) as ImagePipelineConfig.Builder
}

fun ImagePipelineExperiments.Builder.setOomOptEnabled(enabled: Boolean): ImagePipelineConfig.Builder {
    ForkExperiments.oomOptEnabled = enabled
    return ForkExperiments.configBuilder.get(this) as ImagePipelineConfig.Builder
}
