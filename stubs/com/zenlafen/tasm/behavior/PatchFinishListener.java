// Stands in for the Lynx engine's hook for an element that wants to hear when a page update (a
// patch) has been applied.
package com.zenlafen.tasm.behavior;

public interface PatchFinishListener {
    void onPatchFinish();
}
