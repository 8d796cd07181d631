// Stand-in for the Lynx engine's animation backend that sets how often an animated image loops
// (the engine is absent): a Fresco backend delegate with its own loop count (0: loops forever).
package com.zenlafen.tasm.ui.image.fresco;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

public class LoopCountModifyingBackend extends AnimationBackendDelegate<AnimationBackend> {
    private final int loopCount;

    public LoopCountModifyingBackend(AnimationBackend backend, int loopCount) {
        super(backend);
        this.loopCount = loopCount;
    }

    @Override
    public int getLoopCount() {
        return loopCount;
    }
}
