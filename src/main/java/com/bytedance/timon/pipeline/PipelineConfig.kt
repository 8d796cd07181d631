/*
 * A JSON object usable as a pipeline stage, with bracket-style key assignment.
 */
package com.bytedance.timon.pipeline

import org.json.JSONObject

class PipelineConfig : JSONObject(), PipelineStage {

    operator fun set(key: String, value: Any?) {
        put(key, value)
    }

    companion object {
    }

}
