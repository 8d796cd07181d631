/*
 * Loads a map of rules into Ruler in hard-code mode and holds two source names, guard and
 * guard_fuse by default, that callers can change and read back.
 */
package com.bytedance.timon.ruler.adapter

import com.bytedance.ruler.Ruler
import com.bytedance.ruler.base.models.RuleModel
import com.bytedance.timon.ruler.adapter.impl.IRulerHardCodeValidatorService
import com.bytedance.timonbase.TimonRuntime

class RulerHardCodeValidatorServiceImpl : IRulerHardCodeValidatorService {
    private var guardSource: String = "guard"
    private var fuseSource: String = "guard_fuse"

    override fun setHarCodeValidator(map: Map<String, RuleModel>) {
        // Hard-code mode is turned on before any validator is added, and Ruler is marked ready and
        // the runtime running only after all are added; an empty map still sets both flags.
        Ruler.setHardCodeMode(true)
        // Each map key is passed to Ruler together with its rule model.
        for ((key, value) in map) {
            Ruler.addHardCodeValidator(key, value)
        }
        Ruler.setReady(true)
        TimonRuntime.isRunning = true
    }

    override fun setGuardSource(guardSource: String) {
        this.guardSource = guardSource
    }

    override fun setFuseSource(fuseSource: String) {
        this.fuseSource = fuseSource
    }

    override fun getGuardSource() = guardSource

    override fun getFuseSource() = fuseSource
}
